/*
 * Generic RecyclerView adapter for an article list: it keeps its rows in items, inflates one
 * shared row layout per holder, and binds title, summary and image. Each row view carries its own
 * holder as a tag, so one shared click handler can work out which row was tapped. Binding casts
 * this adapter to ArticleAdapter and each item to Article, so only that subclass with Article
 * items binds without a ClassCastException.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gxd.period.tracker.R;

import app.model2.Article;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArticleAdapter<T> extends RecyclerView.Adapter {

    /**
     * Click handler shared by every row; it reads the tapped row's holder back from the view tag
     * set in onCreateViewHolder.
     */
    public abstract class ItemClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
            final int position = viewHolder.getAdapterPosition();
            final long id = viewHolder.getItemId();
            resetListener(BaseArticleAdapter.this);
        }
    }

    public BaseArticleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        clickHandler = new ItemClickHandler() {};
    }

    public static void resetListener(BaseArticleAdapter baseArticleAdapter) {
        ItemListener listener = baseArticleAdapter.listener;
    }


    public interface ItemListener {
    }

    public LayoutInflater inflater;
    public ItemClickHandler clickHandler;
    public List<T> items = new ArrayList<>();
    public ItemListener listener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new ArticleAdapter.ViewHolder(inflater.inflate(R.layout.item_list_article, parent, false));
        // Tagging the view with its holder is what lets ItemClickHandler recover the holder from
        // the clicked view; without it getTag returns null and onClick fails.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(this.clickHandler);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = this.items.get(position);
        ArticleAdapter adapter = (ArticleAdapter) this;
        Article article = (Article) item;
        ArticleAdapter.ViewHolder viewHolder = (ArticleAdapter.ViewHolder) holder;
        viewHolder.titleView.setText(article.title);
        viewHolder.summaryView.setText(article.summary);
        // The image loads through ArticleAdapter's requestManager and is center-cropped into the
        // holder's image view.
        adapter.requestManager.load(article.imageUrl).centerCrop().into(viewHolder.imageView);
    }
}
