package app.model2;

/**
 * Plain data holder; type, title and description are public and may be set directly.
 */
public class Notice {

    public int type;
    public String title;

    public String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
