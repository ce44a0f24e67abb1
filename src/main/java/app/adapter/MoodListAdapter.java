/*
 * Lists mood icons in a RecyclerView, one row per item, each row showing the drawable whose
 * resource id is the item's index. A tap on any row calls the listener's onHomePressed, whichever
 * item it shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ScreenEventListener;
import app.model2.Item;

import com.gxd.f2byo.h40vd.R;

import java.util.List;

public class MoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Item> moods;
    public ScreenEventListener listener;

    /**
     * The context argument is not stored. The list is kept by reference, so the caller's later
     * changes show once the adapter is notified.
     */
    public MoodListAdapter(Context context, List<Item> moods, ScreenEventListener listener) {
        this.moods = moods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.moods.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MoodListAdapter.MoodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mood_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoodListAdapter.MoodViewHolder moodHolder = (MoodListAdapter.MoodViewHolder) holder;
        Item item = this.moods.get(position);
        moodHolder.moodIcon.setImageResource(item.index);
        // A new click listener is set at each bind and replaces the one left from the holder's
        // previous item.
        moodHolder.moodContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoodListAdapter.this.listener.onHomePressed();
            }
        });
    }

    /**
     * Holds the icon and the tappable container, looked up once for each inflated row.
     */
    public class MoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView moodIcon;
        public RelativeLayout moodContainer;


        public MoodViewHolder(View itemView) {
            super(itemView);
            moodIcon = itemView.findViewById(R.id.iv_item_mood_list);
            moodContainer = itemView.findViewById(R.id.rl_item_mood_list);

        }

    }
}
