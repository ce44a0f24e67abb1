package app.model2;

/**
 * Plain data holder for one article row; BaseArticleAdapter reads the fields directly.
 */
public class Article {

    public String title;
    public String summary;
    public String imageUrl;

}
