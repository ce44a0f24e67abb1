/*
 * Shows a list of items as symptom rows, note rows or a single ad banner in a RecyclerView.
 * getItemViewType returns item.value, which picks the row layout; onBindViewHolder then fills each
 * row by its holder class and, for symptom rows, by whether the item's name is "ad". The ad row
 * hides its symptom layout and asks the ad library to fill its container when the stated
 * conditions hold. A tap on close sets a flag on App that stops later binds from showing the
 * banner.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Item;
import app.network.ListController;
import app.privacy.dialog.DeviceUtils;
import app.util.AppData;
import app.util.AppUtils;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.gxd.f2byo.h40vd.R;
import com.melnelin.qcf.mjhz.application.App;

import java.util.List;

public class SymptomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Item> items;


    public SymptomAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;

    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The item's value is used directly as the view type; e.g. value 1 inflates a symptom row,
     * while 0 or 2 inflates a note row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).value;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        Log.e("1904", "viewType: " + viewType);
        // Only 1 gives the symptom layout; every other value gives the note layout.
        if (viewType == 1) {
            return new SymptomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mood_list_dialog, viewGroup, false));
        } else {
            return new NoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mood_list_dialog_note, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Item item = items.get(pos);
        // The branch goes by holder class, which follows from item.value through the view type.
        if (holder instanceof SymptomViewHolder) {
            // an "ad" item hosts the banner instead of a symptom
            if (item.name.equals("ad")) {
                SymptomViewHolder localHolder = (SymptomViewHolder) holder;
                localHolder.symptomsLayout.setVisibility(View.GONE);
                // The banner shows only for non-pro users who are online, when ads are not
                // blocked, and when it has not been closed. adClosed is static on App, so one
                // close hides it for every later bind in the process.
                if (!ListController.getBoolean("isPro", false) && DeviceUtils.isNetworkAvailable(context) && !AppUtils.isAdBlocked() && !App.adClosed) {
                    localHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            App.adClosed = true;
                            localHolder.bannerLayout.setVisibility(View.GONE);
                        }
                    });
                    localHolder.bannerLayout.setVisibility(View.VISIBLE);
                    // The context must be an Activity here or the cast throws; the banner goes
                    // into bannerContainer, with the ad server and the "adJson" parameter taken
                    // from BFYConfig.
                    BFYAdMethod.showBannerAd((Activity) context, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), localHolder.bannerContainer);
                }
            } else {
                SymptomViewHolder localHolder = (SymptomViewHolder) holder;
                // Holders are recycled, so one that earlier hosted the banner has it hidden before
                // showing a symptom.
                localHolder.bannerLayout.setVisibility(View.GONE);
                localHolder.symptomsLayout.setVisibility(View.VISIBLE);

                // index is used as a drawable resource id.
                localHolder.addIcon.setImageResource(item.index);
                if ("zh".equals(AppUtils.getLanguage())) {

                    // In Chinese a mapped name shows its label; any other shows the name itself.
                    if (AppData.symbolMap.containsKey(item.name)) {
                        localHolder.addLabel.setText(AppData.symbolMap.get(item.name));
                    } else {
                        localHolder.addLabel.setText(item.name);
                    }
                } else {
                    localHolder.addLabel.setText(item.name);
                }


            }

        } else {
            // Note rows show the item's name as their text.
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            noteViewHolder.noteText.setText(item.name);
        }

    }

    /**
     * One layout carries both the symptom content and the banner, and binding hides the part that
     * is not in use.
     */
    public class SymptomViewHolder extends RecyclerView.ViewHolder {
        public ImageView addIcon;
        public TextView addLabel;
        public FrameLayout bannerContainer;
        public ConstraintLayout bannerLayout;
        public ImageView closeButton;
        public RelativeLayout symptomsLayout;


        public SymptomViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_add_symptoms_flow);
            addLabel = itemView.findViewById(R.id.tv_add_symptoms_flow);
            symptomsLayout = itemView.findViewById(R.id.rl_item_symptoms);
            bannerLayout = itemView.findViewById(R.id.cl_banner);
            closeButton = itemView.findViewById(R.id.iv_close_ad);
            bannerContainer = itemView.findViewById(R.id.banner_container);

        }
    }

    /**
     * Holds the single text view of a note row.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView noteText;


        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            noteText = itemView.findViewById(R.id.et_record_notes);
        }
    }
}
