/*
 * Shows a list of Setting rows, each with an icon taken from its mode and a title taken from its
 * key, and toggles their enabled flags when a row is tapped. The constructor seeds selectedNames
 * from the items that are already enabled. Each tap then changes the shared Setting objects in
 * place, reports the new choice through the ValueListener and redraws every row. In select mode
 * any number of rows can be enabled and the listener receives the whole name list. Otherwise,
 * enabling a row clears all the others and the listener receives that key, or an empty string when
 * the row is switched off.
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

public class RecordPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, so the enabled flags changed on tap are seen by whoever passed this
     * list in.
     */
    public List<Setting> items;
    public ValueListener listener;
    public boolean selectMode = false;
    /**
     * Keys of enabled rows in the order they were added; only taps in select mode change it after
     * construction.
     */
    public List<String> selectedNames = new ArrayList<>();

    public RecordPickAdapter(Context context, List<Setting> items, boolean selectMode, ValueListener listener) {
        this.items = items;
        this.selectMode = selectMode;
        this.listener = listener;
        // Duplicate enabled keys each add an entry, and a later remove() drops only the first
        // match.
        for (Setting item : items) {
            if (item.enabled) selectedNames.add(item.key);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new RecordPickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordPickViewHolder row = (RecordPickViewHolder) holder;
        // mode is used directly as the drawable resource id for the row's icon.
        row.icon.setImageResource(items.get(position).mode);
        // In Chinese a key in zhNames shows its name; any other key shows as it is.
        if ("zh".equals(AppUtils.getLanguage())) {
            if(AppData.zhNames.containsKey(items.get(position).key))
            row.title.setText(AppData.zhNames.get(items.get(position).key));
            else row.title.setText(items.get(position).key);
        } else {
            row.title.setText(items.get(position).key);
        }
        // GONE rather than INVISIBLE, so the check mark takes no space on rows that are not
        // enabled.
        if (items.get(position).enabled) {
            row.checkBox.setVisibility(View.VISIBLE);
        } else {
            row.checkBox.setVisibility(View.GONE);
        }

        // A new click listener is set on every bind, replacing the one left from the row's
        // previous position.
        row.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select flips only this row and always sends the same selectedNames list
                // object.
                if (selectMode) {
                    if (items.get(position).enabled) {
                        items.get(position).enabled = false;
                        selectedNames.remove(items.get(position).key);
                        listener.onChanged(selectedNames);
                    } else {
                        items.get(position).enabled = true;
                        selectedNames.add(items.get(position).key);
                        listener.onChanged(selectedNames);
                    }
                } else {
                    // Tapping the enabled row in single-select clears the choice and sends an
                    // empty string.
                    if (items.get(position).enabled) {
                        items.get(position).enabled = false;
                        listener.onChanged("");
                    } else {
                        // Clearing every flag first means that if row A is enabled and row C is
                        // tapped, only C ends up enabled and C's key is sent.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).enabled = false;
                        }
                        items.get(position).enabled = true;
                        listener.onChanged(items.get(position).key);
                    }
                }
                // All rows are redrawn because a single-select tap can change flags anywhere in
                // the list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row's views from item_record once, so binding does no findViewById calls.
     */
    public class RecordPickViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public LinearLayout container;
        public ImageView checkBox;

        public RecordPickViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item_record);
            icon = itemView.findViewById(R.id.iv_item_record);
            title = itemView.findViewById(R.id.tv_item_record);
            checkBox = itemView.findViewById(R.id.iv_record_select);
        }
    }
}
