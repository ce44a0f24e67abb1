/*
 * Backs a RecyclerView of Setting rows: each row shows an icon from mode and a title from key, and
 * a tap flips the enabled flags held in the caller's list. selectedNames starts with the keys of
 * items that are already enabled. In select mode a tap toggles one row, updates that list and
 * passes it to the ValueListener. In single mode, turning a row on turns every other row off and
 * sends its key, and turning it off sends an empty string. Every tap ends with a full redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gxd.f2byo.h40vd.R;

import app.listener.ValueListener;
import app.model2.Setting;
import app.setup.AppData;
import app.setup.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordPickAltAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The caller's own list; taps write enabled flags straight into these Setting objects.
     */
    public List<Setting> items;
    public ValueListener listener;
    public boolean selectMode = false;
    /**
     * Filled from enabled items at construction and afterwards changed only by select-mode taps.
     */
    public List<String> selectedNames = new ArrayList<>();

    public RecordPickAltAdapter(Context context, List<Setting> items,boolean selectMode, ValueListener listener){
        this.items = items;
        this.selectMode = selectMode;
        this.listener = listener;
        for (Setting item : items) {
            // An enabled key that appears twice is added twice here.
            if (item.enabled) selectedNames.add(item.key);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record,parent,false);
        return new RecordPickAltViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordPickAltViewHolder row = (RecordPickAltViewHolder) holder;
        // mode holds the drawable resource id shown as the icon.
        row.icon.setImageResource(items.get(position).mode);
        // In Chinese a key in zhNames shows its name; any other key shows as it is.
        if("zh".equals(AppUtils.getLanguage())){
            // Keys without a zhNames entry fall back to the raw key, so the title is never left
            // unset.
            if(AppData.zhNames.containsKey(items.get(position).key))
            row.title.setText(AppData.zhNames.get(items.get(position).key));
            else row.title.setText(items.get(position).key);
        }else{
            row.title.setText(items.get(position).key);
        }
        // The check mark is shown only on enabled rows and collapses otherwise.
        if(items.get(position).enabled){
            row.checkBox.setVisibility(View.VISIBLE);
        }else {
            row.checkBox.setVisibility(View.GONE);
        }

        // position is the one captured at this bind, and the listener is replaced on each rebind.
        row.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode one row flips, and the listener gets the same list object each
                // time.
                if(selectMode){
                    if(items.get(position).enabled){
                        items.get(position).enabled = false;
                        selectedNames.remove(items.get(position).key);
                        listener.onChanged(selectedNames);
                    }else {
                        items.get(position).enabled = true;
                        selectedNames.add(items.get(position).key);
                        listener.onChanged(selectedNames);
                    }
                }else {
                    // Turning off the current choice reports an empty string to mean nothing is
                    // chosen.
                    if(items.get(position).enabled){
                        items.get(position).enabled = false;
                        listener.onChanged("");
                    }else {
                        // Every flag is reset before the tapped row is set, so enabling row 2
                        // while row 0 is on leaves only row 2 enabled.
                        for(int i=0;i<items.size();i++){
                            items.get(i).enabled = false;
                        }
                        items.get(position).enabled = true;
                        listener.onChanged(items.get(position).key);
                    }
                }
                // A full refresh, since more than one row can change on a single tap.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the four views of one item_record row so that bind can reach them directly.
     */
    public class RecordPickAltViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView title;
        public LinearLayout container;
        public ImageView checkBox;

        public RecordPickAltViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item_record);
            icon = itemView.findViewById(R.id.iv_item_record);
            title = itemView.findViewById(R.id.tv_item_record);
            checkBox = itemView.findViewById(R.id.iv_record_select);
        }
    }
}
