package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gxd.period.tracker.R;

import app.model2.Article;

/**
 * The concrete article list: BaseArticleAdapter creates and binds its rows; this class holds the
 * row's views and the Glide request manager that loads each article's image.
 */
public class ArticleAdapter extends BaseArticleAdapter<Article> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView summaryView;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_article_title);
            summaryView = itemView.findViewById(R.id.tv_article_summary);
            imageView = itemView.findViewById(R.id.iv_article_image);
        }
    }

    public RequestManager requestManager;

    public ArticleAdapter(Context context) {
        super(context);
        requestManager = Glide.with(context);
    }
}
