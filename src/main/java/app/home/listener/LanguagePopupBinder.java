/*
 * Fills the language popup for AnyLayer: it sets the title, shows the date area, hides the
 * cycle-and-period row and loads the language wheel from the activity. The wheel's choice is kept
 * in activity.selectedLanguage. Confirming switches the app locale between English and Chinese,
 * saves the choice under the "language" key and collapses the sliding panel, while a background
 * thread refreshes the notification with the app name.
 */
package app.home.listener;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LanguageUtils;
import com.gxd.period.tracker.R;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.widget.WheelPicker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.network.ListController;
import app.util.AppUtils;
import app.util.NotificationHelper;

import java.util.Locale;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

//语言选择弹窗的绑定
public class LanguagePopupBinder implements LayerManager.IDataBinder {

    public final HomeActivity activity;

    public LanguagePopupBinder(HomeActivity activityReference) {
        activity = activityReference;
    }

    @Override
    public void bind(final AnyLayer layer) {
        TextView tvPopTitle = layer.getView(R.id.tv_pop_title);
        LinearLayout linearLayout = layer.getView(R.id.ll_cycle_and_period);
        LinearLayout lastPeriodDateView = layer.getView(R.id.date_view_layout);
        ImageView ivPopClose = layer.getView(R.id.iv_pop_close);
        ImageView ivPopSelect = layer.getView(R.id.iv_pop_select);

        tvPopTitle.setText(activity.getResources().getString(R.string.language));
        lastPeriodDateView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        // This must run before setData so languageLabels and languageValues are filled; label i
        // must match value i, since a selection reads languageValues at the wheel position.
        HomeActivity.initLanguageOptions(activity);
        WheelPicker wheelPickerLayout = layer.getView(R.id.wheelpicker);
        wheelPickerLayout.setData(activity.languageLabels);
        wheelPickerLayout.setSelectedItemPosition(0);
        // The choice is stored in selectedLanguage, and reset to the first entry
        // each time the popup binds.
        activity.selectedLanguage = activity.languageValues.get(0);
        wheelPickerLayout.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel position maps straight into languageValues; picking the second row
                // stores languageValues.get(1).
                activity.selectedLanguage = activity.languageValues.get(position);
                Log.e("1912", "onItemSelected: " + activity.selectedLanguage);
            }
        });

        ivPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layer.dismiss();
            }
        });
        ivPopSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification refresh runs on its own thread so the click is not held up, and
                // it starts before any locale change.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper.update(activity, activity.getResources().getString(com.qq.e.R.string.app_name));
                    }
                }).start();
                // Only the value "English" counts as English, and any other value selects Chinese.
                // A change applies only when it differs from the current language: English while
                // AppUtils reports "zh", Chinese while it reports anything else.
                if (activity.selectedLanguage.equals("English")) {
                    if (!"zh".equals(AppUtils.getLanguage())) {
                        // Already in English
                    } else {
                        ListController.putString("language", "en");
                        LanguageUtils.applyLanguage(Locale.ENGLISH, HomeActivity.class);
                        activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                } else if (!"zh".equals(AppUtils.getLanguage())) {
                    ListController.putString("language", "zh");
                    LanguageUtils.applyLanguage(Locale.CHINA, HomeActivity.class);
                    activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // The popup closes whether or not the language changed.
                layer.dismiss();
            }
        });
    }
}
