package com.melnelin.qcf.mjhz.activity;

import android.app.Dialog;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.ms.banner.Banner;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

import app.home.listener.HomeRefreshTask;
import app.home.listener.NoOpLayerBinder;
import app.adapter.CalendarPagerAdapter;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomAdapter;
import app.model2.Item;
import app.network.ListController;
import lib.period.app.core.view.HomePageTransformer;
import lib.period.app.core.view.ProgressDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    public HomePageTransformer pageTransformer;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public float scrollOffset;
    public String currentSymptom;
    public CountDownTimer adTimer;
    public ProgressDialog loadingDialog;
    public AnyLayer vipLayer;
    public AnyLayer anyLayer;
    public AnyLayer adLayer;
    /**
     * Holds the time of the last back press, for a press-twice-to-exit check.
     */
    public long lastBackPressTime;

    @BindView(R.id.banner_more)
    public Banner banner_more;

    @BindView(R.id.btn_period_get)
    public Button btn_period_get;

    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;

    @BindView(R.id.btn_period_today)
    public Button btn_period_today;

    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.banner_container)
    public FrameLayout container;

    @BindView(R.id.csl_log_banner)
    public ConstraintLayout csl_log_banner;

    @BindView(R.id.dragView)
    public RelativeLayout dragView;

    public ParticleSmasher particleSmasher;

    @BindView(R.id.iv_about)
    public ImageView iv_about;

    @BindView(R.id.iv_add)
    public ImageView iv_add;

    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;

    @BindView(R.id.iv_guide_add)
    public ImageView iv_guide_add;

    @BindView(R.id.iv_guide_add_click)
    public ImageView iv_guide_add_click;

    @BindView(R.id.iv_guide_camera)
    public ImageView iv_guide_camera;

    @BindView(R.id.iv_guide_camera_click)
    public ImageView iv_guide_camera_click;

    @BindView(R.id.iv_home_ad)
    public ImageView iv_home_ad;

    @BindView(R.id.iv_home_slide)
    public ImageView iv_home_slide;

    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;

    @BindView(R.id.iv_more_app_ad)
    public ImageView iv_more_app_ad;

    @BindView(R.id.iv_more_app_close)
    public ImageView iv_more_app_close;

    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;

    @BindView(R.id.iv_swipe_finger)
    public ImageView iv_swipe_finger;

    @BindView(R.id.iv_swipe_left_or_right)
    public ImageView iv_swipe_left_or_right;

    @BindView(R.id.iv_swipe_vertical_finger)
    public ImageView iv_swipe_vertical_finger;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.iv_vertical_pull_up)
    public ImageView iv_vertical_pull_up;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.lv_light)
    public LightningView lv_light;

    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;

    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    @BindView(R.id.moodlist_recyclerview)
    public RecyclerView moodlist_recyclerview;

    @BindView(R.id.moodlist_second_recyclerview)
    public RecyclerView moodlist_second_recyclerview;

    public String currentMonth;
    public String lastDate;
    public int periodLength;
    public int cycleLength;

    @BindView(R.id.red_point)
    public TextView red_point;

    @BindView(R.id.red_points)
    public TextView red_points;

    @BindView(R.id.rl_click_guide)
    public RelativeLayout rl_click_guide;

    @BindView(R.id.rl_guide_add_click)
    public RelativeLayout rl_guide_add_click;

    @BindView(R.id.rl_guide_camera_click)
    public RelativeLayout rl_guide_camera_click;

    @BindView(R.id.rl_home_bg)
    public ConstraintLayout rl_home_bg;

    @BindView(R.id.rl_home_top_moodlist)
    public RelativeLayout rl_home_top_moodlist;

    @BindView(R.id.rl_setting_more)
    public ConstraintLayout rl_setting_more;

    @BindView(R.id.rl_swipe_horizon)
    public RelativeLayout rl_swipe_horizon;

    @BindView(R.id.rl_swipe_left_or_right)
    public RelativeLayout rl_swipe_left_or_right;

    @BindView(R.id.rl_swipe_vertical)
    public RelativeLayout rl_swipe_vertical;

    public int nowPeriodLength;

    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;

    @BindView(R.id.switch_reminder)
    public SwitchButton switch_reminder;

    public MoodListAdapter moodListAdapter;

    @BindView(R.id.tv_current_month)
    public TextView tv_current_month;

    @BindView(R.id.tv_home_future_record)
    public TextView tv_home_future_record;

    @BindView(R.id.tv_log_title)
    public TextView tv_log_title;

    @BindView(R.id.tv_log_today)
    public TextView tv_log_today;

    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;

    @BindView(R.id.tv_pull_up_calendar)
    public TextView tv_pull_up_calendar;

    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;

    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;

    @BindView(R.id.tv_top_log_today)
    public TextView tv_top_log_today;

    public MoodListAdapter secondMoodListAdapter;
    public SymptomAdapter symptomAdapter;
    public CalendarPagerAdapter calendarPagerAdapter;
    public SimpleDateFormat dateFormat;
    public String selectedDate;
    public int selectPosition;
    public List<String> periodDates;
    public List<String> ovulationDates;
    public String selectedMonth;
    public List<Item> dayList;
    public List<Item> bottomIcons;
    public List<Item> cachedDayList;
    public List<Long> timestamps;
    public boolean dialogShown;
    public ArrayList<String> languageValues;
    public ArrayList<String> languageLabels;
    public int remainingDays;
    public String[] permissions;
    public String[] monthLabels;
    public Bitmap shareBitmap;
    public int currentIndex;
    public long startTime;
    public boolean isFirst;
    public String noteText;
    public Dialog dialog;
    public int guideStep;
    public long lastClickTime;

    /**
     * Shows the pro dialog after closing any open panel or VIP layer, so two layers are never
     * stacked. It hides the pro entry, close button, log banner and home ad, and shows the month
     * label. It stores isPro as true as soon as the dialog is shown, not when it is dismissed.
     */
    public static void showVipDialog(HomeActivity homeActivity, int i) {
        if (homeActivity.panelLayer != null && homeActivity.panelLayer.isShow()) {
            homeActivity.panelLayer.dismiss();
        }
        if (homeActivity.vipLayer != null && homeActivity.vipLayer.isShow()) {
            homeActivity.vipLayer.dismiss();
        }
        homeActivity.iv_open_pro.setVisibility(8);
        homeActivity.iv_close_vip.setVisibility(8);
        homeActivity.csl_log_banner.setVisibility(8);
        homeActivity.iv_home_ad.setVisibility(8);
        homeActivity.tv_current_month.setVisibility(0);
        // Touching outside does not close this dialog. Only the view with id ivDismiss does.
        AnyLayer.with(homeActivity).contentView(R.layout.dialog_vip_pro).backgroundColorInt(ContextCompat.getColor(homeActivity, R.color.update_bg)).cancelableOnTouchOutside(false).onClickToDismiss(R.id.ivDismiss).bindData(new NoOpLayerBinder(homeActivity)).show();
        ListController.putBoolean("isPro", true);
        // The refresh runs 200 ms later on a Handler created here, which binds it to the calling
        // thread's looper. This method must therefore be called from a thread that has a looper,
        // normally the main thread.
        new Handler().postDelayed(new HomeRefreshTask(homeActivity), 200L);
    }

    public static void dismissDialog(HomeActivity homeActivity) {
        // Checking isShowing avoids calling dismiss on a dialog that was never created or is
        // already closed.
        if (homeActivity.loadingDialog != null && homeActivity.loadingDialog.isShowing()) {
            homeActivity.loadingDialog.dismiss();
        }
    }

    // Builds the day's icon rows: the first row takes up to four entries, later ones overflow into the second row.
    public final void showSymptomIcons(SymptomBean b) {
        // Both lists are rebuilt from scratch on every call, so icons from a previously shown day
        // never carry over.
        this.dayList.clear();
        this.bottomIcons.clear();
        // Putting the literal first makes a null field count as non-empty, so the branch is
        // entered. The getter call inside it then throws for null. Only the empty string skips the
        // icon.
        if (!"".equals(b.getFlow())) {
            Item item = new Item();
            // Any flow other than "Light" or "Medium" shows the heavy icon. An empty flow is
            // skipped by the check above, but a null flow gets past it and then throws on equals.
            item.iconResId = b.getFlow().equals("Light") ? R.mipmap.icon_flow_light : b.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            this.dayList.add(item);
        }
        if (!"".equals(b.getSex())) {
            Item item = new Item();
            // The sex value is matched by ordinal words. An unmatched value still adds an Item,
            // but with iconResId left at its default.
            if (b.getSex().equals("Once")) {
                item.iconResId = R.mipmap.icon_sex_no_sex;
            } else if (b.getSex().equals("Twice")) {
                item.iconResId = R.mipmap.icon_sex_protected;
            } else if (b.getSex().equals("Thrice")) {
                item.iconResId = R.mipmap.icon_sex_unprotected;
            } else if (b.getSex().equals("Quartic")) {
                item.iconResId = R.mipmap.icon_sex_masturbation;
            } else if (b.getSex().equals("Quintic")) {
                item.iconResId = R.mipmap.icon_sex_quintic;
            }
            this.dayList.add(item);
        }
        if (!"".equals(b.getMood())) {
            Item item = new Item();
            item.iconResId = b.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : b.getMood().equals("Happy") ? R.mipmap.icon_mood_happy : b.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : b.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            this.dayList.add(item);
        }
        if (!"".equals(b.getLeucorrhea())) {
            Item item = new Item();
            // Unmatched leucorrhea values fall through to the albumen icon.
            item.iconResId = b.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : b.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky : b.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : b.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            this.dayList.add(item);
        }
        if (b.getSymptoms() != null && b.getSymptoms().size() > 0) {
            // Only the first recorded symptom gets an icon. With several symptoms, the rest are
            // not shown here.
            String str = b.getSymptoms().get(0);
            Item item = new Item();
            // Unmatched symptoms fall through to the nausea icon. The strings must match exactly,
            // including spacing and case, as in "Tender   Breasts" and "BackAche".
            item.iconResId = str.equals("Fine") ? R.mipmap.icon_symptom_fine : str.equals("Cramps") ? R.mipmap.icon_symptom_cramps : str.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : str.equals("Headache") ? R.mipmap.icon_symptom_headache : str.equals("Acne") ? R.mipmap.icon_symptom_acne : str.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue : str.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : str.equals("BackAche") ? R.mipmap.icon_symptom_backache : str.equals("Constipation") ? R.mipmap.icon_symptom_constipation : str.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia : str.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
            // The four-item cap applies only from here on. Flow, sex, mood and leucorrhea are
            // added without a check and are at most four, so with all four set, symptom, medicine
            // and notes all go to the second row.
            if (this.dayList.size() >= 4) {
                this.bottomIcons.add(item);
            } else {
                this.dayList.add(item);
            }
        }
        if (b.getMedicines() != null && b.getMedicines().size() > 0) {
            // Only the first recorded medicine is represented. A value other than the two matched
            // names leaves iconResId at whatever Item defaults to.
            String str2 = b.getMedicines().get(0);
            Item item = new Item();
            if (str2.equals("Folic   acid")) {
                item.iconResId = R.mipmap.icon_folic_acid;
            } else if (str2.equals("Multidimensional")) {
                item.iconResId = R.mipmap.icon_multidimensional;
            }
            if (this.dayList.size() >= 4) {
                this.bottomIcons.add(item);
            } else {
                this.dayList.add(item);
            }
        }
        // Notes use one fixed icon whatever their content. Any non-empty note adds it.
        if (!"".equals(b.getNotes())) {
            Item item = new Item();
            item.iconResId = R.mipmap.icon_notes_edit;
            if (this.dayList.size() >= 4) {
                this.bottomIcons.add(item);
            } else {
                this.dayList.add(item);
            }
        }
        // The add icon is appended after every other entry and skips the size check, so the first
        // row always ends with it and can hold up to five items: four data icons plus the add
        // icon.
        Item item = new Item();
        item.iconResId = R.mipmap.icon_add_right;
        this.dayList.add(item);
    }
}
