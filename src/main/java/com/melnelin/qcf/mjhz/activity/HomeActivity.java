/*
 * Home screen of a cycle tracker. From the stored cycle settings (cycleLength, periodLength,
 * nowPeriodLength, lastDate) and the HistogramBean history rows, it classes each date as a period,
 * ovulation-window or normal day and shows that on two CalendarViews, a card ViewPager, the top
 * texts and the buttons. initView moves lastDate past elapsed cycles, then runs refreshState,
 * loadCalendarData and setupPager in that order. loadCalendarData reloads the fields, paints the
 * marks and installs the calendar listeners. setupPager builds one Section per date through
 * buildDayInfo and keeps timestamps index-aligned with the adapter's cycleDays. Each edit writes
 * rows or keys, then reruns loadCalendarData and setupPager.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.service.PwdService;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.ms.banner.Banner;
import com.plattysoft.leonids.ParticleField;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.plattysoft.leonids.initializers.ScaleInitializer;
import com.plattysoft.leonids.initializers.SpeeddModuleAndRangeInitializer;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

import app.adapter.CalendarPagerAdapter;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomAdapter;
import app.common.support.helper.CalcHelper;
import app.cycle.CycleCalculator;
import app.home.listener.BottomSlideAnim;
import app.home.listener.HomePopAdListener;
import app.home.listener.HomeRefreshTask;
import app.home.listener.HomeTouchListener;
import app.home.listener.LanguagePopupBinder;
import app.home.listener.NoOpLayerBinder;
import app.home.listener.RetryTimer;
import app.home.listener.RewardVideoCallback;
import app.listener.RewardListener;
import app.listener.ScreenEventListener;
import app.model2.Item;
import app.model2.Section;
import app.network.ListController;
import app.period.core.common.dialog.ProgressDialog;
import app.period.main.core.dialog.InfoDialog;
import app.period.tracker.core.slide.OnSlideChangedListener;
import app.period.tracker.core.util.PermissionAllowClickListener;
import app.period.tracker.core.util.PermissionCallback;
import app.period.tracker.core.util.PermissionDenyClickListener;
import app.privacy.dialog.DeviceUtils;
import app.setup.dialog.ConfirmDialog;
import app.ui.dialog.ProDialogBinder;
import app.util.AppData;
import app.util.AppUtils;
import app.util.NotificationHelper;
import app.widget.BannerImageAdapter;
import app.widget.CardPageTransformer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Calendar screen that also acts as a ServiceConnection; the cycle figures in the fields below are
 * read by buildDayInfo and must be set before it runs.
 *
 * Home screen activity. Its click handler moves the two calendars, edits period records stored as
 * HistogramBean rows, and drives the guide, ad, share and settings entries.
 *
 * Screen that derives today's cycle state from stored cycle settings and the saved histogram
 * months, and drives the calendar callbacks.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener, ServiceConnection {
    /**
     * Card transformer created in setupPager from mViewPager and the current cycleInfo adapter.
     * Each setupPager call replaces it together with the adapter, so it belongs to whichever
     * adapter is on the pager.
     */
    public CardPageTransformer pageTransformer;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public float scrollOffset;
    public String selectedLanguage;
    /**
     * Countdown started by showRewardVideo as a RetryTimer of 4000 ms with 1000 ms ticks. Each
     * call puts a new timer in this field, so only the latest one can be reached from here.
     */
    public CountDownTimer adTimer;
    /**
     * Loading dialog, created at the very end of initView. setupPager and dismissDialog close it
     * when it is showing, and showRewardVideo opens it. Each of them checks for null, because
     * setupPager first runs from initView before the dialog exists.
     */
    public ProgressDialog loadingDialog;
    /**
     * Pro offer layer kept by showProDialog. showVipDialog dismisses it, if it is still showing,
     * before opening the Pro confirmation.
     */
    public AnyLayer vipLayer;
    /**
     * Add-symptoms layer from showAddSymptomsDialog. Several taps call isShow() on it so a second
     * layer is not stacked. onActivityResult with 103 reads its list view, and showVipDialog
     * dismisses it.
     */
    public AnyLayer anyLayer;
    /**
     * Layer opened by showRemoveDateDialog, which returns early while it is showing. The
     * reward-video success path also dismisses it when it is not null.
     */
    public AnyLayer adLayer;
    /**
     * Time of the last back press that showed the exit toast. onKeyDown finishes the activity when
     * the next press comes within 2000 ms of it.
     */
    public long lastBackPressTime;

    /**
     * More-apps banner. initView hides it, with its ad and close icons, when the stored
     * isBannerClose flag is true. The iv_more_app_close tap sets that flag, so closing it lasts
     * across launches.
     */
    @BindView(R.id.banner_more)
    public Banner banner_more;

    /**
     * Period-start button. Its tap closes the cycle that holds the selected date at that date, and
     * for the current cycle it makes the date the new lastDate. refreshState and the select
     * listener show it on late normal days.
     */
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;

    /**
     * Period-end button. Its tap shortens the period that holds the selected date so it ends
     * there. For the current cycle that is done through nowPeriodLength, for a history row through
     * the row's stored period.
     */
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;

    /**
     * Shown instead of the two period buttons when the selected date or the shown month lies away
     * from today. Its tap scrolls mCalendarView back to today.
     */
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;

    /**
     * Top calendar. initView sets its item height and range, and loadCalendarData installs its
     * month, week and select listeners. Its select listener moves the card pager to the chosen
     * date.
     */
    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    /**
     * Overlay holding tv_main_tip and ll_tips. showTip and the reward-success path make it
     * VISIBLE, and stopEffects makes it INVISIBLE again.
     */
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    /**
     * Frame that BFYAdMethod.showBannerAd loads banner ads into, called from initView and from the
     * guide's final tap.
     */
    @BindView(R.id.banner_container)
    public FrameLayout container;

    /**
     * Banner ad area. Every place that shows it first checks that the user is not Pro,
     * AppUtils.isPeriodWindow is true, ads are not blocked and App.adClosed is false. The close-ad
     * tap, the open right slide menu and showVipDialog hide it.
     */
    @BindView(R.id.csl_log_banner)
    public ConstraintLayout csl_log_banner;

    /**
     * Panel content whose alpha starts at 0 in initView and then follows the panel's slide offset.
     * It fades in as the panel opens while tv_pull_up_calendar fades out.
     */
    @BindView(R.id.dragView)
    public RelativeLayout dragView;

    /**
     * Created in initView. stopEffects calls its reShowView to bring ll_tips back after the reward
     * tip.
     */
    public ParticleSmasher particleSmasher;

    @BindView(R.id.iv_about)
    public ImageView iv_about;

    @BindView(R.id.iv_add)
    public ImageView iv_add;

    /**
     * Close icon for the Pro prompt. Its tap stores today's date under proTip, and onResume shows
     * the icon again only when proTip holds a different day.
     */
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

    /**
     * Entry point for the reward video that removes ads. onResume, initView and the slide-menu
     * listener switch it between VISIBLE, INVISIBLE and GONE according to the Pro flag and the ad
     * flags. Reward success sets it INVISIBLE.
     */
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

    /**
     * Pro prompt, shown by onResume for non-Pro users while AppUtils.isPeriodWindow is true. Its
     * tap, debounced by one second, opens showProDialog.
     */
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

    /**
     * Lightning effect, started on reward success and stopped by stopEffects.
     */
    @BindView(R.id.lv_light)
    public LightningView lv_light;

    /**
     * Log calendar inside the sliding panel. Its select listener, set last in loadCalendarData,
     * decides the top texts, the period buttons and the symptom rows for the tapped day.
     */
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;

    /**
     * Sliding panel that holds the log calendar. Taps, back presses and the right slide menu
     * switch it between COLLAPSED, EXPANDED and HIDDEN.
     */
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;

    /**
     * Day-card pager. Page i shows cycleInfo.cycleDays.get(i), which belongs to the date in
     * timestamps.get(i).
     */
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    /**
     * First symptom row. It is fed from dayList through firstRowAdapter whenever the selected day
     * has a record.
     */
    @BindView(R.id.moodlist_recyclerview)
    public RecyclerView moodlist_recyclerview;

    /**
     * Second symptom row, shown only while bottomIcons has entries. It takes the overflow of the
     * first row.
     */
    @BindView(R.id.moodlist_second_recyclerview)
    public RecyclerView moodlist_second_recyclerview;

    /**
     * Earliest date the screen handles: the getMonth value of the first HistogramBean row
     * returned, or lastDate when there are no rows. It holds a full date, because rows are saved
     * with day values such as lastDate or selectedDate. setupPager counts pager pages from it, and
     * the select listeners ignore days before it.
     */
    public String currentMonth;
    /**
     * Start of the current cycle, read from the lastDate key by refreshState, loadCalendarData and
     * setupPager. buildDayInfo and refreshState count cycle days from it, so it must parse as a
     * date before any of them runs.
     */
    public String lastDate;
    /**
     * Default period length, from the periodLength key. Predicted cycles after the current one use
     * it; the current cycle uses nowPeriodLength instead.
     */
    public int periodLength;
    /**
     * Cycle length in days, from the cycleLength key. refreshState, buildDayInfo,
     * markPredictedDates and the mark builders divide by it or take a remainder with it, so it
     * must be positive before they run.
     */
    public int cycleLength;

    /**
     * Dot shown beside a settings entry. onResume hides both dots once the locally stored
     * PrivacyPolicy value equals the remote one.
     */
    @BindView(R.id.red_point)
    public TextView red_point;

    @BindView(R.id.red_points)
    public TextView red_points;

    /**
     * First guide overlay. Its taps step through guideStep. While it is visible, a back press on
     * the open panel asks for the double-press exit instead of collapsing the panel.
     */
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

    /**
     * Length of the current period. It starts as periodLength, btn_period_remove lowers it for the
     * running cycle, and btn_period_get resets it to periodLength when a new cycle begins. Only
     * the cycle starting at lastDate uses it.
     */
    public int nowPeriodLength;

    /**
     * Side menu. Its slide listener hides the panel and the banner while the right menu is open,
     * and restores them when it closes.
     */
    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;

    /**
     * Reminder switch. onResume makes it match the stored switch key. Its listener marks or
     * removes calendar reminders after checking the two calendar permissions.
     */
    @BindView(R.id.switch_reminder)
    public SwitchButton switch_reminder;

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

    /**
     * Phase title set by renderTopInfo. cleanSymptomRecords, showAddSymptomsDialog and the unlock
     * dialog search its text for phase words, so changing the strings in renderTopInfo changes
     * what those methods do.
     */
    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;

    @BindView(R.id.tv_top_log_today)
    public TextView tv_top_log_today;
    /**
     * Formats today as yyyy-MM-dd for the projection loops in loadCalendarData.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Selected day: year, month and day joined by "-" without zero padding. initView starts it at
     * today. Many paths split it on "-" and parse three parts, and symptom rows are looked up by
     * this exact string, so its format must stay as it is.
     */
    public String selectedDate = "";
    /**
     * Recorded period days taken from the history rows. loadCalendarData and refreshCalendarMarks
     * rebuild it before filling the scheme map.
     */
    public List<String> periodDates = new ArrayList<>();
    /**
     * Recorded ovulation-window days taken from history rows that have an ovulationFirstDay. It is
     * rebuilt alongside periodDates.
     */
    public List<String> ovulationDates = new ArrayList<>();
    /**
     * Year and month of today, reset by loadCalendarData and by the today buttons. mCalendarView's
     * month listener compares the shown month with it to choose between refreshing marks and
     * showing the back-to-today button.
     */
    public String selectedMonth = "";
    /**
     * First symptom row built by showSymptomIcons: up to four record icons, plus the add icon at
     * the end.
     */
    public List<Item> dayList = new ArrayList<>();
    /**
     * Overflow row: record icons that arrive after the first row already holds four.
     */
    public List<Item> bottomIcons = new ArrayList<>();
    /**
     * Detailed list for the add-symptoms dialog, built by fillItems, with an "ad" placeholder
     * after the first entry.
     */
    public List<Item> cachedDayList = new ArrayList<>();
    /**
     * Timestamps of the days that have cards, in the same order as cycleInfo.cycleDays.
     * buildDayInfo appends one per call, and setupPager clears and sorts the list. The listeners
     * read its last entry as the latest card built, so they need it to be non-empty.
     */
    public List<Long> timestamps = new ArrayList<>();
    /**
     * Keeps btn_period_remove from stacking InfoDialogs. It is set when one is shown and cleared
     * by that dialog's dismiss listener.
     */
    public boolean dialogShown;
    public ArrayList<String> languageValues = new ArrayList<>();
    public ArrayList<String> languageLabels = new ArrayList<>();
    public int remainingDays;
    /**
     * Calendar read and write are requested together. hasMissingPermission reports true if either
     * one is denied.
     */
    public String[] permissions = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    public String[] monthLabels;
    /**
     * Picture of the share card, taken when the album or share button is tapped.
     * onRequestPermissionsResult saves or shares it once storage permission is granted.
     */
    public Bitmap shareBitmap = null;
    /**
     * Shape of the current cycle, set in loadCalendarData from cycleLength - nowPeriodLength: 4
     * above 19, 3 for 10 to 19, 2 for 9 or less. Example: 28 - 5 = 23 gives 4. The log calendar's
     * select listener reads it through getDayIndex.
     */
    public int currentIndex = 0;
    public long startTime;
    public boolean isFirst;
    public String noteText = "";
    /**
     * Guide step. At 0 the first overlay shows; the rl_click_guide tap moves it to 1, and the next
     * tap closes the guide.
     */
    public int guideStep;
    /**
     * Shared debounce time for the close-ad and open-pro taps (one second) and the unlock dialog's
     * seven-days button (two seconds). A tap inside the window of the previous one is dropped.
     */
    public long lastClickTime = 0L;

    /**
     * Switches the screen to Pro after a paid order is found. It closes any open add-symptoms or
     * Pro layer and hides the Pro prompts, banner and ad entry (8 is View.GONE, 0 is
     * View.VISIBLE). It then opens the Pro confirmation layer and stores isPro. HomeRefreshTask
     * runs 200 ms later with this activity.
     */
    public static void showVipDialog(HomeActivity homeActivity, int i) {
        if (homeActivity.anyLayer != null && homeActivity.anyLayer.isShow()) {
            homeActivity.anyLayer.dismiss();
        }
        if (homeActivity.vipLayer != null && homeActivity.vipLayer.isShow()) {
            homeActivity.vipLayer.dismiss();
        }
        homeActivity.iv_open_pro.setVisibility(8);
        homeActivity.iv_close_vip.setVisibility(8);
        homeActivity.csl_log_banner.setVisibility(8);
        homeActivity.iv_home_ad.setVisibility(8);
        homeActivity.tv_current_month.setVisibility(0);
        AnyLayer.with(homeActivity).contentView(R.layout.dialog_vip_pro).backgroundColorInt(ContextCompat.getColor(homeActivity, R.color.update_bg)).cancelableOnTouchOutside(false).onClickToDismiss(R.id.ivDismiss).bindData(new NoOpLayerBinder(homeActivity)).show();
        // Stored after the layer opens. onResume, initView and the ad checks read this key, so
        // they keep ads hidden from now on.
        ListController.putBoolean("isPro", true);
        new Handler().postDelayed(new HomeRefreshTask(homeActivity), 200L);
    }

    /**
     * Closes loadingDialog when it exists and is showing, so callers need not check either
     * condition.
     */
    public static void dismissDialog(HomeActivity homeActivity) {
        if (homeActivity.loadingDialog != null && homeActivity.loadingDialog.isShowing()) {
            homeActivity.loadingDialog.dismiss();
        }
    }

    // Builds the day's icon rows: the first row takes up to four entries, later ones overflow into the second row.
    public final void showSymptomIcons(SymptomBean b) {
        // Both lists are cleared first, so the adapters built on dayList and bottomIcons show only
        // this record's icons.
        this.dayList.clear();
        this.bottomIcons.clear();
        // An empty string means the field was not set. Any flow other than Light or Medium takes
        // the heavy icon.
        if (!"".equals(b.getFlow())) {
            Item item = new Item();
            item.index = b.getFlow().equals("Light") ? R.mipmap.icon_flow_light : b.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            this.dayList.add(item);
        }
        if (!"".equals(b.getSex())) {
            Item item = new Item();
            // The sex value is matched by ordinal words. An unmatched value still adds an Item,
            // but with index left at its default.
            if (b.getSex().equals("Once")) {
                item.index = R.mipmap.icon_sex_no_sex;
            } else if (b.getSex().equals("Twice")) {
                item.index = R.mipmap.icon_sex_protected;
            } else if (b.getSex().equals("Thrice")) {
                item.index = R.mipmap.icon_sex_unprotected;
            } else if (b.getSex().equals("Quartic")) {
                item.index = R.mipmap.icon_sex_masturbation;
            } else if (b.getSex().equals("Quintic")) {
                item.index = R.mipmap.icon_sex_quintic;
            }
            this.dayList.add(item);
        }
        // Any mood other than the four named takes the worried icon.
        if (!"".equals(b.getMood())) {
            Item item = new Item();
            item.index = b.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : b.getMood().equals("Happy") ? R.mipmap.icon_mood_happy : b.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : b.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            this.dayList.add(item);
        }
        // Any leucorrhea value other than the four named takes the albumen icon.
        if (!"".equals(b.getLeucorrhea())) {
            Item item = new Item();
            item.index = b.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : b.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky : b.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : b.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            this.dayList.add(item);
        }
        // Only the first symptom gets an icon. It joins the first row while that row has fewer
        // than four entries, otherwise it goes to bottomIcons. With flow, sex, mood and leucorrhea
        // all set, the row already holds four, so the symptom goes below.
        if (b.getSymptoms() != null && b.getSymptoms().size() > 0) {
            String symptom = b.getSymptoms().get(0);
            Item item = new Item();
            item.index = symptom.equals("Fine") ? R.mipmap.icon_symptom_fine : symptom.equals("Cramps") ? R.mipmap.icon_symptom_cramps : symptom.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : symptom.equals("Headache") ? R.mipmap.icon_symptom_headache : symptom.equals("Acne") ? R.mipmap.icon_symptom_acne : symptom.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue : symptom.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : symptom.equals("BackAche") ? R.mipmap.icon_symptom_backache : symptom.equals("Constipation") ? R.mipmap.icon_symptom_constipation : symptom.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia : symptom.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
            if (this.dayList.size() >= 4) {
                this.bottomIcons.add(item);
            } else {
                this.dayList.add(item);
            }
        }
        if (b.getMedicines() != null && b.getMedicines().size() > 0) {
            // Only the first recorded medicine is represented. A value other than the two matched
            // names leaves index at whatever Item defaults to.
            String medicine = b.getMedicines().get(0);
            Item item = new Item();
            if (medicine.equals("Folic   acid")) {
                item.index = R.mipmap.icon_folic_acid;
            } else if (medicine.equals("Multidimensional")) {
                item.index = R.mipmap.icon_multidimensional;
            }
            if (this.dayList.size() >= 4) {
                this.bottomIcons.add(item);
            } else {
                this.dayList.add(item);
            }
        }
        // The notes icon follows the same four-entry overflow rule.
        if (!"".equals(b.getNotes())) {
            Item item = new Item();
            item.index = R.mipmap.icon_notes_edit;
            if (this.dayList.size() >= 4) {
                this.bottomIcons.add(item);
            } else {
                this.dayList.add(item);
            }
        }
        // The add icon is appended to dayList last, with no overflow check. The first row
        // therefore ends with it and can hold five entries, for example flow, symptom, medicine
        // and notes plus add.
        Item item = new Item();
        item.index = R.mipmap.icon_add_right;
        this.dayList.add(item);
    }

  // Builds the calendar entry for one date: up to three icons from the stored
  // symptom record, then the cycle phase (pageIndex), its day (pageSize) and count.
  public final Section buildDayInfo(String dateKey) {
    // Each call appends this date's timestamp. Callers must add the returned Section to cycleInfo
    // in the same order to keep timestamps and cycleDays aligned.
    timestamps.add(AppUtils.toTimestamp(dateKey));
    // Symptom rows are stored without zero padding, so month and day go through Integer.parseInt;
    // the parts "03" and "05" become 3 and 5.
    String[] dateParts = dateKey.split("-");
    String queryDate = dateParts[0] + "-" + Integer.parseInt(dateParts[1]) + "-" + Integer.parseInt(dateParts[2]);
    Section section = new Section();
    section.header = dateKey;
    // Only the first row for the date is read.
    List<SymptomBean> symptomBeans = DataSupport.where("date=?", queryDate).find(SymptomBean.class);
    if (symptomBeans.size() != 0) {
      SymptomBean symptomBean = symptomBeans.get(0);
      List<Item> items = new ArrayList<>();
      if (!"".equals(symptomBean.getFlow())) {
        Item item = new Item();
        if (symptomBean.getFlow().equals("Light")) {
          item.index = R.mipmap.icon_flow_light;
        } else if (symptomBean.getFlow().equals("Medium")) {
          item.index = R.mipmap.icon_flow_medium;
        } else {
          item.index = R.mipmap.icon_flow_heavy;
        }
        items.add(item);
      }
      if (!"".equals(symptomBean.getSex())) {
        Item item = new Item();
        if (symptomBean.getSex().equals("Once")) {
          item.index = R.mipmap.icon_sex_no_sex;
        } else if (symptomBean.getSex().equals("Twice")) {
          item.index = R.mipmap.icon_sex_protected;
        } else if (symptomBean.getSex().equals("Thrice")) {
          item.index = R.mipmap.icon_sex_unprotected;
        } else if (symptomBean.getSex().equals("Quartic")) {
          item.index = R.mipmap.icon_sex_masturbation;
        } else if (symptomBean.getSex().equals("Quintic")) {
          item.index = R.mipmap.icon_sex_quintic;
        }
        items.add(item);
      }
      if (!"".equals(symptomBean.getMood())) {
        Item item = new Item();
        if (symptomBean.getMood().equals("I'm   OK")) {
          item.index = R.mipmap.icon_mood_ok;
        } else if (symptomBean.getMood().equals("Happy")) {
          item.index = R.mipmap.icon_mood_happy;
        } else if (symptomBean.getMood().equals("Angry")) {
          item.index = R.mipmap.icon_mood_angry;
        } else if (symptomBean.getMood().equals("Sad")) {
          item.index = R.mipmap.icon_mood_sad;
        } else {
          item.index = R.mipmap.icon_mood_worried;
        }
        items.add(item);
      }
      if (!"".equals(symptomBean.getLeucorrhea())) {
        Item item = new Item();
        if (symptomBean.getLeucorrhea().equals("Dry")) {
          item.index = R.mipmap.icon_dry;
        } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
          item.index = R.mipmap.icon_sticky;
        } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
          item.index = R.mipmap.icon_emulsion;
        } else if (symptomBean.getLeucorrhea().equals("Water")) {
          item.index = R.mipmap.icon_water;
        } else {
          item.index = R.mipmap.icon_albumen;
        }
        // From leucorrhea on, each icon is added only while fewer than three are held, so a card
        // shows at most three. Flow, sex and mood are added without the check, as at most three of
        // them exist.
        if (items.size()< 3) {
          items.add(item);
        }
      }
      if (symptomBean.getSymptoms()!=null && symptomBean.getSymptoms().size()>0) {
        String symptom = (String) symptomBean.getSymptoms().get(0);
        Item item = new Item();
        if (symptom.equals("Fine")) {
          item.index = R.mipmap.icon_symptom_fine;
        } else if (symptom.equals("Cramps")) {
          item.index = R.mipmap.icon_symptom_cramps;
        } else if (symptom.equals("Tender   Breasts")) {
          item.index = R.mipmap.icon_symptom_tender_breasts;
        } else if (symptom.equals("Headache")) {
          item.index = R.mipmap.icon_symptom_headache;
        } else if (symptom.equals("Acne")) {
          item.index = R.mipmap.icon_symptom_acne;
        } else if (symptom.equals("Fatigue")) {
          item.index = R.mipmap.icon_symptom_fatigue;
        } else if (symptom.equals("Diarrhea")) {
          item.index = R.mipmap.icon_symptom_diarrhea;
        } else if (symptom.equals("BackAche")) {
          item.index = R.mipmap.icon_symptom_backache;
        } else if (symptom.equals("Constipation")) {
          item.index = R.mipmap.icon_symptom_constipation;
        } else if (symptom.equals("Insomnia")) {
          item.index = R.mipmap.icon_symptom_insomnia;
        } else if (symptom.equals("Bloating")) {
          item.index = R.mipmap.icon_symptom_bloating;
        } else {
          item.index = R.mipmap.icon_symptom_nausea;
        }
        if (items.size()< 3) {
          items.add(item);
        }
      }
      // Only the first medicine is read. Names other than the two listed leave index at the Item
      // default.
      if (symptomBean.getMedicines()!=null && symptomBean.getMedicines().size()>0) {
        String medicine = (String) symptomBean.getMedicines().get(0);
        Item item = new Item();
        if (medicine.equals("Folic   acid")) {
          item.index = R.mipmap.icon_folic_acid;
        } else if (medicine.equals("Multidimensional")) {
          item.index = R.mipmap.icon_multidimensional;
        }
        if (items.size()< 3) {
          items.add(item);
        }
      }
      if (!"".equals(symptomBean.getNotes())) {
        Item item = new Item();
        item.index = R.mipmap.icon_notes_edit;
        if (items.size()< 3) {
          items.add(item);
        }
      }
      // items is set only when a record exists; a day without a record keeps whatever Section
      // starts with.
      section.items = items;
    }
    // period is the start of the next predicted cycle. oldDays is the day within a cycle, wrapped
    // by cycleLength. With cycle 28, a date 29 days after lastDate gives (29 + 1) % 28 = 2. The
    // last day of any cycle gives 0, which the branches below treat as that cycle's final day.
    String period = AppUtils.addDays(lastDate, cycleLength);
    int oldDays = (AppUtils.daysBetween(lastDate, dateKey) + 1) % cycleLength;
    // Three ranges. Dates before lastDate use the history rows. Dates from lastDate up to the next
    // predicted start use the current cycle with nowPeriodLength. Later dates fall to the else
    // branch with periodLength.
    if (AppUtils.daysBetween(period, dateKey) < 0) {
      if (AppUtils.daysBetween(lastDate, dateKey) < 0) {
        // Dates before the last period use the statistics stored for their month
        HistogramBean histogramBean =
            DataSupport.where("month=?", findNearestMonth(dateKey)).find(HistogramBean.class).get(0);
        // historyDays is the day within the history cycle, wrapped by that row's stored cycle the
        // same way as oldDays. findNearestMonth must find a row for this date, since get(0) is
        // read directly.
        int historyDays = (AppUtils.daysBetween(findNearestMonth(dateKey), dateKey) + 1) % histogramBean.getCycle();
        int historyCycle = histogramBean.getCycle();
        int historyPeriod = histogramBean.getPeriod();
        // Gap over 19: after the period come cycle - period - 19 normal days, then a 10-day
        // window, then normal days to the end. Example with cycle 30 and period 5: days 1-5 are
        // period; days 6-11 are normal 1-6; days 12-21 are window 1-10; days 22-29 are normal 1-8;
        // day 0 is normal 9.
        if (historyCycle - historyPeriod > 19) {
          if (historyDays > 0 && historyDays <= historyPeriod) {
            section.pageIndex = 0;
            section.pageSize = historyDays;
            section.count = 1;
            return section;
          }
          if (historyDays > historyPeriod && historyDays <= historyCycle - historyPeriod - 19 + historyPeriod) {
            section.pageIndex = 2;
            section.pageSize = historyDays - historyPeriod;
            section.count = AppUtils.defaultCount(dateKey);
            return section;
          }
          // windowDay counts from 1 on the window's first day. The count comes from
          // AppUtils.countFor with a base that climbs 30, 41, 52, 63, 75 to 85 on day 6, then
          // falls 75, 60, 45, 30 on days 7 to 10.
          if (historyDays > historyCycle - historyPeriod - 19 + historyPeriod
              && historyDays <= historyCycle - historyPeriod - 19 + historyPeriod + 10) {
            int windowDay = historyDays - historyPeriod - (historyCycle - historyPeriod - 19);
            section.pageIndex = 1;
            section.pageSize = windowDay;
            if (windowDay == 6) {
              section.count = AppUtils.countFor(dateKey, 85);
            } else if (windowDay - 6 == 1) {
              section.count = AppUtils.countFor(dateKey, 75);
            } else if (windowDay - 6 == 2) {
              section.count = AppUtils.countFor(dateKey, 60);
            } else if (windowDay - 6 == 3) {
              section.count = AppUtils.countFor(dateKey, 45);
            } else if (windowDay - 6 == 4) {
              section.count = AppUtils.countFor(dateKey, 30);
            } else if (windowDay == 5) {
              section.count = AppUtils.countFor(dateKey, 75);
            } else if (windowDay == 4) {
              section.count = AppUtils.countFor(dateKey, 63);
            } else if (windowDay == 3) {
              section.setCount(AppUtils.countFor(dateKey, 52));
            } else if (windowDay == 2) {
              section.setCount(AppUtils.countFor(dateKey, 41));
            } else if (windowDay == 1) {
              section.setCount(AppUtils.countFor(dateKey, 30));
            }
            return section;
          }
          // Days after the window, and day 0, are normal and counted from 1 again after the
          // window.
          section.pageIndex = 2;
          if (historyDays == 0) {
            section.pageSize = historyCycle - historyPeriod - (historyCycle - historyPeriod - 9);
          } else {
            section.pageSize = historyDays - historyPeriod - (historyCycle - historyPeriod - 9);
          }
          section.count = AppUtils.defaultCount(dateKey);
          return section;
        } else if (historyCycle - historyPeriod <= 9) {
          if (historyDays > 0 && historyDays <= historyPeriod) {
            section.pageIndex = 0;
            section.pageSize = historyDays;
            section.count = 1;
            return section;
          }
          section.pageIndex = 2;
          if (historyDays == 0) {
            section.pageSize = historyCycle - historyPeriod;
          } else {
            section.pageSize = historyDays - historyPeriod;
          }
          section.count = AppUtils.defaultCount(dateKey);
          return section;
        } else {
          if (historyDays > 0 && historyDays <= historyPeriod) {
            section.pageIndex = 0;
            section.pageSize = historyDays;
            section.count = 1;
            return section;
          }
          if (historyDays > historyPeriod && historyDays <= historyCycle - historyPeriod - 9 + historyPeriod) {
            section.pageIndex = 1;
            section.pageSize = historyDays - historyPeriod;
            calculateTextWidth(dateKey, section, historyCycle, historyPeriod, historyDays - historyPeriod);
            return section;
          }
          section.pageIndex = 2;
          if (historyDays == 0) {
            section.pageSize = historyCycle - historyPeriod - (historyCycle - historyPeriod - 9);
          } else {
            section.pageSize = historyDays - historyPeriod - (historyCycle - historyPeriod - 9);
          }
          section.count = AppUtils.defaultCount(dateKey);
          return section;
        }
      }
      // Current cycle: nowPeriodLength replaces the history period, so a period shortened by
      // btn_period_remove ends earlier here.
      int nowDays = cycleLength;
      int nowPeriod = nowPeriodLength;
      // Same over-19 shape as the history branch. Normal days before the window fall through to
      // the default count below. Days after the window, and day 0, are numbered through
      // CycleCalculator.daysPastWindow minus 10.
      if (nowDays - nowPeriod > 19) {
        if (oldDays > 0 && oldDays <= nowPeriod) {
          section.pageIndex = 0;
          section.pageSize = oldDays;
          section.count = 1;
          return section;
        } else if (oldDays > nowPeriod && oldDays <= nowDays - nowPeriod - 19 + nowPeriod) {
          section.pageIndex = 2;
          section.pageSize = oldDays - nowPeriod;
        } else if (oldDays <= nowDays - nowPeriod - 19 + nowPeriod || oldDays > nowDays - nowPeriod - 19 + nowPeriod + 10) {
          section.pageIndex = 2;
          if (oldDays == 0) {
            section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, nowDays - nowPeriod) - 10;
          } else {
            section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) - 10;
          }
        } else {
          // Window days: pageSize and the count base both come from the window day, using the same
          // 30-to-85-and-back ladder as the history branch.
          section.pageIndex = 1;
          section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod);
          if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 6) {
            section.count = AppUtils.countFor(dateKey, 85);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 1) {
            section.count = AppUtils.countFor(dateKey, 75);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 2) {
            section.count = AppUtils.countFor(dateKey, 60);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 3) {
            section.count = AppUtils.countFor(dateKey, 45);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 4) {
            section.count = AppUtils.countFor(dateKey, 30);
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 5) {
            section.count = AppUtils.countFor(dateKey, 75);
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 4) {
            section.setCount(AppUtils.countFor(dateKey, 63));
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 3) {
            section.setCount(AppUtils.countFor(dateKey, 52));
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 2) {
            section.setCount(AppUtils.countFor(dateKey, 41));
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 1) {
            section.setCount(AppUtils.countFor(dateKey, 30));
          }
          return section;
        }
        section.count = AppUtils.defaultCount(dateKey);
        return section;
      } else if (nowDays - nowPeriod > 9) {
        if (oldDays <= 0 || oldDays > nowPeriod) {
          if (oldDays > nowPeriod && oldDays <= nowDays - nowPeriod - 9 + nowPeriod) {
            section.pageIndex = 1;
            section.pageSize = oldDays - nowPeriod;
            calculateTextWidth(dateKey, section, nowDays, nowPeriod, oldDays - nowPeriod);
            Log.e("1904", "------");
            return section;
          } else {
            section.pageIndex = 2;
            if (oldDays == 0) {
              section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 9, nowDays - nowPeriod);
            } else {
              section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 9, oldDays - nowPeriod);
            }
          }
        } else {
          section.pageIndex = 0;
          section.pageSize = oldDays;
          section.count = 1;
          return section;
        }
      } else if (oldDays > 0 && oldDays <= nowPeriod) {
        section.pageIndex = 0;
        section.pageSize = oldDays;
        section.count = 1;
        return section;
      } else {
        section.pageIndex = 2;
        if (oldDays == 0) {
          section.pageSize = nowDays - nowPeriod;
        } else {
          section.pageSize = oldDays - nowPeriod;
        }
      }
    } else {
      // From the next predicted start on, periodLength replaces nowPeriodLength, since later
      // cycles use the default period. oldDays still wraps by cycleLength, so the pattern repeats
      // every cycle.
      int nowDays = cycleLength;
      int nowPeriod = periodLength;
      if (nowDays - nowPeriod > 19) {
        if (oldDays > 0 && oldDays <= nowPeriod) {
          section.pageIndex = 0;
          section.pageSize = oldDays;
          section.count = 1;
          return section;
        } else if (oldDays > nowPeriod && oldDays <= nowDays - nowPeriod - 19 + nowPeriod) {
          section.pageIndex = 2;
          section.pageSize = oldDays - nowPeriod;
        } else if (oldDays <= nowDays - nowPeriod - 19 + nowPeriod || oldDays > nowDays - nowPeriod - 19 + nowPeriod + 10) {
          section.pageIndex = 2;
          if (oldDays == 0) {
            section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, nowDays - nowPeriod) - 10;
          } else {
            section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) - 10;
          }
        } else {
          section.pageIndex = 1;
          section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod);
          if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 6) {
            section.count = AppUtils.countFor(dateKey, 85);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 1) {
            section.count = AppUtils.countFor(dateKey, 75);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 2) {
            section.count = AppUtils.countFor(dateKey, 60);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 3) {
            section.count = AppUtils.countFor(dateKey, 45);
          } else if (oldDays - nowPeriod - (nowDays - nowPeriod - 19) - 6 == 4) {
            section.count = AppUtils.countFor(dateKey, 30);
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 5) {
            section.count = AppUtils.countFor(dateKey, 75);
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 4) {
            section.count = AppUtils.countFor(dateKey, 63);
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 3) {
            section.setCount(AppUtils.countFor(dateKey, 52));
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 2) {
            section.setCount(AppUtils.countFor(dateKey, 41));
          } else if (CycleCalculator.daysPastWindow(nowDays, nowPeriod, 19, oldDays - nowPeriod) == 1) {
            section.setCount(AppUtils.countFor(dateKey, 30));
          }
          return section;
        }
        section.count = AppUtils.defaultCount(dateKey);
        return section;
      } else if (nowDays - nowPeriod > 9) {
        if (oldDays <= 0 || oldDays > nowPeriod) {
          if (oldDays > nowPeriod && oldDays <= nowDays - nowPeriod - 9 + nowPeriod) {
            section.pageIndex = 1;
            section.pageSize = oldDays - nowPeriod;
            calculateTextWidth(dateKey, section, nowDays, nowPeriod, oldDays - nowPeriod);
            return section;
          } else {
            section.pageIndex = 2;
            if (oldDays == 0) {
              section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 9, nowDays - nowPeriod);
            } else {
              section.pageSize = CycleCalculator.daysPastWindow(nowDays, nowPeriod, 9, oldDays - nowPeriod);
            }
          }
        } else {
          section.pageIndex = 0;
          section.pageSize = oldDays;
          section.count = 1;
          return section;
        }
      } else if (oldDays > 0 && oldDays <= nowPeriod) {
        section.pageIndex = 0;
        section.pageSize = oldDays;
        section.count = 1;
        return section;
      } else {
        section.pageIndex = 2;
        if (oldDays == 0) {
          section.pageSize = nowDays - nowPeriod;
        } else {
          section.pageSize = oldDays - nowPeriod;
        }
      }
    }
    // Normal days that reach this point without an earlier return get the default count for their
    // date.
    section.count = AppUtils.defaultCount(dateKey);
    return section;
  }
    /**
     * Pager adapter, built anew by each setupPager. Its cycleDays and cardViews lists grow in step
     * with timestamps as the listeners add later days.
     */
    public CalendarPagerAdapter cycleInfo;
    public int selectedPosition;
    public List<Item> moodDayPeriodList;
    /**
     * Adapter for moodlist_second_recyclerview, replaced each time a day with overflow icons is
     * shown.
     */
    public MoodListAdapter secondRowAdapter;

    /**
     * After the base layer setup, asks BFYMethod whether to show a score or share window, and
     * opens the invite dialog for a share result. For non-Pro users, with ads not blocked,
     * AppUtils.isPeriodWindow true and the PopAd config on, the home pop ad is shown one second
     * later.
     */
    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        BFYMethod.showScoreOrShare(this, null, new BFYMethodListener.GetActiveWindowResult() {
            @Override
            public void onResult(ShowActiveWindowType type) {
                if (type == ShowActiveWindowType.ShowActiveWindowTypeScore) {

                } else if (type == ShowActiveWindowType.ShowActiveWindowTypeShare) {

                    // A share-type result from the score-or-share window triggers showInvitedDialog
                    // for this activity.
                    HomeActivity.showInvitedDialog(HomeActivity.this);

                }
            }
        });
        if (BFYMethod.isShowNotification(this)){
            if (PreferenceUtil.getBoolean("isJupsh",true)) {
            }
        }
        // PopAd is read here with a default of "off", so a missing key keeps the pop ad from
        // running, even though the call below passes "on" as its own default.
        if (!ListController.getBoolean("isPro", false)
                && !AppUtils.isAdBlocked()
                && BFYConfig.getOtherParamsForKey("PopAd","off").equals("on")
                && AppUtils.isPeriodWindow()){
            Handler handler = new Handler();
            handler.postDelayed(() -> BFYAdMethod.showHomePopAd(HomeActivity.this, BFYConfig.getAdServer(),
                    BFYConfig.getOtherParamsForKey("adJson", ""),
                    ListController.getBoolean("isPro", false),
                    BFYConfig.getOtherParamsForKey("PopAd","on"),
                    new HomePopAdListener(this)),1000);
        }
    }

    /**
     * Rebuilds the day-card pager. It reloads the cycle fields, makes a new CalendarPagerAdapter,
     * builds one Section per day from currentMonth to a week past selectedDate, and opens the page
     * for selectedDate. Because it reads the stored keys and rows itself, it can run after any
     * change to them; edit paths call loadCalendarData first and then this.
     */
    public final void setupPager() {
        Log.e("1912", "==== start ====");

        cycleLength = ListController.getInt("cycleLength", 0);
        lastDate = ListController.getString("lastDate", null);
        List<HistogramBean> allBean = DataSupport.findAll(HistogramBean.class);
        currentMonth = allBean.size() != 0 ? allBean.get(0).getMonth() : lastDate;
        periodLength = ListController.getInt("periodLength", 0);
        nowPeriodLength = ListController.getInt("nowPeriodLength", 0);
        // Cleared before rebuilding so its indexes match the new adapter; buildDayInfo refills it
        // below.
        timestamps.clear();
        // Card callbacks. onHomePressed opens the add-symptoms layer unless one is showing.
        // onScreenOff opens RecordActivity for selectedDate. onReasonReceived shows the unlock
        // dialog with periodAward 1.
        cycleInfo = new CalendarPagerAdapter(this,new ScreenEventListener() {
            @Override
            public void onHomePressed() {
                if (anyLayer != null && anyLayer.isShow()) {
                    return;
                }
                showAddSymptomsDialog();
            }
            @Override
            public void onScreenOff() {
                if (clickLocked) return;  // 防止重复点击
                clickLocked = true;
                AppUtils.trackEvent(HomeActivity.this, "033_.2.1.0_function3");
                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                intent.putExtra("selectDate", selectedDate);
                // isPeriod is true when selectedDate lies within nowPeriodLength days of lastDate.
                // With nowPeriodLength 5, offsets 0 to 4 are period days and 5 is not. Earlier
                // dates are judged against the history row that findNearestMonthToToday picks,
                // using that row's period.
                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                    if (AppUtils.daysBetween(lastDate, selectedDate) >= nowPeriodLength) {
                        intent.putExtra("isPeriod", false);
                    } else {
                        intent.putExtra("isPeriod", true);
                    }
                } else {
                    // Requires a history row for the month found, since get(0) is read directly.
                    HistogramBean histogramBean = DataSupport.where("month=?", findNearestMonthToToday()).find(HistogramBean.class).get(0);
                    if (AppUtils.daysBetween(histogramBean.getMonth(), selectedDate) >= histogramBean.getPeriod()) {
                        intent.putExtra("isPeriod", false);
                    } else {
                        intent.putExtra("isPeriod", true);
                    }
                }

                startActivityForResult(intent, 0);
            }

            @Override
            public void onReasonReceived(String reason) {
                HomeActivity.showUnlockDialog(HomeActivity.this,reason,1);
            }
        });
        // Dates from currentMonth to seven days after selectedDate. Each gets a Section and an
        // empty view slot, so the pager keeps a week of cards ahead of the selection.
        List<String> list = AppUtils.dateRange(currentMonth, AppUtils.addDays(selectedDate, 7));
        for (int i = 0; i < list.size(); i++) {
            Section section = buildDayInfo(list.get(i));
            // The null placeholder keeps cardViews the same length as cycleDays; getCardView stays
            // null until a view is stored for that page.
            cycleInfo.cardViews.add(null);
            cycleInfo.cycleDays.add(section);
        }

        // 添加到 ViewPager
        Collections.sort(timestamps);
        pageTransformer = new CardPageTransformer(mViewPager, cycleInfo);
        mViewPager.setAdapter(cycleInfo);
        mViewPager.setPageTransformer(false, pageTransformer);
        // Three pages on each side are kept alive, so nearby cards keep their views.
        mViewPager.setOffscreenPageLimit(3);
        // 设置初始页为选中日期
        int i = AppUtils.daysBetween(currentMonth, selectedDate);
        Log.e("1912", "==== before pagerView ====: " + selectedDate);
        mViewPager.setCurrentItem(i, false);
        Handler handler = new Handler();
        // The lock animation waits 200 ms so the current card's view can exist. If the view is
        // still null, the animation is skipped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager == null || cycleInfo.getCardView(mViewPager.getCurrentItem()) == null) {
                    return;
                }
                // 在 ViewPager 绑定完成后播放动画
                ImageView ivLock = cycleInfo.getCardView(mViewPager.getCurrentItem()).findViewById(R.id.iv_adapter_lock);
                cycleInfo.animateIn(ivLock);
            }
        }, 200);

        Log.e("1912", "==== after pagerView ====: " + selectedDate);

        // 设置页面滑动监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page timestamps are turned back into dates to move calendarView. mCalendarView
                // follows 500 ms later, using selectedDate rather than this page's date.
                String s = AppUtils.formatDate(timestamps.get(position));
                // 滑动后更新日历选中日期
                calendarView.scrollToCalendar(Integer.parseInt(s.split("-")[0]), Integer.parseInt(s.split("-")[1]), Integer.parseInt(s.split("-")[2]));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 滑动后更新日历选中日期
                        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                    }
                }, 500);
                // A freshly selected page may not have a card view yet, in which case no animation
                // plays.
                if (cycleInfo.cardViews.get(position) != null) {
                    // 播放动画 (根据页面信息调用动画方法)
                    ImageView ivLock = cycleInfo.cardViews.get(position).findViewById(R.id.iv_adapter_lock);
                    cycleInfo.animateIn(ivLock);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The loading dialog closes once the cards are built.
        if(loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Set by taps that open another screen and cleared in onResume. The listeners read it through
     * isSyncing and write it through setClickLocked.
     */
    public boolean clickLocked = false;

    /**
     * Tells the permission answers apart by their size. Two permissions with READ_CALENDAR first
     * come from the reminder switch. A single permission is either READ_PHONE_STATE for payment or
     * the storage request from the share layer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        if (permissions.length > 0) {
            // Only the first result, READ_CALENDAR, is read. A grant marks the predicted dates,
            // stores switch true and confirms with a toast. A denial stores switch false, shows a
            // toast and unchecks the switch.
            if (permissions.length == 2 && permissions[0].equals(Manifest.permission.READ_CALENDAR)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    markPredictedDates();
                    ListController.putBoolean("switch", true);
                    Toast.makeText(this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                } else {
                    ListController.putBoolean("switch", false);
                    Toast.makeText(this, "需要开启日历权限", Toast.LENGTH_SHORT).show();
                    switch_reminder.setChecked(false);
                    ListController.putBoolean("switch", false);
                    Log.e("1907", "---------false: " + switch_reminder.isChecked());
                }
            }
            // Single-permission results are routed by which permission it was. READ_PHONE_STATE
            // goes to payment, chosen by dayCount. Any other permission goes to the image action
            // chosen by shareType.
            if (permissions.length == 1) {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // dayCount picks the action: 2 buys at the price from the money config
                        // (default "39"), 1 restores. Both store isPro on result code 1.
                        if (dayCount == 2) {
                            PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "39"), new PayUtil.PayUtilListener() {
                                @Override
                                public void payResult(int code) {
                                    if (code == 1) {
                                        Log.e("1907", "----------------------支付成功");
                                        ListController.putBoolean("isPro", true);
                                    } else if (code == 0) { // 点击支付按钮，用户态为未支付
                                        Log.e("1907", "----------------------支付失败");
                                    } else if (code == 2) { // 点击取消按钮，用户态为未支付
                                        Log.e("1907", "----------------------支支付过程中取消");
                                    } else if (code == 3) {
                                        Log.e("1907", "----------------------支付未启动");
                                    }

                                }
                            });
                        } else if (dayCount == 1) {
                            PayUtil.restorePay(HomeActivity.this, new PayUtil.RestoreListener() {
                                @Override
                                public void restore(int code) {
                                    if (code == 1) {
                                        //恢复成功
                                        ListController.putBoolean("isPro", true);
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    }
                } else if (shareType == 1) {
                    if (shareBitmap == null) {
                        return;
                    }
                    // 保存图片到系统相册
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                        // The path is rebuilt from AppUtils.getStoragePath plus /Pictures/ and the
                        // same file name, so it has to match where saveBitmap writes.
                        File imageFile = new File(AppUtils.getStoragePath() + "/Pictures/" + fileName);
                        // 更新系统相册
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(imageFile));
                        sendBroadcast(intent);
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (shareType == 2) {
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                        File imageFile = new File(AppUtils.getStoragePath() + "/Pictures/" + fileName);
                        Intent shareIntent = new Intent();
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        Uri uri;
                        if (HomeActivity.this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过MediaStore插入图片获取Uri (null when the gallery refuses it)
                            String inserted = MediaStore.Images.Media.insertImage(HomeActivity.this.getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
                            if (inserted == null) throw new IOException("not added to the gallery");
                            uri = Uri.parse(inserted);
                        } else {
                            uri = Uri.fromFile(new File(imageFile.getPath()));
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        //设置分享内容的类型
                        shareIntent.setType("image/*");
                        //创建分享的Dialog
                        shareIntent = Intent.createChooser(shareIntent, "分享到：");
                        startActivity(shareIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
    /**
     * Chooses purchase (2) or restore (1) once READ_PHONE_STATE is granted.
     */
    public int dayCount;

    /**
     * Runs on every return to the screen. It re-checks calendar permission, the privacy dots and
     * the ad and Pro entries, releases clickLocked, and re-marks reminders when that is allowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A revoked calendar permission turns the stored switch off, so the marking step at the
        // end of this method is skipped as well.
        if (hasMissingPermission(this,permissions)){
            switch_reminder.setChecked(false);
            ListController.putBoolean("switch",false);
        }

        // Both dots disappear once the locally stored PrivacyPolicy string equals the remote
        // config value.
        if (PreferenceUtil.getString("PrivacyPolicy","").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy",""))){
            red_point.setVisibility(View.GONE);
            red_points.setVisibility(View.GONE);
        }

        if (AppUtils.isAdBlocked()) {
            iv_home_ad.setVisibility(View.INVISIBLE);
        }else {
            if (!ListController.getBoolean("isPro", false)){
                iv_home_ad.setVisibility(View.VISIBLE);
            }
        }


        // Cleared on every return to this screen, which re-enables the guarded taps.
        clickLocked = false;
        if (!ListController.getBoolean("isPro", false)) {
            if (AppUtils.isPeriodWindow()) {
                iv_open_pro.setVisibility(View.VISIBLE);
                // todayClose is true unless proTip holds today's formatted date, so the close icon
                // reappears on each new day.
                boolean todayClose = (TextUtils.isEmpty(ListController.getString("proTip", "")) || !ListController.getString("proTip", "").equals(AppUtils.formatDate(System.currentTimeMillis())));
                if (todayClose) {
                    iv_close_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_close_vip.setVisibility(View.GONE);
                }
                if (AppUtils.isAdBlocked()) {
                    iv_home_ad.setVisibility(View.INVISIBLE);
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    if (ListController.getBoolean("isPro", false)) {
                        if (ListController.getBoolean("isPro", false) == false) {
                            iv_home_ad.setVisibility(View.VISIBLE);
                        }
                    }
                    // The banner stays hidden while a slide menu is open, when banners are
                    // blocked, or once App.adClosed has been set in this process.
                    if (!(slideMenuLayout.isLeftSlideOpen() || slideMenuLayout.isRightSlideOpen() || AppUtils.isBannerBlocked() || App.adClosed)) {
                        csl_log_banner.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                iv_open_pro.setVisibility(View.GONE);
                iv_close_vip.setVisibility(View.GONE);
                iv_home_ad.setVisibility(View.GONE);
            }
        } else {
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        }

        // Predicted dates are marked only when every permission in permissions is granted.
        // Only while the reminders are switched on, too, so reminders switched off stay off.
        if (!hasMissingPermission(this,permissions) && ListController.getBoolean("switch", false)){
            markPredictedDates();
        }
        // The switch ends up matching the stored key, which the steps above may have just set to
        // false.
        switch_reminder.setChecked(ListController.getBoolean("switch",false));
    }
    /**
     * Adapter for the add-symptoms list. showAddSymptomsDialog sets it to null when the day has no
     * record.
     */
    public SymptomAdapter calendarScheme;
    public int retryCount = 0;

    public Dialog shareDialog;

    /**
     * One handler for every bound view, switched on the view id. Period edits write HistogramBean
     * rows or ListController keys and then rerun loadCalendarData and setupPager. The other cases
     * open screens, dialogs, ads or the guide.
     */
    @OnClick({R.id.btn_period_get, R.id.btn_period_remove, R.id.btn_period_today, R.id.iv_open_pro,
            R.id.iv_add, R.id.iv_close_vip, R.id.iv_home_ad, R.id.rl_click_guide,
            R.id.iv_about, R.id.rl_home_top_moodlist, R.id.rl_setting_feedback,
            R.id.rl_setting_invited, R.id.tv_pull_up_calendar, R.id.tv_top_log_today,
            R.id.rl_setting_more, R.id.tv_log_today, R.id.iv_logs_pull_down,
            R.id.iv_add_not, R.id.rl_setting_pwd, R.id.rl_setting_version,
            R.id.iv_more_app_close, R.id.iv_more_app_ad, R.id.iv_setting_slide_back,
            R.id.iv_home_slide, R.id.rl_setting_my_status, R.id.rl_setting_language,
            R.id.iv_close_ad})
    public void onViewClicked(View view) {
        // Today's date, used by the today buttons and the about tap.
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()) {
            case R.id.tv_log_today:
            case R.id.btn_period_today:
                //让日历跳转到今天的时间
                selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.iv_home_slide:
                slideMenuLayout.toggleMenu();
                break;
            case R.id.iv_setting_slide_back:
                if (slideMenuLayout.isLeftSlideOpen() || slideMenuLayout.isRightSlideOpen()) {
                    slideMenuLayout.closeSlideMenu();
                }
                break;
            case R.id.btn_period_get://点击获取
                AppUtils.trackEvent(this, "032_.2.1.0_function2");

                // Selected date on or after lastDate: a gap of 18 days or more closes the current
                // cycle. A row is saved with lastDate as its month, the gap as its cycle and
                // nowPeriodLength as its period, and selectedDate becomes lastDate. A shorter gap
                // only shows InfoDialog.
                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                    if (AppUtils.daysBetween(lastDate, selectedDate) >= 18) {
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastDate);
                        histogramBean.setCycle(AppUtils.daysBetween(lastDate, selectedDate));
                        //排卵期处理
                        if ((AppUtils.daysBetween(lastDate, selectedDate) - nowPeriodLength) > 19) {
                            histogramBean.setCycleNum(4);
                            int periodLength = nowPeriodLength;
                            String ovulationDate = AppUtils.addDays(lastDate, (AppUtils.daysBetween(lastDate, selectedDate) - nowPeriodLength - 19 + periodLength));
                            histogramBean.setOvulationFirstDay(ovulationDate);
                        } else if ((AppUtils.daysBetween(lastDate, selectedDate) - nowPeriodLength) <= 9 || (AppUtils.daysBetween(lastDate, selectedDate) - nowPeriodLength) > 19) {
                            if ((AppUtils.daysBetween(lastDate, selectedDate) - nowPeriodLength) <= 9) {
                                histogramBean.setCycleNum(2);
                            }
                        } else {
                            histogramBean.setCycleNum(3);
                            //排卵期处理
                            int periodLength = nowPeriodLength;
                            String ovulationDate = AppUtils.addDays(lastDate, periodLength);
                            histogramBean.setOvulationFirstDay(ovulationDate);
                        }
                        // The row keeps the period length that was in force, then it is saved as a
                        // new row.
                        histogramBean.setPeriod(nowPeriodLength);
                        histogramBean.save();
                        //存储当前周期
                        ListController.putInt("nowPeriodLength", periodLength);
                        ListController.putString("lastDate", selectedDate);
                        // loadCalendarData runs first: it reloads the fields from the keys just
                        // written and repaints the marks. setupPager then rebuilds the cards from
                        // the new lastDate.
                        loadCalendarData();
                        setupPager();

                    } else {
                        Dialog dialog = new InfoDialog(this);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                } else {
                    //有历史记录的情况下
                    //第一步找到历史月经的月份,这里默认最近的月份
                    List<HistogramBean> histogramBeansList = DataSupport.findAll(HistogramBean.class);
                    if (histogramBeansList.size() != 0) {
                        // maxDay starts at 100, so only rows starting 0 to 99 days before
                        // selectedDate qualify, and the closest start wins. If none qualifies,
                        // maxMonth stays "" and tempPeriod stays null.
                        int maxDay = 100;
                        String maxMonth = "";
                        HistogramBean tempPeriod = null;
                        for (int i = 0; i < histogramBeansList.size(); i++) {
                            if (AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate) >= 0 &&
                                    AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate) < maxDay) {
                                maxDay = AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate);
                                maxMonth = histogramBeansList.get(i).getMonth();
                                tempPeriod = histogramBeansList.get(i);
                            }
                        }
                        // When the closest row is the last one in the list, it is rewritten in
                        // place. Its cycle ends at selectedDate, which also becomes lastDate, and
                        // its period comes from that same row.
                        if (maxMonth.equals(histogramBeansList.get(histogramBeansList.size() - 1).getMonth())) {
                            //最近日期和之前的月经是同一个月，执行修改操作
                            if (AppUtils.daysBetween(maxMonth, selectedDate) >= 18) {
                                ListController.putString("lastDate", selectedDate);
                                HistogramBean histogramBean = new HistogramBean();
                                histogramBean.setMonth(maxMonth);
                                histogramBean.setCycle(AppUtils.daysBetween(maxMonth, selectedDate));
                                //排卵期处理
                                if ((AppUtils.daysBetween(maxMonth, selectedDate) - histogramBeansList.get(histogramBeansList.size() - 1).getPeriod()) > 19) {
                                    histogramBean.setCycleNum(4);
                                    int periodLength = histogramBeansList.get(histogramBeansList.size() - 1).getPeriod();
                                    String ovulationDate = AppUtils.addDays(maxMonth, (AppUtils.daysBetween(maxMonth, selectedDate) - histogramBeansList.get(histogramBeansList.size() - 1).getPeriod() - 19 + periodLength));
                                    histogramBean.setOvulationFirstDay(ovulationDate);
                                } else if ((AppUtils.daysBetween(maxMonth, selectedDate) - histogramBeansList.get(histogramBeansList.size() - 1).getPeriod()) <= 9 || (AppUtils.daysBetween(maxMonth, selectedDate) - histogramBeansList.get(histogramBeansList.size() - 1).getPeriod()) > 19) {
                                    if ((AppUtils.daysBetween(maxMonth, selectedDate) - histogramBeansList.get(histogramBeansList.size() - 1).getPeriod()) <= 9) {
                                        histogramBean.setCycleNum(2);
                                    }
                                } else {
                                    histogramBean.setCycleNum(3);
                                    //排卵期处理
                                    int periodLength = histogramBeansList.get(histogramBeansList.size() - 1).getPeriod();
                                    String ovulationDate = AppUtils.addDays(maxMonth, periodLength);
                                    histogramBean.setOvulationFirstDay(ovulationDate);
                                }
                                histogramBean.setPeriod(histogramBeansList.get(histogramBeansList.size() - 1).getPeriod());
                                // updateAll overwrites the row whose month matches instead of
                                // adding a new one.
                                histogramBean.updateAll("month=?", maxMonth);
                                loadCalendarData();
                                setupPager();
                            } else {
                                Dialog dialog = new InfoDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        } else {
                            // Otherwise an older row is cut at selectedDate, and the following row
                            // whose cycle covers selectedDate is moved to start there.
                            if (AppUtils.daysBetween(maxMonth, selectedDate) >= 18) {
                                HistogramBean histogramBean = new HistogramBean();
                                histogramBean.setMonth(maxMonth);
                                histogramBean.setCycle(AppUtils.daysBetween(maxMonth, selectedDate));
                                //排卵期处理
                                if ((AppUtils.daysBetween(maxMonth, selectedDate) - tempPeriod.getPeriod()) > 19) {
                                    histogramBean.setCycleNum(4);
                                    int periodLength = tempPeriod.getPeriod();
                                    String ovulationDate = AppUtils.addDays(maxMonth, (AppUtils.daysBetween(maxMonth, selectedDate) - tempPeriod.getPeriod() - 19 + periodLength));
                                    histogramBean.setOvulationFirstDay(ovulationDate);
                                } else if ((AppUtils.daysBetween(maxMonth, selectedDate) - tempPeriod.getPeriod()) <= 9 || (AppUtils.daysBetween(maxMonth, selectedDate) - tempPeriod.getPeriod()) > 19) {
                                    if ((AppUtils.daysBetween(maxMonth, selectedDate) - tempPeriod.getPeriod()) <= 9) {
                                        histogramBean.setCycleNum(2);
                                    }
                                } else {
                                    histogramBean.setCycleNum(3);
                                    //排卵期处理
                                    int periodLength = tempPeriod.getPeriod();
                                    String ovulationDate = AppUtils.addDays(maxMonth, periodLength);
                                    histogramBean.setOvulationFirstDay(ovulationDate);
                                }
                                histogramBean.setPeriod(tempPeriod.getPeriod());
                                histogramBean.updateAll("month=?", maxMonth);

                                // 找到选中日期之后、周期覆盖选中日期的记录
                                HistogramBean temp = null;
                                // A row qualifies when it starts after selectedDate and
                                // selectedDate lies fewer than its cycle days before that start.
                                // The last qualifying row in list order is kept.
                                for (int i = 0; i < histogramBeansList.size(); i++) {
                                    if (AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate) < 0) {
                                        Log.e("2007", "day: " + AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate));
                                        if (AppUtils.daysBetween(selectedDate, histogramBeansList.get(i).getMonth()) < histogramBeansList.get(i).getCycle()) {

                                            AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate);
                                            maxMonth = histogramBeansList.get(i).getMonth();
                                            temp = histogramBeansList.get(i);
                                        }
                                    }
                                }
                                if (temp != null) {
                                    HistogramBean splitRecord = new HistogramBean();
                                    splitRecord.setMonth(selectedDate);
                                    // The covering row grows backwards: its cycle gains the days
                                    // from selectedDate to its old start. Example: a 28-day row
                                    // starting 3 days after selectedDate becomes 31 days long,
                                    // starting at selectedDate.
                                    splitRecord.setCycle(temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()));
                                    splitRecord.setPeriod(temp.getPeriod());
                                    if ((temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) > 19) {
                                        splitRecord.setCycleNum(4);
                                        int periodLength = temp.getPeriod();
                                        String ovulationDate = AppUtils.addDays(selectedDate, (temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() - 19 + periodLength));
                                        splitRecord.setOvulationFirstDay(ovulationDate);
                                    } else if ((temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) <= 9 || (temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) > 19) {
                                        if ((temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) <= 9) {
                                            splitRecord.setCycleNum(2);
                                        }
                                    } else {
                                        splitRecord.setCycleNum(3);
                                        //排卵期处理
                                        int periodLength = temp.getPeriod();
                                        String ovulationDate = AppUtils.addDays(selectedDate, periodLength);
                                        splitRecord.setOvulationFirstDay(ovulationDate);
                                    }
                                    // maxMonth was moved to the covering row's start in the loop,
                                    // so updateAll overwrites that row, not the one cut above.
                                    splitRecord.updateAll("month=?", maxMonth);
                                }

                                loadCalendarData();
                                setupPager();
                            } else {
                                Dialog dialog = new InfoDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        }
                    }

                }

                // 跳转到指定月份
                mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0])
                        , Integer.parseInt(selectedDate.split("-")[1])
                        , Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.btn_period_remove://取消月经期

                AppUtils.trackEvent(this, "031_.2.1.0_function1");

                // For dates on or after lastDate: more than 15 days later, or lastDate itself,
                // shows InfoDialog once. The day the period already ends on goes to
                // showRemoveDateDialog. Any other offset becomes nowPeriodLength. Example: 3 days
                // after lastDate stores 3, so days 0 to 2 stay period days.
                if (AppUtils.daysBetween(lastDate,selectedDate) >= 0){

                    if (AppUtils.daysBetween(lastDate,selectedDate) > 15){
                        // dialogShown blocks a second dialog; the dismiss listener clears it.
                        if (!dialogShown){
                            Dialog dialog = new InfoDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    dialogShown = false;
                                }
                            });
                            dialog.show();
                            dialogShown = true;
                        }
                    } else {
                        if (AppUtils.daysBetween(lastDate,selectedDate) == 0) {
                            if (!dialogShown) {
                                Dialog dialog = new InfoDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        dialogShown = false;
                                    }
                                });
                                dialog.show();
                                dialogShown = true;
                            }
                            // Returning here skips the calendar scroll at the end of this case.
                            return;
                        }
                        Log.e("1904", "getDateAfter: " +AppUtils.addDays(lastDate,nowPeriodLength));
                        // Selecting the day the current period already ends on is handed to
                        // showRemoveDateDialog instead of changing the stored length.
                        if (AppUtils.daysBetween(AppUtils.addDays(lastDate,nowPeriodLength),selectedDate) == 0) {
                            showRemoveDateDialog();
                            return;
                        }

                        //存储当前周期
                        ListController.putInt("nowPeriodLength", AppUtils.daysBetween(lastDate,selectedDate));
                        loadCalendarData();
                        setupPager();
                    }
                }else{
                    //第一步找到历史月经的月份,这里默认最近的月份
                    List<HistogramBean> histogramBeansList = DataSupport.findAll(HistogramBean.class);
                    if (histogramBeansList.size() != 0) {
                        // Same nearest-row search as in btn_period_get: the closest row starting 0
                        // to 99 days before selectedDate.
                        int maxDay = 100;
                        String maxMonth = "";
                        HistogramBean tempPeriod = null;
                        for (int i = 0; i < histogramBeansList.size(); i++) {
                            if (AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate) >= 0 &&
                                    AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate) < maxDay) {
                                maxDay = AppUtils.daysBetween(histogramBeansList.get(i).getMonth(), selectedDate);
                                maxMonth = histogramBeansList.get(i).getMonth();
                                tempPeriod = histogramBeansList.get(i);
                            }
                        }

                        // History rows follow the same limits. More than 15 days, or the row's
                        // start day, shows InfoDialog, and the day the row's period already ends
                        // on goes to showRemoveDateDialog.
                        if (AppUtils.daysBetween(maxMonth,selectedDate) > 15){
                            Dialog dialog = new InfoDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }else {
                            if (AppUtils.daysBetween(maxMonth,selectedDate) == 0){
                                Dialog dialog = new InfoDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }else {
                                if (AppUtils.daysBetween(AppUtils.addDays(maxMonth,tempPeriod.getPeriod()),selectedDate) == 0){
                                    showRemoveDateDialog();
                                }else {
                                    HistogramBean histogramBean = new HistogramBean();
                                    histogramBean.setMonth(maxMonth);
                                    histogramBean.setCycle(tempPeriod.getCycle());
                                    // The row keeps its cycle while its period becomes the offset
                                    // of selectedDate, and the ovulation fields are recomputed
                                    // from cycle minus the new period. Example: cycle 28 and new
                                    // period 4 give 24, so cycleNum 4, with the window starting 28
                                    // - 19 = 9 days after the row's start.
                                    histogramBean.setPeriod(AppUtils.daysBetween(maxMonth,selectedDate));

                                    //排卵期处理
                                    if ((tempPeriod.getCycle() - AppUtils.daysBetween(maxMonth,selectedDate)) > 19){
                                        histogramBean.setCycleNum(4);
                                        String ovulationDate = AppUtils.addDays(maxMonth,tempPeriod.getCycle()-19-AppUtils.daysBetween(maxMonth,selectedDate)+AppUtils.daysBetween(maxMonth,selectedDate));
                                        histogramBean.setOvulationFirstDay(ovulationDate);
                                    }else if ((tempPeriod.getCycle() - AppUtils.daysBetween(maxMonth,selectedDate)) <= 9 || (tempPeriod.getCycle() - AppUtils.daysBetween(maxMonth,selectedDate)) > 19){
                                        if ((tempPeriod.getCycle() - AppUtils.daysBetween(maxMonth,selectedDate))<=9){
                                            histogramBean.setCycleNum(2);
                                        }
                                    }else {
                                        histogramBean.setCycleNum(3);
                                        //排卵期处理
                                        String ovulationDate = AppUtils.addDays(maxMonth,AppUtils.daysBetween(maxMonth,selectedDate));
                                        histogramBean.setOvulationFirstDay(ovulationDate);
                                    }

                                    // updateAll rewrites the matched row in place.
                                    histogramBean.updateAll("month=?",maxMonth);
                                    loadCalendarData();
                                    setupPager();
                                }
                            }
                        }
                    }
                }


                // 跳转到指定月份
                mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0])
                        , Integer.parseInt(selectedDate.split("-")[1])
                        , Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.rl_setting_my_status:

                // clickLocked makes every guarded entry ignore taps once one of them has fired,
                // until onResume clears it.
                if (clickLocked) return;
                clickLocked = true;

                Intent myStatusIntent = new Intent(this, MyStatusActivity.class);
                startActivityForResult(myStatusIntent, 0);

                break;

            case R.id.rl_setting_feedback:
                if (clickLocked) return;
                clickLocked = true;
                // Feedback page opened through BFYMethod. clickLocked stops a second tap from
                // opening it again until onResume.
                BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
                break;

            case R.id.iv_more_app_close:
                // isBannerClose is saved so initView keeps the more-apps banner hidden on later
                // launches.
                PreferenceUtil.put("isBannerClose", true);
                banner_more.setVisibility(View.GONE);
                iv_more_app_close.setVisibility(View.GONE);
                iv_more_app_ad.setVisibility(View.GONE);
                break;

            case R.id.iv_close_ad:
                // One-second debounce on lastClickTime, shared with iv_open_pro.
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                // App.adClosed is a static flag, so the banner stays hidden for the rest of the
                // process but comes back after a restart.
                App.adClosed = true;
                csl_log_banner.setVisibility(View.GONE);
                break;

            case R.id.rl_setting_language:
                // Language chooser that slides up from the bottom. LanguagePopupBinder fills it,
                // and the close icon or the top area dismisses it.
                AnyLayer
                        .with(this)
                        .contentView(R.layout.layout_popwindow)
                        .backgroundColorInt(ContextCompat.getColor(this, R.color.black33))
                        .cancelableOnTouchOutside(false)
                        .gravity(Gravity.BOTTOM)
                        .onClickToDismiss(R.id.iv_pop_close, new int[]{R.id.csl_pop_top})
                        .contentAnim(new BottomSlideAnim(this))
                        .bindData(new LanguagePopupBinder(this))
                        .show();
                break;

            case R.id.rl_setting_more:

                if (clickLocked) return;
                clickLocked = true;

                BFYMethod.openUrl(this, UrlType.UrlTypeMoreApp);

                break;
            case R.id.rl_setting_pwd:

                //打开 锁屏密码页
                Intent pwdProtectIntent = new Intent(this, PwdProtectActivity.class);
                startActivity(pwdProtectIntent);

                break;

            case R.id.rl_setting_invited:

                //打开 关于我们页
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);

                break;

            case R.id.rl_setting_version:
                if (clickLocked) return;
                clickLocked = true;

                Intent noticeIntent = new Intent(this, NoticeActivity.class);
                startActivity(noticeIntent);

                break;

            case R.id.rl_home_top_moodlist:
                // Only one add-symptoms layer is opened at a time.
                if (anyLayer != null && anyLayer.isShow()) {
                    return;
                }
                showAddSymptomsDialog();
                break;


            case R.id.iv_add_not:
                Dialog dialog = new ConfirmDialog(this);
                if (dialog.isShowing()) {
                    return;
                }
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;

            case R.id.iv_close_vip:
                // Today's date under proTip hides the close icon until onResume sees a different
                // day.
                ListController.putString("proTip", AppUtils.formatDate(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            case R.id.iv_home_ad:
                // The reward video needs a network connection. Without one, a toast is shown and
                // nothing is stored.
                if (!DeviceUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                // adLoadingShow is stored, the tip overlay appears, and the reward video is
                // requested 3000 ms later.
                ListController.putBoolean("adLoadingShow", true);
                showTip("视频结束，永久清理所有广告");
                new Handler().postDelayed(() -> {
                    // prepareRewardAd runs stopEffects first, which hides the tip overlay before
                    // the video is shown.
                    prepareRewardAd(HomeActivity.this);
                    showRewardVideo(HomeActivity.this, new RewardListener() {
                        @Override
                        public void onRewardSuccessShow() {
                            if (adLayer != null) {
                                adLayer.dismiss();
                            }

                            // Reward success stores showAdComplete and today's date under
                            // freeWeek, then hides the ad entry and the banner.
                            ListController.putBoolean("showAdComplete", true);
                            ListController.putString("freeWeek", AppUtils.formatDate(System.currentTimeMillis()));
                            iv_home_ad.setVisibility(View.INVISIBLE);

                            csl_log_banner.setVisibility(View.GONE);

                            // The success text reuses the tip overlay. ll_tips scales from 0.3 to
                            // full size over 500 ms while lv_light plays.
                            tv_main_tip.setText("成功领取会员专属特权~");
                            cl_show_ad_over_tips.setVisibility(View.VISIBLE);
                            //准备动画，让view缩小并在中心点放大
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
                            scaleX.setDuration(500);
                            scaleY.setDuration(500);
                            AnimatorSet scaleSet = new AnimatorSet();
                            scaleSet.play(scaleX).with(scaleY);
                            scaleSet.start();

                            lv_light.start();

                            // stopEffects clears the overlay and the effects 3000 ms later.
                            new Handler().postDelayed(HomeActivity.this::stopEffects, 3000);

                        }
                    }, 0);
                }, 3000);
                break;

            case R.id.rl_click_guide:
                // First tap: swaps the add guide for the camera and swipe guides and advances
                // guideStep.
                if (guideStep == 0) {
                    rl_guide_camera_click.setVisibility(View.VISIBLE);
                    rl_guide_add_click.setVisibility(View.GONE);
                    rl_swipe_left_or_right.setVisibility(View.VISIBLE);
                    rl_click_guide.setVisibility(View.GONE);
                    rl_swipe_horizon.setVisibility(View.GONE);
                    rl_swipe_vertical.setVisibility(View.VISIBLE);
                    guideStep += 1;
                    Log.e("1909", "onViewClicked: " + mViewPager.getBottom());
                    return;
                }
                // Second tap: closes the guide, collapses the panel and stores swipe so initView
                // skips the guide later. It then checks for an update, loads the banner when
                // allowed, and may ask to unlock the selected day.
                rl_click_guide.setVisibility(View.GONE);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                ListController.putBoolean("swipe", true);
                BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
                    @Override
                    public void onResult(ShowUpdateType updateResult) {
                        if (updateResult != ShowUpdateType.ShowUpdateTypeNone) {
                            refreshSync(HomeActivity.this, updateResult == ShowUpdateType.ShowUpdateTypeForceUpdate);
                        }
                    }
                });
                if (ListController.getBoolean("isPro", false) || !AppUtils.isPeriodWindow() || AppUtils.isAdBlocked()) {
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    if (!App.adClosed) {
                        csl_log_banner.setVisibility(View.VISIBLE);
                        BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(),
                                BFYConfig.getOtherParamsForKey("adJson", ""), container);
                    }
                }
                if (!ListController.getBoolean("isPro", false) && AppUtils.isPeriodWindow()) {
                    // lockDay holds the keys of unlocked days. contains is a plain substring test
                    // on the stored string.
                    String unlockDayString = ListController.getString("lockDay", "");
                    if (!unlockDayString.contains(AppUtils.toKey(selectedDate))) {
                        showUnlockDialog(AppUtils.toKey(selectedDate), 0);
                    }
                }

                break;
            case R.id.iv_open_pro:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                AppUtils.trackEvent(this, "019_.2.0.0_ad18");
                // ProButtonClickListener, created with 0, handles the Pro dialog's buttons.
                showProDialog(new ProButtonClickListener(this, 0));
                break;
            case R.id.iv_logs_pull_down:
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case R.id.iv_add://点击新建记录
                if (clickLocked) return;
                clickLocked = true;

                AppUtils.trackEvent(this, "033_.2.1.0_function3");

                //跳转到记录界面
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("selectDate", selectedDate);
                // Unlike the other RecordActivity paths, a date past the period in the current
                // cycle skips both branches and gets isPeriod false at the end.
                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                    if (AppUtils.daysBetween(lastDate, selectedDate) < nowPeriodLength) {
                        intent.putExtra("isPeriod", true);
                        startActivityForResult(intent, 0);
                        return;
                    }

                } else {
                    //第一步找到历史月经的月份,这里默认最近的月份
                    List<HistogramBean> nearestMonthPeriodList = DataSupport.where("month=?", findNearestMonthToToday()).find(HistogramBean.class);
                    //选中日期落在最近一次经期内时标记为经期
                    HistogramBean nearestMonthPeriodData = nearestMonthPeriodList.get(0);
                    if (AppUtils.daysBetween(nearestMonthPeriodData.getMonth(), selectedDate) < nearestMonthPeriodData.getPeriod()) {
                        intent.putExtra("isPeriod", true);
                        startActivityForResult(intent, 0);
                        return;
                    }
                }

                intent.putExtra("isPeriod", false);
                startActivityForResult(intent, 0);


                break;
            case R.id.iv_about:
                // Non-Pro users inside the period window: a locked date other than today opens the
                // unlock dialog, while an unlocked date or today goes to sharing unless
                // shareDialog is showing. Everyone else goes straight to the share layer, with the
                // same shareDialog check.
                if (!ListController.getBoolean("isPro", false) && AppUtils.isPeriodWindow()) {
                    if (!AppUtils.isPeriodWindow()) {
                        return;
                    }
                    String unlockDayString = ListController.getString("lockDay", "");
                    if (unlockDayString.contains(AppUtils.toKey(selectedDate))) {
                        if (shareDialog != null) {
                            if (shareDialog.isShowing()) {
                                return;
                            }
                        }
                    } else {
                        // Today, built in the same unpadded form as selectedDate.
                        String todayMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                        if (AppUtils.daysBetween(selectedDate, todayMonth) != 0) {
                            showUnlockDialog(AppUtils.toKey(selectedDate), 1);
                            return;
                        } else {
                            if (shareDialog != null) {
                                if (shareDialog.isShowing()) {
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    if (shareDialog != null) {
                        if (shareDialog.isShowing()) {
                            return;
                        }
                    }
                }
                showShareLayer();
                break;
            case R.id.tv_pull_up_calendar:
                // Opens the log panel.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.tv_top_log_today:
                //获取今天的月份
                selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);

                //让日历跳转到今天的时间
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }
    
    
    /**
     * Feeds an image list to banner_more through BannerImageAdapter and starts it at page 0. It is
     * used when the more-app pictures arrive from BFYRequest.
     */
    public static void setBannerImages(HomeActivity homeActivity, ArrayList arrayList) {
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter();
        homeActivity.banner_more.setPages(arrayList, bannerImageAdapter).setCurrentPage(0).start();
    }


   
    /**
     * Shows loadingDialog when it exists and is hidden, and puts a RetryTimer of 4000 ms with 1000
     * ms ticks into adTimer. It then requests a reward video whose outcome goes to
     * RewardVideoCallback with rewardType and the listener.
     */
    public static void showRewardVideo(HomeActivity homeActivity, RewardListener rewardListener, int rewardType) {
        ProgressDialog progressDialog = homeActivity.loadingDialog;
        if (progressDialog != null && !progressDialog.isShowing()) {
            homeActivity.loadingDialog.show();
        }
        homeActivity.adTimer = new RetryTimer(homeActivity, 4000L, 1000L);
        homeActivity.adTimer.start();
        BFYAdMethod.showRewardVideoAd(homeActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoCallback(homeActivity, rewardType, rewardListener));
    }

    /**
     * Adapter for moodlist_recyclerview, replaced each time a day with a record is shown.
     */
    public MoodListAdapter firstRowAdapter;

    public String dateString;

    public int mode;


    /**
     * Drives a leonids ParticleSystem by hand around iv_tips: up to 130 particles that live 450
     * ms, with random speed, scale and spin, fading out in their last 200 ms. The emitter is
     * placed from iv_tips's window position and particles are pre-activated. A ParticleField is
     * attached to draw them, and a ValueAnimator steps the system for its lifetime.
     */
    public void startTipsAnimation() {
        // Returns when the overlay view is not bound.
        if (cl_show_ad_over_tips == null) return;
        ParticleSystem pulseBuilder = new ParticleSystem(this, 130, R.drawable.circle_white_8, 450L);
        pulseBuilder.mInitializers.add(new SpeeddModuleAndRangeInitializer(pulseBuilder.dpToPixels(0.2f), pulseBuilder.dpToPixels(0.35f), 0, 360));
        pulseBuilder.mInitializers.add(new ScaleInitializer(0.8f, 1.3f));
        pulseBuilder.mInitializers.add(new AccelerationInitializer(0.0001f, 0.0001f, 90, 90));
        pulseBuilder.mInitializers.add(new RotationSpeedInitializer(90.0f, 180.0f));
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        // Alpha goes from 255 to 0 between 250 and 450 ms, with acceleration.
        pulseBuilder.mModifiers.add(new AlphaModifier(255, 0, pulseBuilder.mTimeToLive - 200L, pulseBuilder.mTimeToLive, accelerateInterpolator));
        LinearInterpolator interpolator = new LinearInterpolator();
        View view = iv_tips;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Horizontal emit range from the gravity of the anchor view
        if (pulseBuilder.hasGravity(17, 3)) {
            pulseBuilder.mEmitterXMin = location[0] - pulseBuilder.mParentLocation[0];
            pulseBuilder.mEmitterXMax = pulseBuilder.mEmitterXMin;
        } else if (pulseBuilder.hasGravity(17, 5)) {
            pulseBuilder.mEmitterXMin = (location[0] + view.getWidth()) - pulseBuilder.mParentLocation[0];
            pulseBuilder.mEmitterXMax = pulseBuilder.mEmitterXMin;
        } else if (!pulseBuilder.hasGravity(17, 1)) {
            pulseBuilder.mEmitterXMin = location[0] - pulseBuilder.mParentLocation[0];
            pulseBuilder.mEmitterXMax = (location[0] + view.getWidth()) - pulseBuilder.mParentLocation[0];
        } else {
            pulseBuilder.mEmitterXMin = (location[0] + (view.getWidth() / 2)) - pulseBuilder.mParentLocation[0];
            pulseBuilder.mEmitterXMax = pulseBuilder.mEmitterXMin;
        }
        // Vertical emit range from the gravity of the anchor view
        if (pulseBuilder.hasGravity(17, 48)) {
            pulseBuilder.mEmitterYMin = location[1] - pulseBuilder.mParentLocation[1];
            pulseBuilder.mEmitterYMax = pulseBuilder.mEmitterYMin;
        } else if (pulseBuilder.hasGravity(17, 80)) {
            pulseBuilder.mEmitterYMin = (location[1] + view.getHeight()) - pulseBuilder.mParentLocation[1];
            pulseBuilder.mEmitterYMax = pulseBuilder.mEmitterYMin;
        } else if (!pulseBuilder.hasGravity(17, 16)) {
            pulseBuilder.mEmitterYMin = location[1] - pulseBuilder.mParentLocation[1];
            pulseBuilder.mEmitterYMax = (location[1] + view.getHeight()) - pulseBuilder.mParentLocation[1];
        } else {
            pulseBuilder.mEmitterYMin = (location[1] + (view.getHeight() / 2)) - pulseBuilder.mParentLocation[1];
            pulseBuilder.mEmitterYMax = pulseBuilder.mEmitterYMin;
        }
        // The activated count is reset and the emitting time set to the lifetime before the
        // pre-spawn below.
        pulseBuilder.mActivatedParticles = 0;
        pulseBuilder.mEmittingTime = pulseBuilder.mTimeToLive;
        // Up to 100 particles are pre-spawned, capped by the system's particle count, so the effect
        // starts populated.
        for (int i3 = 0; i3 < 100 && i3 < pulseBuilder.mMaxParticles; i3++) {
            pulseBuilder.activateParticle(0L);
        }
        // The field shares mActiveParticles, so the particles the animator listeners update are
        // the ones it draws.
        pulseBuilder.mDrawingView = new ParticleField(pulseBuilder.mParentView.getContext());
        pulseBuilder.mParentView.addView(pulseBuilder.mDrawingView);
        pulseBuilder.mDrawingView.mParticles = pulseBuilder.mActiveParticles;
        // The animator runs for the builder's time to live. The alpha fade set above covers only its
        // last 200 ms.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, (int) pulseBuilder.mTimeToLive);
        // The animator's value runs from 0 to the lifetime in ms; UpdateListener and EndListener
        // advance and finish the system.
        pulseBuilder.mAnimator = ofInt;
        ofInt.setDuration(pulseBuilder.mTimeToLive);
        pulseBuilder.mAnimator.addUpdateListener(new ParticleSystem.UpdateListener(pulseBuilder));
        pulseBuilder.mAnimator.addListener(new ParticleSystem.EndListener(pulseBuilder));
        pulseBuilder.mAnimator.setInterpolator(interpolator);
        pulseBuilder.mAnimator.start();
    }

    /**
     * Sets up calendar reminders for the current cycle. It prepares the device calendar on a
     * background thread, then walks each day from lastDate to one cycle later and calls
     * showRandomTip for the window days chosen below. Only nowPeriodLength is used, so later
     * cycles get no tips here.
     */
    public final void markPredictedDates() {
        //提醒
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.prepareCalendar(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.app_name));
            }
        }).start();
        int size;
        List<String> predictions = AppUtils.dateRange(lastDate, AppUtils.addDays(lastDate, cycleLength));
        size = predictions.size();
        for (int i = 0; i < size; i++) {
            String day = predictions.get(i);
            // dayIndex is 1-based, so r is the same wrapped day as buildDayInfo's oldDays. The
            // last day gives 0, which matches no window.
            int dayIndex = AppUtils.daysBetween(lastDate, day) + 1;
            int r = dayIndex % cycleLength;
            // Gap over 19: r lies in the 10-day window, k counts from the end of the period, and o
            // is the normal stretch before the window. Example with cycle 28 and period 5: o is 4,
            // and r 16 gives k 11 with k - o - 6 = 1, so that day gets a tip.
            if (cycleLength - nowPeriodLength > 19) {
                if (r > cycleLength - nowPeriodLength - 19 + nowPeriodLength && r <= cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
                    int k = r - nowPeriodLength;
                    int le = cycleLength - nowPeriodLength;
                    int o = le - 19;
                    if (CycleCalculator.daysPastWindow(cycleLength, nowPeriodLength, 19, k) == 6 || k - o - 6 == 1 || CycleCalculator.daysPastWindow(cycleLength, nowPeriodLength, 19, k) == 5) {
                        showRandomTip(day);
                    }
                }
            } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                // Gap 10 to 19: the window starts right after the period, o is its length (cycle -
                // period - 9), and the table picks one to three days by o. Example with cycle 25
                // and period 8: o is 8, so window days k 3, 4 and 5 get tips.
                if (r > nowPeriodLength && r <= cycleLength - nowPeriodLength - 9 + nowPeriodLength) {
                    int k = r - nowPeriodLength;
                    int le = cycleLength - nowPeriodLength;
                    int o = le - 9;
                    if ((o == 1 || o == 2) || ((o == 3 && (k == 1 || k == 2)) || ((o == 4 && (k == 1 || k == 2)) || ((o == 5 && (k == 1 || k == 2)) || ((o == 6 && (k == 1 || k == 2 || k == 3)) || ((o == 7 && (k == 2 || k == 3 || k == 4)) || ((o == 8 && (k == 3 || k == 4 || k == 5)) || (o == 9 && (k == 4 || k == 5 || k == 6)) || (o == 10 && (k == 5 || k == 6 || k == 7))))))))) {
                        showRandomTip(day);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the scheme map for both calendars from scratch. History rows give the recorded
     * period and window days, then whole cycles are projected from lastDate. Period days get
     * scheme "0" and window days "1", each with its own colour. Window days are put after period
     * days, so where keys match the window mark replaces the period mark.
     */
    public static void refreshCalendarMarks(HomeActivity homeActivity, int year, int month) {
        homeActivity.periodDates.clear();
        homeActivity.ovulationDates.clear();
        List<HistogramBean> records = DataSupport.findAll(HistogramBean.class);
        if (records.size() != 0) {
            for (int i = 0; i < records.size(); i++) {
                // Each row marks its period days from its start through start + period - 1; a
                // period of 5 gives five dates.
                homeActivity.periodDates.addAll(AppUtils.dateRange(records.get(i).getMonth(), AppUtils.addDays(records.get(i).getMonth(), records.get(i).getPeriod() - 1)));
                if (!(records.get(i).getOvulationFirstDay() == null) && !"".equals(records.get(i).getOvulationFirstDay())) {
                    // cycleNum 4 rows mark a 10-day window from ovulationFirstDay, and cycleNum 3
                    // rows mark cycle - period - 9 days from it. Rows saved with cycleNum 2 in
                    // this class get no first day and mark nothing.
                    if (records.get(i).getCycleNum() == 4) {
                        homeActivity.ovulationDates.addAll(AppUtils.dateRange(records.get(i).getOvulationFirstDay(), AppUtils.addDays(records.get(i).getOvulationFirstDay(), 9)));
                    } else if (records.get(i).getCycleNum() == 3) {
                        homeActivity.ovulationDates.addAll(AppUtils.dateRange(records.get(i).getOvulationFirstDay(), AppUtils.addDays(records.get(i).getOvulationFirstDay(), (records.get(i).getCycle() - records.get(i).getPeriod()) - 9 - 1)));
                    }
                }
            }
        }
        Map<String, com.haibin.calendarview.Calendar> schemes = new HashMap<>();
        if (homeActivity.periodDates.size() != 0) {
            for (int i = 0; i < homeActivity.periodDates.size(); i++) {
                String[] parts = homeActivity.periodDates.get(i).split("-");
                int markYear = Integer.parseInt(parts[0]);
                int markMonth = Integer.parseInt(parts[1]);
                int markDay = Integer.parseInt(parts[2]);
                schemes.put(homeActivity.buildScheme(markYear, markMonth, markDay, -51061, "0", false).toString(), homeActivity.buildScheme(markYear, markMonth, markDay, -51061, "0", false));
            }
        }
        if (homeActivity.ovulationDates.size() != 0) {
            for (int i = 0; i < homeActivity.ovulationDates.size(); i++) {
                String[] parts = homeActivity.ovulationDates.get(i).split("-");
                int markYear = Integer.parseInt(parts[0]);
                int markMonth = Integer.parseInt(parts[1]);
                int markDay = Integer.parseInt(parts[2]);
                schemes.put(homeActivity.buildScheme(markYear, markMonth, markDay, -14295670, "1", false).toString(), homeActivity.buildScheme(markYear, markMonth, markDay, -14295670, "1", false));
            }
        }
        List<String> predictedPeriodDates = new ArrayList<>();
        List<String> predictedOvulationDates = new ArrayList<>();
        predictedPeriodDates.clear();
        predictedOvulationDates.clear();
        // Period days are projected forward from the stored "lastDate" in whole cycles, up to 62
        // days past the 31st of the given year and month. The cycle count is the absolute day
        // gap divided by cycleLength, using integer division, so a partial trailing cycle is
        // dropped. A cycleLength of zero would throw here.
        for (int cycle = 0; cycle < Math.abs(AppUtils.daysBetween(ListController.getString("lastDate", null), AppUtils.addDays(year + "-" + month + "-31", 62)) / homeActivity.cycleLength); cycle++) {
            // Cycle 0 uses nowPeriodLength and later cycles use periodLength, the same as in
            // buildDayInfo.
            String periodStart = AppUtils.addDays(ListController.getString("lastDate", null), homeActivity.cycleLength * cycle);
            predictedPeriodDates.addAll(AppUtils.dateRange(periodStart, AppUtils.addDays(periodStart, ListController.getInt(cycle == 0 ? "nowPeriodLength" : "periodLength", 0) - 1)));
        }
        Calendar calendar = Calendar.getInstance();
        for (int cycle = 0; cycle < Math.abs(AppUtils.daysBetween(ListController.getString("lastDate", null), AppUtils.addDays(year + "-" + month + "-31", 62))) / homeActivity.cycleLength; cycle++) {
            Log.e("1904", CycleCalculator.startLog("gap: ").append(homeActivity.cycleLength - homeActivity.nowPeriodLength).toString());
            // For cycle 0, the 10-to-19 window follows nowPeriodLength. In the over-19 case the
            // start is cycle start + periodLength + (cycleLength - periodLength - 19), which
            // equals cycle start + cycleLength - 19, so the period length cancels out. Example: a
            // 28-day cycle starts each window 9 days after the cycle start.
            if (cycle == 0) {
                if (homeActivity.cycleLength - homeActivity.nowPeriodLength > 9 && homeActivity.cycleLength - homeActivity.nowPeriodLength <= 19) {
                    String windowStart = AppUtils.addDays(ListController.getString("lastDate", null), homeActivity.nowPeriodLength + (homeActivity.cycleLength * cycle));
                    predictedOvulationDates.addAll(AppUtils.dateRange(windowStart, AppUtils.addDays(windowStart, (homeActivity.cycleLength - homeActivity.nowPeriodLength) - 9 - 1)));
                } else if (!(homeActivity.cycleLength - homeActivity.nowPeriodLength <= 19)) {
                    String windowStart = AppUtils.addDays(ListController.getString("lastDate", null), (homeActivity.cycleLength * cycle) + (homeActivity.periodLength + ((homeActivity.cycleLength - homeActivity.periodLength) - 19)));
                    predictedOvulationDates.addAll(AppUtils.dateRange(windowStart, AppUtils.addDays(windowStart, 9)));
                }
            } else if (homeActivity.cycleLength - homeActivity.periodLength > 9 && homeActivity.cycleLength - homeActivity.periodLength <= 19) {
                String windowStart = AppUtils.addDays(ListController.getString("lastDate", null), homeActivity.periodLength + (homeActivity.cycleLength * cycle));
                predictedOvulationDates.addAll(AppUtils.dateRange(windowStart, AppUtils.addDays(windowStart, (homeActivity.cycleLength - homeActivity.periodLength) - 9 - 1)));
            } else if (!(homeActivity.cycleLength - homeActivity.periodLength <= 19)) {
                String windowStart = AppUtils.addDays(ListController.getString("lastDate", null), (homeActivity.cycleLength * cycle) + (homeActivity.periodLength + ((homeActivity.cycleLength - homeActivity.periodLength) - 19)));
                predictedOvulationDates.addAll(AppUtils.dateRange(windowStart, AppUtils.addDays(windowStart, 9)));
            }
        }
        if (predictedPeriodDates.size() != 0) {
            for (int i = 0; i < predictedPeriodDates.size(); i++) {
                String[] parts = predictedPeriodDates.get(i).split("-");
                int markYear = Integer.parseInt(parts[0]);
                int markMonth = Integer.parseInt(parts[1]);
                int markDay = Integer.parseInt(parts[2]);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                schemes.put(homeActivity.buildScheme(markYear, markMonth, markDay, -51061, "0", false).toString(), homeActivity.buildScheme(markYear, markMonth, markDay, -51061, "0", false));
            }
        }
        Log.e("1902", CycleCalculator.startLog("datesLog: ").append(predictedPeriodDates.size()).append(" ,datesOfOvulationLog: ").append(predictedOvulationDates.size()).toString());
        if (predictedOvulationDates.size() != 0) {
            for (int i = 0; i < predictedOvulationDates.size(); i++) {
                String[] parts = predictedOvulationDates.get(i).split("-");
                int markYear = Integer.parseInt(parts[0]);
                int markMonth = Integer.parseInt(parts[1]);
                int markDay = Integer.parseInt(parts[2]);
                schemes.put(homeActivity.buildScheme(markYear, markMonth, markDay, -14295670, "1", false).toString(), homeActivity.buildScheme(markYear, markMonth, markDay, -14295670, "1", false));
            }
        }
        // Both calendars get the same map, which replaces their earlier schemes.
        homeActivity.mCalendarView.setSchemeDate(schemes);
        homeActivity.calendarView.setSchemeDate(schemes);
    }

    /**
     * Builds cachedDayList for the add-symptoms list: one Item per recorded value with its name
     * and icon, value 1 for most entries and 2 for notes. An "ad" Item is inserted after the first
     * real entry, so the ad sits second whenever the record has anything and is absent for an
     * empty record. Unlike showSymptomIcons, every symptom and medicine is listed.
     */
    public final void fillItems(SymptomBean symptomBean){
        //流量
        cachedDayList.clear();
        if(!"".equals(symptomBean.getFlow())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getFlow();
            item.index = symptomBean.getFlow().equals("Light")?R.mipmap.icon_flow_light:symptomBean.getFlow().equals("Medium")?R.mipmap.icon_flow_medium:R.mipmap.icon_flow_heavy;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
        //性行为
        if(!"".equals(symptomBean.getSex())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getSex();
            if(symptomBean.getSex().equals("Once")){
                item.index = R.mipmap.icon_sex_no_sex;
            }else if(symptomBean.getSex().equals("Twice")){
                item.index = R.mipmap.icon_sex_protected;
            }else if(symptomBean.getSex().equals("Thrice")){
                item.index = R.mipmap.icon_sex_unprotected;
            }else if(symptomBean.getSex().equals("Quartic")){
                item.index = R.mipmap.icon_sex_masturbation;
            }else if(symptomBean.getSex().equals("Quintic")){
                item.index = R.mipmap.icon_sex_quintic;
            }
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
        //心情
        if(!"".equals(symptomBean.getMood())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getMood();
            item.index = symptomBean.getMood().equals("I'm   OK")?R.mipmap.icon_mood_ok:symptomBean.getMood().equals("Happy")?R.mipmap.icon_mood_happy:symptomBean.getMood().equals("Angry")?R.mipmap.icon_mood_angry:symptomBean.getMood().equals("Sad")?R.mipmap.icon_mood_sad:R.mipmap.icon_mood_worried;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
        //白带
        if(!"".equals(symptomBean.getLeucorrhea())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getLeucorrhea();
            item.index = symptomBean.getLeucorrhea().equals("Dry")?R.mipmap.icon_dry:symptomBean.getLeucorrhea().equals("Sticky")?R.mipmap.icon_sticky:symptomBean.getLeucorrhea().equals("Emulsion")?R.mipmap.icon_emulsion:symptomBean.getLeucorrhea().equals("Water")?R.mipmap.icon_water:R.mipmap.icon_albumen;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }

        //症状
        if(null != symptomBean.getSymptoms() && symptomBean.getSymptoms().size() > 0){
            // Each symptom gets its own Item. Names outside the list take the nausea icon.
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                String selectedSymptoms = symptomBean.getSymptoms().get(i);
                Item item = new Item();
                item.value = 1;
                item.name = symptomBean.getSymptoms().get(i);
                item.index = selectedSymptoms.equals("Fine")?R.mipmap.icon_symptom_fine:selectedSymptoms.equals("Cramps")?R.mipmap.icon_symptom_cramps:selectedSymptoms.equals("Tender   Breasts")?R.mipmap.icon_symptom_tender_breasts:selectedSymptoms.equals("Headache")?R.mipmap.icon_symptom_headache:selectedSymptoms.equals("Acne")?R.mipmap.icon_symptom_acne:selectedSymptoms.equals("Fatigue")?R.mipmap.icon_symptom_fatigue:selectedSymptoms.equals("Diarrhea")?R.mipmap.icon_symptom_diarrhea:selectedSymptoms.equals("BackAche")?R.mipmap.icon_symptom_backache:selectedSymptoms.equals("Constipation")?R.mipmap.icon_symptom_constipation:selectedSymptoms.equals("Insomnia")?R.mipmap.icon_symptom_insomnia:selectedSymptoms.equals("Bloating")?R.mipmap.icon_symptom_bloating:R.mipmap.icon_symptom_nausea;
                cachedDayList.add(item);
                if(cachedDayList.size() == 1){
                    Item ad = new Item();
                    ad.name = "ad";
                    ad.value = 1;
                    cachedDayList.add(ad);
                }
            }
        }
        if(null != symptomBean.getMedicines() && symptomBean.getMedicines().size() > 0){
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                String selectedMedies = symptomBean.getMedicines().get(i);
                Item item = new Item();
                item.value = 1;
                item.name = symptomBean.getMedicines().get(i);
                // Any medicine other than "Folic   acid" takes the multidimensional icon.
                item.index = selectedMedies.equals("Folic   acid")?R.mipmap.icon_folic_acid:R.mipmap.icon_multidimensional;
                cachedDayList.add(item);
                if(cachedDayList.size() == 1){
                    Item ad = new Item();
                    ad.name = "ad";
                    ad.value = 1;
                    cachedDayList.add(ad);
                }
            }
        }

        //备注
        if(!"".equals(symptomBean.getNotes())){
            Item item = new Item();
            // Notes carry value 2, with the note text as their name.
            item.value = 2;
            item.name = symptomBean.getNotes();
            item.index = R.mipmap.icon_notes_edit;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
    }


    /**
     * Sets section.count to the card value of the day (name) for a base picked from the offset
     * dayListSize - textLength - 9 and from dayLength. For example, dayListSize 15 with textLength
     * 0 gives offset 6, and dayLength 2 then takes the base 85.
     */
    public final void calculateTextWidth(String name,Section section,int dayListSize,int textLength,int dayLength){
        int width;
        // outside cases 1..10 the section is left unchanged
        switch (dayListSize - textLength - 9) {
            // Windows up to five days long take a base by day from the start: 85, 75, 60, 45, and
            // 30 for any later day. Example: window 3 and day 2 give 75.
            case 1:
                width = AppUtils.countFor(name, 85);
                break;
            case 2:
                width = AppUtils.countFor(name, dayLength==1?85:75);
                break;
            case 3:
                width = AppUtils.countFor(name, dayLength==1?85:dayLength==2?75:60);
                break;
            case 4:
                width = AppUtils.countFor(name, dayLength==1?85:dayLength==2?75:dayLength==3?60:45);
                break;
            case 5:
                width = AppUtils.countFor(name, dayLength==1?85:dayLength==2?75:dayLength==3?60:dayLength==4?45:30);
                break;
            // From six days on, the peak of 85 moves later: day 2 at six, day 3 at seven, day 4 at
            // eight, day 5 at nine and day 6 at ten. Lower bases sit around the peak, and unlisted
            // days get 30. Example: window 9 and day 7 give 60.
            case 6:
                width = AppUtils.countFor(name,dayLength==1||dayLength==3?75:dayLength==2?85:dayLength==4?60:dayLength==5?45:30);
                break;
            case 7:
                width = AppUtils.countFor(name,dayLength==2||dayLength==4?75:dayLength==3?85:dayLength==5?60:dayLength==6?45:30);
                break;
            case 8:
                width = AppUtils.countFor(name,dayLength==2?52:dayLength==3||dayLength==5?75:dayLength==4?85:dayLength==6?60:dayLength==7?45:30);
                break;
            case 9:
                width = AppUtils.countFor(name,dayLength==2||dayLength==8?45:dayLength==3||dayLength==7?60:dayLength==4||dayLength==6?75:dayLength==5?85:30);
                break;
            case 10:
                width = AppUtils.countFor(name,dayLength==2?41:dayLength==3?52:dayLength==4?63:dayLength==5||dayLength==7?75:dayLength==6?85:dayLength==8?60:dayLength==9?45:30);
                break;
            default:
                return;
        }
        // Reached only for window lengths 1 to 10.
        section.count = width;
    }


    /**
     * Copies the arguments into a new calendar day: type becomes its scheme colour and the test
     * parameter its scheme text. mark is not kept.
     */
    public final com.haibin.calendarview.Calendar buildScheme(int year, int month, int day, int type, String test, boolean mark){
        com.haibin.calendarview.Calendar scheme = new com.haibin.calendarview.Calendar();
        scheme.setYear(year);
        scheme.setMonth(month);
        scheme.setDay(day);
        scheme.setSchemeColor(type);
        scheme.setScheme(test);
        return scheme;
    }
    public int pendingCount;
    public String firstDate;

    /**
     * Sets up the screen once. It moves lastDate past elapsed cycles, fills AppData.symbolMap,
     * starts the Pro order check, and shows either the first-run guide or the ads and unlock
     * dialog. It wires the panel, menu and switch listeners, then runs refreshState,
     * loadCalendarData and setupPager in that order and sets both calendar ranges. loadingDialog
     * is created last.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The more-apps icons are brought in front of their siblings.
        iv_more_app_close.bringToFront();
        iv_more_app_ad.bringToFront();
        if (PreferenceUtil.getBoolean("isBannerClose", false)) {
            iv_more_app_ad.setVisibility(View.GONE);
            iv_more_app_close.setVisibility(View.GONE);
            banner_more.setVisibility(View.GONE);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.e("1906", "height: " + dm.heightPixels + " , width: " + dm.widthPixels);

        // The local periodLength is read from the cycleLength key and durationLength from the
        // periodLength key. The history rows below use them as cycle and period.
        String dateLast = ListController.getString("lastDate", null);
        int periodLength = ListController.getInt("cycleLength", 0);
        int durationLength = ListController.getInt("periodLength", 0);
        // First run: lastDate jumps forward by whole elapsed cycles without saving history, and
        // nowPeriodLength starts at the default period. Example with cycle 28: a 60-day gap moves
        // lastDate by 56, and a gap of 28 to 55 moves it by 28.
        if (!ListController.getBoolean("isNotFirstInto", false)) {
            int day;
            // 跳过已经过去的完整周期，把上次经期日期推到最近一个周期
            if (AppUtils.gapFromToday(dateLast) >= ListController.getInt("cycleLength", 0) * 2) {
                day = AppUtils.gapFromToday(dateLast);
                day = (day / ListController.getInt("cycleLength", 0)) * ListController.getInt("cycleLength", 0);
                ListController.putString("lastDate", AppUtils.addDays(dateLast, day));
            } else if (AppUtils.gapFromToday(dateLast) >= ListController.getInt("cycleLength", 0)) {
                day = ListController.getInt("cycleLength", 0);
                ListController.putString("lastDate", AppUtils.addDays(dateLast, day));
            }

            ListController.putInt("nowPeriodLength", durationLength);
            ListController.putBoolean("isNotFirstInto", true);
        } else if (AppUtils.gapFromToday(dateLast) >= ListController.getInt("cycleLength", 0) * 2) {
            int day = AppUtils.gapFromToday(dateLast);
            day = (day / ListController.getInt("cycleLength", 0)) * ListController.getInt("cycleLength", 0);
            ListController.putString("lastDate", AppUtils.addDays(dateLast, day));
            Log.e("2006", "forGap: " + (AppUtils.gapFromToday(dateLast) / ListController.getInt("cycleLength", 0)));
            // The loop count comes from dateLast, the value read before lastDate was rewritten.
            for (int i = 0; i < AppUtils.gapFromToday(dateLast) / ListController.getInt("cycleLength", 0); i++) {
                String realLastDate = AppUtils.addDays(dateLast, i * ListController.getInt("cycleLength", 0));
                Log.e("2006", "realLastDate: " + realLastDate);
                HistogramBean bean = new HistogramBean();
                bean.setMonth(realLastDate);
                bean.setCycle(periodLength);
                bean.setPeriod(durationLength);
                // calLuteal is cycle minus period and picks cycleNum with the same bounds of 19
                // and 9 used elsewhere. Over 19, the window starts cycle - 19 days after the row's
                // start.
                int calLuteal = periodLength - durationLength;
                if (calLuteal > 19) {
                    bean.setCycleNum(4);
                    //当前周期的排卵日期
                    String ovulationFirstDay = AppUtils.addDays(realLastDate, calLuteal - 19 + durationLength);
                    bean.setOvulationFirstDay(ovulationFirstDay);
                } else if (calLuteal > 9 && calLuteal <= 19) {
                    bean.setCycleNum(3);
                    //当前周期的排卵日期
                    String ovulationFirstDay = AppUtils.addDays(realLastDate, durationLength);
                    bean.setOvulationFirstDay(ovulationFirstDay);
                } else if (calLuteal <= 9) {
                    bean.setCycleNum(2);
                }
                bean.save();
            }
        } else if (AppUtils.gapFromToday(dateLast) >= ListController.getInt("cycleLength", 0)) {
            ListController.putString("lastDate", AppUtils.addDays(dateLast, ListController.getInt("cycleLength", 0)));

            HistogramBean bean = new HistogramBean();
            bean.setMonth(dateLast);
            bean.setCycle(periodLength);
            bean.setPeriod(durationLength);
            int calLuteal = periodLength - durationLength;
            if (calLuteal > 19) {
                bean.setCycleNum(4);
                //当前周期的排卵日期
                String ovulationFirstDay = AppUtils.addDays(dateLast, calLuteal - 19 + durationLength);
                bean.setOvulationFirstDay(ovulationFirstDay);
            } else if (calLuteal > 9 && calLuteal <= 19) {
                bean.setCycleNum(3);
                //当前周期的排卵日期
                String ovulationFirstDay = AppUtils.addDays(dateLast, durationLength);
                bean.setOvulationFirstDay(ovulationFirstDay);
            } else if (calLuteal <= 9) {
                bean.setCycleNum(2);
            }
            bean.save();
        }

        AppData.symbolMap.clear();
        //判断某个权限是否被用户赋予
        Log.e("1907", "lacksPermissions: " + hasMissingPermission(this, permissions));
        AppData.symbolMap.put("No sex", "\u6ca1\u6709");
        AppData.symbolMap.put("Protected", "\u4fdd\u62a4\u6027\u884c\u4e3a");
        AppData.symbolMap.put("Unprotected", "\u65e0\u4fdd\u62a4\u6027\u884c\u4e3a");
        AppData.symbolMap.put("Masturbation", "\u81ea\u6170");
        AppData.symbolMap.put("I'm   OK", "\u6b63\u5e38");
        AppData.symbolMap.put("Happy", "\u5f00\u5fc3");
        AppData.symbolMap.put("Angry", "\u751f\u6c14");
        AppData.symbolMap.put("Sad", "\u4f24\u5fc3");
        AppData.symbolMap.put("Worried", "\u82e6\u607c");
        AppData.symbolMap.put("Light", "\u5c11\u91cf");
        AppData.symbolMap.put("Medium", "\u9002\u4e2d");
        AppData.symbolMap.put("Heavy", "\u8f83\u591a");
        AppData.symbolMap.put("Fine", "\u6b63\u5e38");
        AppData.symbolMap.put("Cramps", "\u7ede\u75db");
        AppData.symbolMap.put("Tender   Breasts", "\u4e73\u623f\u538b\u75db");
        AppData.symbolMap.put("Headache", "\u5934\u75db");
        AppData.symbolMap.put("Acne", "\u7c89\u523a");
        AppData.symbolMap.put("Fatigue", "\u75b2\u5026");
        AppData.symbolMap.put("Diarrhea", "\u8179\u6cfb");
        AppData.symbolMap.put("BackAche", "\u80cc\u75db");
        AppData.symbolMap.put("Constipation", "\u4fbf\u79d8");
        AppData.symbolMap.put("Insomnia", "\u5931\u7720");
        AppData.symbolMap.put("Bloating", "\u8179\u80c0");
        AppData.symbolMap.put("Nausea", "\u6076\u5fc3");

        AppData.symbolMap.put("Folic   acid", "\u53f6\u9178");
        AppData.symbolMap.put("Multidimensional", "\u591a\u7ef4\u7247");
        AppData.symbolMap.put("Dry", "\u5e72\u71e5");
        AppData.symbolMap.put("Sticky", "\u9ecf\u7a20");
        AppData.symbolMap.put("Emulsion", "\u4e73\u6db2\u72b6");
        AppData.symbolMap.put("Water", "\u6c34\u72b6");
        AppData.symbolMap.put("Albumen", "\u86cb\u6e05\u72b6");
        AppData.symbolMap.put("Once", "\u4e00\u6b21");
        AppData.symbolMap.put("Twice", "\u4e24\u6b21");
        AppData.symbolMap.put("Thrice", "\u4e09\u6b21");
        AppData.symbolMap.put("Quartic", "\u56db\u6b21");
        AppData.symbolMap.put("Quintic", "\u4e94\u6b21");

        // Kept for stopEffects.
        particleSmasher = new ParticleSmasher(this);

        //今天日期赋值
        Calendar todayCalendar = Calendar.getInstance();
        // selectedDate starts as today, unpadded; loadCalendarData and setupPager then use it.
        selectedDate = todayCalendar.get(Calendar.YEAR) + "-" + (todayCalendar.get(Calendar.MONTH) + 1) + "-" + todayCalendar.get(Calendar.DAY_OF_MONTH);

        // When a paid order is found, showVipDialog switches the screen to Pro.
        PayUtil.checkOrderForHome(App.getContext(), this, "YOUR_APP_ID", "YOUR_APP_SECRET", "fertile_vip", "PRO\u9ad8\u7ea7\u7248", BFYConfig.getOtherParamsForKey("money", "39"), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showVipDialog(HomeActivity.this, 0);
            }
        });

        // The swipe-back gesture is turned off on this screen.
        getSwipeBackLayout().setEnableGesture(false);

        // The guide shows until the guide's last tap stores the swipe key. Its images follow the
        // app language.
        if (!ListController.getBoolean("swipe", false)) {
            if ("zh".equals(AppUtils.getLanguage())) {
                iv_swipe_left_or_right.setImageResource(R.mipmap.pic_swipe_left_or_right_zh);
                iv_vertical_pull_up.setImageResource(R.mipmap.icon_vertical_pull_up_zh);
                iv_guide_camera_click.setImageResource(R.mipmap.icon_guide_camera_click_zh);
                iv_guide_add_click.setImageResource(R.mipmap.icon_guide_add_click_zh);
            } else {
                iv_swipe_left_or_right.setImageResource(R.mipmap.pic_swipe_left_or_right);
                iv_vertical_pull_up.setImageResource(R.mipmap.icon_vertical_pull_up);
                iv_guide_camera_click.setImageResource(R.mipmap.icon_guide_camera_click);
                iv_guide_add_click.setImageResource(R.mipmap.icon_guide_add_click);
            }

            rl_swipe_left_or_right.setVisibility(View.VISIBLE);

            //平移动画的起始位置和最终位置
            int startX = iv_swipe_vertical_finger.getLeft();
            // x stays put and y moves 150 px up; the move repeats every 1500 ms.
            int endX = iv_swipe_vertical_finger.getLeft();
            int startY = iv_swipe_vertical_finger.getTop();
            int endY = iv_swipe_vertical_finger.getTop() - 150;
            // The finger swings between 0 and 15 degrees about its horizontal centre and bottom
            // edge.
            RotateAnimation animation = new RotateAnimation(0f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            animation.setInterpolator(new CycleInterpolator(10));//控制摆动的循环次数
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(20000);
            iv_swipe_finger.setAnimation(animation);
            TranslateAnimation dismissAction = new TranslateAnimation(startX, endX, startY, endY);
            dismissAction.setRepeatCount(Animation.INFINITE);
            dismissAction.setDuration(1500);//设置动画时间
            iv_swipe_vertical_finger.setAnimation(dismissAction);
            // HomeTouchListener handles touches on the swipe guide.
            rl_swipe_left_or_right.setOnTouchListener(new HomeTouchListener(this));

        } else {
            // Guide already seen: the ad entry and banner are set from the Pro flag, the period
            // window and the ad and banner block flags.
            if (ListController.getBoolean("isPro", false)) {
                iv_home_ad.setVisibility(View.GONE);
                csl_log_banner.setVisibility(View.GONE);
            } else {
                if (!AppUtils.isPeriodWindow()) {
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    if (AppUtils.isAdBlocked()) {
                        csl_log_banner.setVisibility(View.GONE);
                        iv_home_ad.setVisibility(View.INVISIBLE);
                    } else {
                        if (!ListController.getBoolean("isPro", false)) {
                            iv_home_ad.setVisibility(View.VISIBLE);
                        }

                        if (AppUtils.isBannerBlocked()) {
                            csl_log_banner.setVisibility(View.GONE);
                        } else {
                            if (!App.adClosed) {
                                csl_log_banner.setVisibility(View.VISIBLE);
                                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container);
                            }
                        }
                    }
                }
            }

            // For an unlocked selected day, adShowTime counts launches. The ad entry shows on
            // three launches a day. The next launch resets the count, sets the entry INVISIBLE and
            // stores today under adShow, so later launches that day skip this block.
            if (!ListController.getBoolean("isPro", false) && AppUtils.isPeriodWindow()) {
                if (ListController.getString("lockDay", "").contains(AppUtils.toKey(selectedDate))) {
                    if (AppUtils.isAdBlocked()) {
                        iv_home_ad.setVisibility(View.INVISIBLE);
                    } else {
                        boolean isNeedShowAdDialog;
                        if (TextUtils.isEmpty(ListController.getString("adShow", "")) || !ListController.getString("adShow", "").equals(AppUtils.formatDate(System.currentTimeMillis()))) {
                            isNeedShowAdDialog = true;
                        } else {
                            isNeedShowAdDialog = false;
                        }

                        if (isNeedShowAdDialog) {
                            if (ListController.getInt("adShowTime", 0) < 3) {
                                AppUtils.trackEvent(this, "007_.2.0.0_ad6");
                                if (!ListController.getBoolean("isPro", false)) {
                                    iv_home_ad.setVisibility(View.VISIBLE);
                                }
                                ListController.putInt("adShowTime", ListController.getInt("adShowTime", 0) + 1);
                            } else {
                                ListController.putInt("adShowTime", 0);
                                iv_home_ad.setVisibility(View.INVISIBLE);
                                ListController.putString("adShow", AppUtils.formatDate(System.currentTimeMillis()));
                            }
                        }
                    }
                } else {
                    Log.e("2009", "initView: CommonUtil.compleDate(selectDate)");
                    // A still-locked day opens the unlock dialog with periodAward 0.
                    showUnlockDialog(AppUtils.toKey(selectedDate), 0);
                }
            }

            // Any update result other than none opens the update dialog, forced when the result is
            // a force update.
            BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
                @Override
                public void onResult(ShowUpdateType showUpdateType) {
                    if (showUpdateType != ShowUpdateType.ShowUpdateTypeNone) {
                        refreshSync(HomeActivity.this, showUpdateType == ShowUpdateType.ShowUpdateTypeForceUpdate);
                    }
                }
            });
            rl_swipe_left_or_right.setVisibility(View.GONE);
        }

        // dragView starts invisible. The slide listener fades it in as the panel opens and fades
        // tv_pull_up_calendar out.
        dragView.setAlpha(0);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("1904", "onPanelSlide, offset " + slideOffset);
                dragView.setAlpha(slideOffset);
                tv_pull_up_calendar.setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e("1904", "onPanelStateChanged " + newState.toString());

                // The first time the panel collapses, firstSlide is stored as true.
                if (!newState.toString().equals("EXPANDED") && newState.toString().equals("COLLAPSED")) {
                    Log.e("1904", "firstSlide: " + ListController.getBoolean("firstSlide", false));
                    if (!ListController.getBoolean("firstSlide", false)) {
                        ListController.putBoolean("firstSlide", true);
                    }
                }
            }
        });
        BFYMethod.setShowMoreApp(rl_setting_more);

        // Uses the cached more-app pictures when BFYConfig has them. Otherwise it requests them
        // and fills the banner when the result arrives.
        if (BFYConfig.getMoreAppPics() != null) {
            ArrayList<String> images = BFYConfig.getMoreAppPics();
            BannerImageAdapter adapter = new BannerImageAdapter();

            banner_more.setPages(images, adapter)
                    .setCurrentPage(0)
                    .start();
        } else {
            BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                @Override
                public void onResult(boolean isSucc, ArrayList<String> image) {
                    setBannerImages(HomeActivity.this, image);
                }
            });
        }

        // The top calendar opens on today.
        calendarView.scrollToCurrent();
        //动态设置 CalendarView 内日期项（即每个具体日期的表示区域）的高度。
        calendarView.setCalendarItemHeight((int) getResources().getDimension(R.dimen.home_log_item_height));

        slideMenuLayout.addOnSlideChangedListener(new OnSlideChangedListener() {
            @Override
            public void onSlideChanged(SlideMenuLayout view, boolean isLeftSlideOpen, boolean isRightSlideOpen) {
                Log.e("1904", "onSlideChanged:" + "isLeftSlideOpen=" + isLeftSlideOpen + ":" + "isRightSlideOpen=" + isRightSlideOpen);

                // Right menu open: the panel and banner are hidden. When it closes, the panel
                // collapses and the ad entries come back where allowed.
                if (isRightSlideOpen) {
                    tv_pull_up_calendar.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    csl_log_banner.setVisibility(View.GONE);
                    Log.e("1904", "getTestDimens: " + getResources().getDimensionPixelOffset(R.dimen.log_height));
                } else {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    tv_pull_up_calendar.setVisibility(View.VISIBLE);
                    if (!ListController.getBoolean("isPro", false) && AppUtils.isPeriodWindow()) {
                        if (!AppUtils.isAdBlocked()) {
                            if (!ListController.getBoolean("isPro", false)) {
                                iv_home_ad.setVisibility(View.VISIBLE);
                            }
                            if (AppUtils.isBannerBlocked()) {
                                csl_log_banner.setVisibility(View.GONE);
                            } else {
                                if (!App.adClosed) {
                                    csl_log_banner.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            iv_home_ad.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        // refreshState reads the keys adjusted above, so it runs after them. loadCalendarData then
        // installs the listeners, and setupPager builds the cards for selectedDate.
        refreshState();

        //当前月
        tv_current_month.setText(AppUtils.formatMonth(selectedDate));

        loadCalendarData();

        setupPager();

        calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));

        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));

        // Both calendars start at the month of the first history row, or at lastDate's month when
        // there are no rows, and end at the fixed upper bound given in the call.
        List<HistogramBean> histogramAll = DataSupport.findAll(HistogramBean.class);
        if (histogramAll.size() != 0) {
            HistogramBean bean = histogramAll.get(0);
            String month = bean.getMonth();
            String[] monthArray = month.split("-");
            mCalendarView.setRange(Integer.parseInt(monthArray[0]),
                    Integer.parseInt(monthArray[1]),
                    1,
                    2099,
                    12,
                    31);
            calendarView.setRange(Integer.parseInt(monthArray[0]),
                    Integer.parseInt(monthArray[1]),
                    1,
                    2099,
                    12,
                    31);
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String[] lastDateArray = lastDate.split("-");
                calendarView.setRange(Integer.parseInt(lastDateArray[0]),
                        Integer.parseInt(lastDateArray[1]),
                        1,
                        2099,
                        12,
                        31);
                mCalendarView.setRange(Integer.parseInt(lastDateArray[0]),
                        Integer.parseInt(lastDateArray[1]),
                        1,
                        2099,
                        12,
                        31);
            }
        }

        // The first toggle ever shows an explanation layer whose buttons call permissionCallback;
        // later toggles check the permissions directly. Turning the switch on needs both calendar
        // permissions before reminders are marked. Turning it off removes reminders on a
        // background thread.
        switch_reminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                Log.e("1907", "isChecked: " + isChecked);
                if (ListController.getBoolean("isFirstCalendar", true)) {
                    ListController.putBoolean("isFirstCalendar", false);
                    PermissionCallback permissionCallback = new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (!isChecked) {
                                return;
                            }
                            if (!hasMissingPermission(HomeActivity.this, permissions)) {
                                markPredictedDates();
                                ListController.putBoolean("switch", isChecked);
                                Toast.makeText(HomeActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                            } else {
                                // When READ_CALENDAR itself is missing, both permissions are
                                // requested and onRequestPermissionsResult finishes the work;
                                // otherwise reminders are marked at once.
                                if (ContextCompat.checkSelfPermission(HomeActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);
                                } else {
                                    markPredictedDates();
                                    ListController.putBoolean("switch", isChecked);
                                }
                            }
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(HomeActivity.this, "需要开启日历权限", Toast.LENGTH_SHORT).show();
                            // Unchecking is posted so it runs after this callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    switch_reminder.setChecked(false);
                                    ListController.putBoolean("switch", false);
                                }
                            });
                        }
                    };
                    AnyLayer.with(HomeActivity.this)
                            .contentView(R.layout.dialog_splash_permission)
                            .cancelableOnTouchOutside(false)
                            .cancelableOnClickKeyBack(false)
                            .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.white30))
                            .onClickToDismiss(R.id.btn_know, new PermissionAllowClickListener(permissionCallback))
                            .onClickToDismiss(R.id.btn_not_know, new PermissionDenyClickListener(permissionCallback))
                            .bindData(ListController::bindTipsTwo)
                            .show();
                } else {
                    if (isChecked) {
                        if (!hasMissingPermission(HomeActivity.this, permissions)) {
                            //不缺少
                            markPredictedDates();
                            ListController.putBoolean("switch", isChecked);
                            Toast.makeText(HomeActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            //缺少
                            if (ContextCompat.checkSelfPermission(HomeActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                // Later toggles do not request permission. A missing READ_CALENDAR
                                // only shows a toast and unchecks the switch.
                                Toast.makeText(HomeActivity.this, "需要开启日历权限", Toast.LENGTH_SHORT).show();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        switch_reminder.setChecked(false);
                                        ListController.putBoolean("switch", false);
                                    }
                                });
                                return;
                            } else {
                                markPredictedDates();
                            }
                        }
                    } else {
                        // Removal runs only when both calendar permissions are held.
                        if (hasMissingPermission(HomeActivity.this, permissions)) {
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NotificationHelper.removeReminders(HomeActivity.this, getResources().getString(R.string.app_name));
                            }
                        }).start();
                    }
                    // For later toggles, the switch key follows the toggle whenever the code
                    // reaches this line.
                    ListController.putBoolean("switch", isChecked);
                }
            }
        });

        Log.e("2008", "lockDay: " + ListController.getString("lockDay", ""));

        Log.e("2008", "selectDate: " + selectedDate);

        // Created after setupPager has already run, which is why setupPager checks it for null.
        loadingDialog = new ProgressDialog(HomeActivity.this, R.style.loading_progress);
        loadingDialog.tvMessage.setText("loading...");
    }
    public int languageIndex = 0;
    /**
     * Storage permission requested by the share layer. onRequestPermissionsResult handles its
     * one-element answer according to shareType.
     */
    public String[] REQUEST_PERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Time of the last accepted tap on mCalendarView. A second tap on the same date within 500 ms
     * of it counts as a double tap.
     */
    public long lastRefreshTime = 0L;
    public boolean adLoaded = false;
    public int rewardType = 0;

    /**
     * Returns true at the first permission whose check gives PERMISSION_DENIED; an empty array
     * gives false.
     */
    public static boolean hasMissingPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    public HomeActivity() {
        new ArrayList<>();
        String[] requiredPermissions = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /**
     * The static helpers from here on read or write this activity's fields, or forward to its
     * instance methods. The setters return the value they store. The listeners in loadCalendarData
     * use them.
     */
    public static long setTimestamp(HomeActivity activity, long time) {
        activity.lastRefreshTime = time;
        return time;
    }

    public static CalendarPagerAdapter getSchemeTable(HomeActivity activity) {
        return activity.cycleInfo;
    }

    public static MoodListAdapter setFirstRowAdapter(HomeActivity activity, MoodListAdapter holder) {
        activity.firstRowAdapter = holder;
        return holder;
    }

    public static String setSelectedDate(HomeActivity activity, String date) {
        activity.selectedDate = date;
        return date;
    }

    /**
     * Forwards to renderTopInfo. pregnancyState 0, 1, 2 and 3 pick the period, window, normal and
     * fertile-day texts.
     */
    public static void updateTopText(HomeActivity activity, int phaseDay, int cycleDay, int pregnancyState) {
        activity.renderTopInfo(phaseDay, cycleDay, pregnancyState);
    }

    public static void applySymptom(HomeActivity activity, SymptomBean bean) {
        activity.showSymptomIcons(bean);
    }

    public static void showUnlockDialog(HomeActivity activity, String date, int periodAward) {
        activity.showUnlockDialog(date, periodAward);
    }

    public static boolean setClickLocked(HomeActivity activity, boolean locked) {
        activity.clickLocked = locked;
        return locked;
    }

    public static MoodListAdapter setSecondRowAdapter(HomeActivity activity, MoodListAdapter holder) {
        activity.secondRowAdapter = holder;
        return holder;
    }

    /**
     * Builds a Section through buildDayInfo, which also appends the date to timestamps.
     */
    public static Section callFindSection(HomeActivity activity, String key) {
        return activity.buildDayInfo(key);
    }

    public static void callOnDayAction(HomeActivity activity, int action) {
        // Action 1 is the unlock dialog's "review to unlock": the app's page in the store.
        BFYMethod.score(activity);
    }

    public static void refreshSync(HomeActivity activity, boolean flag) {
        activity.showUpdateDialog(flag);
    }

    /**
     * Reports clickLocked, the guard for taps that start another screen.
     */
    public static boolean isSyncing(HomeActivity activity) {
        return activity.clickLocked;
    }

    public static boolean isFertileDayStatic(HomeActivity activity, int cycle, int period, int windowDay) {
        return activity.isFertileDay(cycle, period, windowDay);
    }

    public static String getSelectedDate(HomeActivity activity) {
        return activity.selectedDate;
    }

    public static String getPeriodDate(HomeActivity activity) {
        return activity.lastDate;
    }

    public static int getNowPeriodLength(HomeActivity activity) {
        return activity.nowPeriodLength;
    }

    public static String findNearestMonthToToday(HomeActivity activity) {
        return activity.findNearestMonthToToday();
    }

    public static List<Long> getTimestamps(HomeActivity activity) {
        return activity.timestamps;
    }

    public static void loadCalendarData(HomeActivity activity) {
        activity.loadCalendarData();
    }

    public static String getCurrentMonth(HomeActivity activity) {
        return activity.currentMonth;
    }

    public static void dismissPanel(HomeActivity activity) {
        activity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public static long getTimestamp(HomeActivity activity) {
        return activity.lastRefreshTime;
    }

    public static int getCycleLength(HomeActivity activity) {
        return activity.cycleLength;
    }

    public static int getPeriodLength(HomeActivity activity) {
        return activity.periodLength;
    }

    public static MoodListAdapter getFirstRowAdapter(HomeActivity activity) {
        return activity.firstRowAdapter;
    }

    public static List getDayList(HomeActivity activity) {
        return activity.dayList;
    }

    public static List getBottomIcons(HomeActivity activity) {
        return activity.bottomIcons;
    }

    public static MoodListAdapter getSecondRowAdapter(HomeActivity activity) {
        return activity.secondRowAdapter;
    }

    public static int getDayIndex(HomeActivity activity) {
        return activity.currentIndex;
    }

    public static void initLanguageOptions(HomeActivity activity) {
        activity.initLanguageOptions();
    }

    public static void cleanSymptomRecords(HomeActivity activity) {
        activity.cleanSymptomRecords();
    }

    /**
     * Runs stopEffects before a reward video is shown, which hides the tip overlay.
     */
    public static void prepareRewardAd(HomeActivity activity) {
        activity.stopEffects();
    }

    /**
     * Offers the invite dialog, whose button shares the app.
     */
    public static void showInvitedDialog(HomeActivity activity) {
        activity.showInvitedDialog();
    }

    public static AnyLayer getAnyLayer(HomeActivity activity) {
        return activity.anyLayer;
    }

    public static void startTipsAnimation(HomeActivity activity) {
        activity.startTipsAnimation();
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * This callback does nothing. loadCalendarData sets it on mCalendarView and then replaces it
     * with an anonymous listener.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    /**
     * Shows the unlock dialog for date. periodAward 0 logs one event id and other values log
     * another. The close icon only logs; the well-received button dismisses and calls
     * callOnDayAction with 1. btn_not_now goes to UnlockAdClickListener, and the seven-days button
     * dismisses with a two-second debounce.
     */
    public final void showUnlockDialog(String date, int periodAward){
        AppUtils.trackEvent(this, "002_.2.0.0_ad1");
        AppUtils.trackEvent(this, periodAward == 0 ? "023_.2.1.0_ad22" : "027_.2.1.0_ad26");
        AnyLayer.with(this).contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        AppUtils.trackEvent(HomeActivity.this, "003_.2.0.0_ad2");
                    }
                }, R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        HomeActivity.callOnDayAction(HomeActivity.this, 1);
                    }
                })
                .onClick(R.id.btn_not_now, new UnlockAdClickListener(this, periodAward, date))
                .onClick(R.id.btn_see_seven_days, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        // ignore repeated taps within two seconds
                        if (System.currentTimeMillis() - lastClickTime < 2000){
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_not_now = anyLayer.getView(R.id.tv_not_now);
                        String todayString = AppUtils.formatDate(System.currentTimeMillis());

                        // For today, the not-now text changes to the today wording.
                        if (AppUtils.daysBetween(todayString, date) == 0){
                            tv_not_now.setText("查看今日概率");
                        }

                        TextView tv_unlock_tips = anyLayer.getView(R.id.tv_unlock_tips);
                        // The tip text changes when tv_top_day lacks the ovulation word, so it
                        // depends on renderTopInfo's last output.
                        if (!tv_top_day.getText().toString().contains("排卵")){
                            tv_unlock_tips.setText("精准预测受孕日！");
                        }
                    }
                })
                .show();
    }

    // Matches windowDay against the step expected for the gap between cycle and period.
    public final boolean isFertileDay(int cycle, int period, int windowDay) {
        // Any gap over 19 accepts only a windowDay of 6, and a gap of 9 or less is always false.
        // Example: cycle 25 and period 10 give a gap of 15, so id is 6 and only a windowDay of 2
        // returns true.
        if (cycle - period > 19) {
            if (windowDay == 6) {
                return true;
            }
        } else if (cycle - period <= 19 && cycle - period > 9) {
            // id runs from 1 to 10 here, because the gap is 10 to 19. A gap of exactly 10 (id 1)
            // returns true whatever windowDay is.
            int id = cycle - period - 9;
            if (id == 1) {
                return true;
            } else if (id == 2) {
                if (windowDay == 1) {
                    return true;
                }
            } else if (id == 3) {
                if (windowDay == 1) {
                    return true;
                }
            } else if (id == 4) {
                if (windowDay == 1) {
                    return true;
                }
            } else if (id == 5) {
                if (windowDay == 1) {
                    return true;
                }
            } else if (id == 6) {
                if (windowDay == 2) {
                    return true;
                }
            } else if (id == 7) {
                if (windowDay == 3) {
                    return true;
                }
            } else if (id == 8) {
                if (windowDay == 4) {
                    return true;
                }
            } else if (id == 9) {
                if (windowDay == 5) {
                    return true;
                }
            } else if (id == 10) {
                if (windowDay == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes tv_top_day and tv_top_content in Chinese or English. pregnancyState 0, 1 and 2 show
     * the period, window and normal texts with phaseDay and cycleDay. State 3 is the fertile day:
     * its title drops the day number only for Pro users, outside the period window, or for days in
     * lockDay. Other values leave the texts unchanged.
     */
    public final void renderTopInfo(int phaseDay, int cycleDay, int pregnancyState) {
        if (pregnancyState == 0) {
            if ("zh".equals(AppUtils.getLanguage())) {
                // phaseDay is the count within the phase and cycleDay is the count within the
                // whole cycle.
                tv_top_day.setText("姨妈期第" + phaseDay + "天");
                tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：极低");
            } else {
                tv_top_day.setText("Period day " + phaseDay);
                tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：Low");
            }
        } else if (pregnancyState == 1) {
            if ("zh".equals(AppUtils.getLanguage())) {
                tv_top_day.setText("排卵期第" + phaseDay + "天");
                tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
            } else {
                tv_top_day.setText("Ovulation day " + phaseDay);
                tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
            }
        } else if (pregnancyState == 2) {
            if ("zh".equals(AppUtils.getLanguage())) {
                tv_top_day.setText("安全期第" + phaseDay + "天");
                tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：低");
            } else {
                tv_top_day.setText("Normal day " + phaseDay);
                tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：Medium");
            }
        } else if (pregnancyState == 3) {
            boolean isPro = ListController.getBoolean("isPro", false);

            if (isPro){
                if ("zh".equals(AppUtils.getLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                }
                return;
            }
            // Non-Pro users inside the period window: a locked day shows the ordinary window-day
            // text, so the fertile day stays hidden until it is unlocked.
            if (AppUtils.isPeriodWindow()) {
                Log.e("1912", "lockDay: " + ListController.getString("lockDay", ""));
                Log.e("1912", "selectDate: " + selectedDate);

                String lockDate = ListController.getString("lockDay", "");
                if (lockDate.contains(AppUtils.toKey(selectedDate))) {
                    if ("zh".equals(AppUtils.getLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                    }
                } else {
                    if ("zh".equals(AppUtils.getLanguage())) {
                        tv_top_day.setText("排卵期第" + phaseDay + "天");
                        tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation day " + phaseDay);
                        tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                    }
                }
            } else {
                if ("zh".equals(AppUtils.getLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                }
            }
        }
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    public String tempDate;
    public int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Runs a PendingTask with currentIndex on the UI thread.
     */
    public final void postTask(int currentIndex) {
        runOnUiThread(new PendingTask(this, currentIndex));
    }

    /**
     * Shows the update dialog with a 1000 ms fade. Forced: outside taps do not close it, the close
     * icon is hidden, and the dialog stays open after the update button starts the update. Not
     * forced: outside taps close it, the close icon shows, and the button also dismisses. Back
     * closes neither.
     */
    public final void showUpdateDialog(boolean force) {
        AnyLayer anyLayer =
                AnyLayer.with(this)
                        .contentView(R.layout.dialog_update);
        if (force) {
            anyLayer.cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(getResources().getColor(R.color.black33))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(1000)
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(View target) {
                            return AnimHelper.createAlphaInAnim(target);
                        }

                        @Override
                        public Animator outAnim(View target) {
                            return AnimHelper.createAlphaOutAnim(target);
                        }
                    })
                    .bindData(layer -> ((ImageView) layer.getView(R.id.iv_data_error_close)).setVisibility(force ? View.GONE : View.VISIBLE))
                    .onClickToDismiss(R.id.iv_data_error_close)
                    .onClick(R.id.btn_update, new LayerManager.OnLayerClickListener() {
                        @Override
                        public void onClick(AnyLayer anyLayer, View v) {
                            BFYMethod.updateApk(HomeActivity.this);
                        }
                    });
        } else {
            anyLayer.cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(getResources().getColor(R.color.black33))
                    .gravity(Gravity.CENTER)
                    .defaultContentAnimDuration(1000)
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(View target) {
                            return AnimHelper.createAlphaInAnim(target);
                        }

                        @Override
                        public Animator outAnim(View target) {
                            return AnimHelper.createAlphaOutAnim(target);
                        }
                    })
                    .bindData(layer -> ((ImageView) layer.getView(R.id.iv_data_error_close)).setVisibility(force ? View.GONE : View.VISIBLE))
                    .onClickToDismiss(R.id.iv_data_error_close)
                    .onClickToDismiss(R.id.btn_update, (anyLayer1, v) -> BFYMethod.updateApk(HomeActivity.this));
        }
        anyLayer.show();
    }

    /**
     * Buys at the price from the money config (default "39"); PayResultDismissListener, created
     * with id, takes the result.
     */
    public final void startPayment(int id) {
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "39"), new PayResultDismissListener(this, id));
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onYearChange(int i) {

    }

    /**
     * Shows a random tip for date on a background thread. nextInt(6) - 1 gives -1 to 4, and -1
     * becomes 0, so indexes 0 to 4 are used and 0 comes up twice as often. zhTips and enTips need
     * at least five entries.
     */
    public final void showRandomTip(String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int n = new Random().nextInt(6) - 1;
                if (n == -1) n++;
                Log.e("1907", "n: " + n);
                if ("zh".equals(AppUtils.getLanguage())) {
                    AppUtils.showTip(HomeActivity.this, date, AppData.zhTips[n]);
                } else {
                    AppUtils.showTip(HomeActivity.this, date, AppData.enTips[n]);
                }
            }
        }).start();
    }

    /**
     * Among all history rows, returns the month with the smallest compareMonths value against
     * month that is 0 or more and below 100. Returns "" when no row qualifies or there are no
     * rows.
     */
    public final String findNearestMonth(String month) {
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() == 0) return "";
        int result = 100;
        String date = "";
        for (int i = 0; i < histogramBeans.size(); i++) {
            if (AppUtils.compareMonths(histogramBeans.get(i).getMonth(), month) >= 0) {
                if (AppUtils.compareMonths(histogramBeans.get(i).getMonth(), month) < result) {
                    result = AppUtils.compareMonths(histogramBeans.get(i).getMonth(), month);
                    date = histogramBeans.get(i).getMonth();
                }
            }
        }
        return date;
    }

    /**
     * Updates the top-day display and buttons from today's position in the current cycle.
     */
    public final void refreshState() {
        iv_about.setVisibility(View.VISIBLE);
        tv_log_today.setVisibility(View.GONE);
        cycleLength = ListController.getInt("cycleLength", 0);
        lastDate = ListController.getString("lastDate", null);
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        currentMonth = histogramBeans.size() == 0 ? lastDate : histogramBeans.get(0).getMonth();
        periodLength = ListController.getInt("periodLength", 0);
        nowPeriodLength = ListController.getInt("nowPeriodLength", 0);
        // days is today's 1-based day in the cycle, from 1 to cycleLength. Example: cycle 28 and a
        // 30-day gap give 30 % 28 + 1 = 3.
        int days = AppUtils.gapFromToday(lastDate) % cycleLength + 1;
        int logDay = 0;
        // Gap over 19: period days, then cycle - period - 19 normal days, then a 10-day window,
        // then normal days numbered from 1 again. Example with cycle 28 and period 5: period on
        // days 1-5, normal 6-9, window 10-19 as days 1-10, normal 20-28 as 1-9. The get button
        // shows only on the late normal days.
        if (cycleLength - nowPeriodLength > 19) {
            //周期间隔大于19
            if (nowPeriodLength - days < 0) {
                if (days - nowPeriodLength <= cycleLength - nowPeriodLength - 19) {
                    iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                    tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    logDay = days - nowPeriodLength;
                    renderTopInfo(logDay, days, 2);
                    btn_period_remove.setVisibility(View.VISIBLE);
                    btn_period_get.setVisibility(View.GONE);
                } else if (days - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                    tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    // isFertileDay picks state 3 for the one matching window day; the other window
                    // days get state 1.
                    if (isFertileDay(cycleLength, nowPeriodLength, days - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                        logDay = days - nowPeriodLength - (cycleLength - nowPeriodLength - 19);
                        renderTopInfo(logDay, days, 3);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        logDay = days - nowPeriodLength - (cycleLength - nowPeriodLength - 19);
                        renderTopInfo(logDay, days, 1);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    }
                } else {
                    iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                    tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    logDay = days - nowPeriodLength - (cycleLength - nowPeriodLength - 19);
                    renderTopInfo(logDay - 10, days, 2);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.VISIBLE);
                }
            } else {
                iv_add.setImageResource(R.mipmap.icon_add_period);
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                renderTopInfo(days, days, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            }
        } else if (cycleLength - nowPeriodLength <= 9 || cycleLength - nowPeriodLength > 19) {
            if (cycleLength - nowPeriodLength > 9) {
                return;
            }
            if (nowPeriodLength - days < 0) {
                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                logDay = days - nowPeriodLength;
                renderTopInfo(logDay, days, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            } else {
                iv_add.setImageResource(R.mipmap.icon_add_period);
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                renderTopInfo(days, days, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            }
        } else {
            // Gap 10 to 19: the window starts right after the period and lasts cycle - period - 9
            // days. Later normal days count from 1 after it.
            if (nowPeriodLength - days < 0) {
                if (days - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                    tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    if (isFertileDay(cycleLength, nowPeriodLength, days - nowPeriodLength)) {
                        renderTopInfo(days - nowPeriodLength, days, 3);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        renderTopInfo(days - nowPeriodLength, days, 1);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    }
                } else {
                    iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                    tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    logDay = days - nowPeriodLength - (cycleLength - nowPeriodLength - 9);
                    renderTopInfo(logDay, days, 2);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.VISIBLE);
                }
            } else {
                iv_add.setImageResource(R.mipmap.icon_add_period);
                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                renderTopInfo(days, days, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            }
        }
        // The back-to-today button hides because this is today's state.
        btn_period_today.setVisibility(View.GONE);
    }

    /**
     * For a day not shown as a period day, re-saves its record with an empty flow, or drops it
     * when nothing else is left. Then it removes every stored record that is neither a period
     * record nor has any content, and reloads AppData.symptomBeans. The test reads tv_top_day's
     * wording, so it must keep up with renderTopInfo's strings.
     */
    public final void cleanSymptomRecords() {
        if ("zh".equals(AppUtils.getLanguage())) {
            if (!tv_top_day.getText().toString().contains("姨妈")) {
                List<SymptomBean> finds = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                if (finds != null && finds.size() != 0) {
                    SymptomBean bean = finds.get(0);
                    SymptomBean symptomBean = new SymptomBean();
                    symptomBean.setFlow("");
                    symptomBean.setPeriod(bean.isPeriod());
                    symptomBean.setMedicines(bean.getMedicines());
                    symptomBean.setLeucorrhea(bean.getLeucorrhea());
                    symptomBean.setDate(bean.getDate());
                    symptomBean.setMood(bean.getMood());
                    symptomBean.setNotes(bean.getNotes());
                    symptomBean.setSex(bean.getSex());
                    symptomBean.setSymptoms(bean.getSymptoms());
                    // The old row is deleted before the copy is saved, which leaves at most one
                    // row for the date.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                    if (symptomBean.getLeucorrhea().equals("") &&
                            symptomBean.getMood().equals("") &&
                            symptomBean.getSex().equals("") &&
                            symptomBean.getNotes().equals("") &&
                            (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) &&
                            (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    } else {
                        symptomBean.save();
                    }
                }
            }
        } else {
            if (!tv_top_day.getText().toString().toLowerCase().contains("period")) {
                List<SymptomBean> finds = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                if (finds != null && finds.size() != 0) {
                    SymptomBean bean = finds.get(0);
                    SymptomBean symptomBean = new SymptomBean();
                    symptomBean.setFlow("");
                    symptomBean.setPeriod(bean.isPeriod());
                    symptomBean.setMedicines(bean.getMedicines());
                    symptomBean.setLeucorrhea(bean.getLeucorrhea());
                    symptomBean.setDate(bean.getDate());
                    symptomBean.setMood(bean.getMood());
                    symptomBean.setNotes(bean.getNotes());
                    symptomBean.setSex(bean.getSex());
                    symptomBean.setSymptoms(bean.getSymptoms());
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                    if (symptomBean.getLeucorrhea().equals("") &&
                            symptomBean.getMood().equals("") &&
                            symptomBean.getSex().equals("") &&
                            symptomBean.getNotes().equals("") &&
                            (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) &&
                            (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    } else {
                        symptomBean.save();
                    }
                }
            }
        }
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppData.symptomBeans.get(i);
                // Records with isPeriod true are kept even when they are empty.
                if (symptomBean.isPeriod() == false &&
                        symptomBean.getLeucorrhea().equals("") &&
                        symptomBean.getMood().equals("") &&
                        symptomBean.getSex().equals("") &&
                        symptomBean.getNotes().equals("") &&
                        (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) &&
                        (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
    }

    /**
     * Same search as findNearestMonth, measured against selectedDate.
     */
    public final String findNearestMonthToToday() {
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() == 0) return "";
        int result = 100;
        String date = "";
        for (int i = 0; i < histogramBeans.size(); i++) {
            if (AppUtils.compareMonths(histogramBeans.get(i).getMonth(), selectedDate) >= 0) {
                if (AppUtils.compareMonths(histogramBeans.get(i).getMonth(), selectedDate) < result) {
                    result = AppUtils.compareMonths(histogramBeans.get(i).getMonth(), selectedDate);
                    date = histogramBeans.get(i).getMonth();
                }
            }
        }
        return date;
    }

    /**
     * Reloads the cycle fields and their AppData copies, sets currentIndex, and installs the
     * listeners of both calendars. It fills the symptom rows for selectedDate and repaints both
     * calendars from history rows plus cycles projected from lastDate up to 124 days ahead.
     * Finally it deletes empty symptom records that lie outside a period. The set-listener calls
     * replace earlier listeners rather than stacking them.
     */
    public final void loadCalendarData() {
        cycleLength = ListController.getInt("cycleLength", 0);
        // 上次经期开始日期
        lastDate = ListController.getString("lastDate", null);
        // 历史经期列表
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            currentMonth = hiList.get(0).getMonth();
        } else {
            currentMonth = lastDate;
        }

        // AppData receives copies of these values for code outside this class.
        AppData.currentMonth = currentMonth;
        AppData.cycleLength = cycleLength;
        periodLength = ListController.getInt("periodLength", 0);
        nowPeriodLength = ListController.getInt("nowPeriodLength", 0);
        // Example: cycle 25 and period 10 give a gap of 15, so currentIndex becomes 3.
        if ((cycleLength - nowPeriodLength) > 19) {
            currentIndex = 4;
        } else if ((cycleLength - nowPeriodLength) > 9 &&
                (cycleLength - nowPeriodLength) <= 19) {
            currentIndex = 3;
        } else if ((cycleLength - nowPeriodLength) <= 9) {
            currentIndex = 2;
        }
        final Calendar calendar = Calendar.getInstance();
        selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);

        // 监听日历点击
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(currentMonth);
        calendarView.setNotSelectDate(currentMonth);

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String selectMonth = year + "-" + month;
                tv_current_month.setText(AppUtils.formatMonth(selectMonth));

            }
        });
        // On each week change, toggles the today shortcut and builds cards for any day in that
        // week, or in the seven days after it, that is later than the last timestamp.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                Log.e("1904", "weekCalendars: " + weekCalendars.size());
                Log.e("1904", "selectDate: " + selectedDate);
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + today);
                int todayLog = 0;
                List<String> weekDaysList = new ArrayList<>();
                for (int i = 0; i < weekCalendars.size(); i++) {
                    //把需要展示的天放到这个集合中
                    String selectDate = weekCalendars.get(i).getYear() + "-" + weekCalendars.get(i).getMonth() + "-" + weekCalendars.get(i).getDay();
                    weekDaysList.add(selectDate);
                    // todayLog needs today to be both inside the week and selected.
                    if (selectDate.equals(today) && today.equals(selectedDate)) {
                        todayLog = 1;
                    }
                }
                if (todayLog == 1) {
                    tv_top_log_today.setVisibility(View.GONE);
                    tv_current_month.setVisibility(View.VISIBLE);
                } else {
                    tv_top_log_today.setVisibility(View.VISIBLE);
                    if (!ListController.getBoolean("isPro", false)) {
                        tv_current_month.setVisibility(View.INVISIBLE);
                    }
                }
                weekDaysList.addAll(AppUtils.dateRange(AppUtils.addDays(weekDaysList.get(weekDaysList.size() - 1), 1), AppUtils.addDays(weekDaysList.get(weekDaysList.size() - 1), 7)));
                Log.e("1904", "weekDaysSize: " + weekDaysList.size());
                for (int i = 0; i < weekDaysList.size(); i++) {
                    // Reads the last timestamp, so setupPager must already have filled the list.
                    if (AppUtils.toTimestamp(weekDaysList.get(i)) > timestamps.get(timestamps.size() - 1)) {
                        cycleInfo.addCycleDay(buildDayInfo(weekDaysList.get(i)));
                        cycleInfo.notifyDataSetChanged();
                    }
                }
                Log.e("1904", "dateTimeStampSize: " + timestamps.size());
            }
        });
        // Ignores days before currentMonth. Otherwise the day becomes selectedDate and the
        // background follows its scheme ("0" period, "1" window, anything else normal). The pager
        // then moves to the day's page, and cards are built up to seven days after it.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendarDay, boolean isClick) {
                String selectLog = calendarDay.getYear() + "-" + calendarDay.getMonth() + "-" + calendarDay.getDay();
                if (AppUtils.daysBetween(currentMonth, selectLog) >= 0) {
                    selectedDate = selectLog;
                    if (AppUtils.daysBetween(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH), selectedDate) == 0) {
                        tv_top_log_today.setVisibility(View.GONE);
                        tv_current_month.setVisibility(View.VISIBLE);
                    } else {
                        tv_top_log_today.setVisibility(View.VISIBLE);
                        if (!ListController.getBoolean("isPro", false)) {
                            tv_current_month.setVisibility(View.INVISIBLE);
                        }
                    }
                    if ("0".equals(calendarDay.getScheme())) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_period);
                    } else if ("1".equals(calendarDay.getScheme())) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_ovulation);
                    } else {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_normal);
                    }
                    // pageIndex stays 0 when no card matches the day.
                    int pageIndex = 0;
                    for (int i = 0; i < timestamps.size(); i++) {
                        if (AppUtils.toTimestamp(selectedDate) == timestamps.get(i).longValue())
                            pageIndex = i;
                    }
                    mViewPager.setCurrentItem(pageIndex);
                    String afterLastDay = AppUtils.addDays(selectedDate, 7);
                    List<String> weekDaysList = new ArrayList<>();
                    String day = AppUtils.addDays(AppUtils.formatDate(timestamps.get(timestamps.size() - 1)), 1);
                    Log.e("1904", "day: " + day);
                    weekDaysList.addAll(AppUtils.dateRange(day, afterLastDay));
                    for (int i = 0; i < weekDaysList.size(); i++) {
                        if (AppUtils.toTimestamp(weekDaysList.get(i)) > timestamps.get(timestamps.size() - 1)) {
                            Section cycleDay = buildDayInfo(weekDaysList.get(i));
                            // A null view is added together with each cycle day so cardViews and
                            // cycleDays stay the same length.
                            cycleInfo.cardViews.add(null);
                            cycleInfo.cycleDays.add(cycleDay);
                            cycleInfo.notifyDataSetChanged();
                        }
                    }
                    Log.e("1904", "dateTimeStampSize: " + timestamps.size());
                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendarDay) {

            }
        });
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // If the shown month equals selectedMonth, marks are refreshed, and the state too when
        // today is selected. A compareMonths result of 1 also refreshes marks. Results of 1 or 2
        // then hide the day actions and show the back-to-today button; other results do nothing.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String selectMonth = year + "-" + month;
                tv_log_title.setText(AppUtils.formatMonth(selectMonth));
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                if (AppUtils.compareMonths(selectMonth, selectedMonth) == 0) {
                    if (selectedDate.equals(today)) {
                        refreshState();
                    }
                    refreshCalendarMarks(HomeActivity.this, year, month);
                } else {
                    if (AppUtils.compareMonths(selectMonth, selectedMonth) == 1) {
                        refreshCalendarMarks(HomeActivity.this, year, month);
                    } else if (AppUtils.compareMonths(selectMonth, selectedMonth) != 2) {
                        return;
                    }
                    iv_about.setVisibility(View.GONE);
                    tv_log_today.setVisibility(View.GONE);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                }
            }
        });
        // Main log-calendar handler; days before currentMonth are ignored. A second tap on the
        // same day within 500 ms, on a day that is not in the future, opens RecordActivity when
        // the day has no record and otherwise collapses the panel. Every accepted tap then stores
        // its time and date, builds cards a week ahead, syncs calendarView, and fills the texts,
        // buttons and symptom rows for the current, history or predicted range.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendarDay) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendarDay, boolean isClick) {
                Log.e("1904", "text: " + calendarDay.getScheme());
                Log.e("1904", "isSign: " + calendarDay.hasScheme());
                String selectLog = calendarDay.getYear() + "-" + calendarDay.getMonth() + "-" + calendarDay.getDay();
                // Days before the date returned by getCurrentMonth are ignored.
                if (AppUtils.daysBetween(getCurrentMonth(HomeActivity.this), selectLog) >= 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String newSelectDate = selectLog;
                    // The comparison uses the previous tap's date and time, which are stored only
                    // after this block.
                    if (getSelectedDate(HomeActivity.this).equals(newSelectDate) && (Math.abs(currentTimeMillis - getTimestamp(HomeActivity.this)) < 500) && isClick
                            && AppUtils.daysBetween(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH), getSelectedDate(HomeActivity.this)) <= 0) {
                        List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                        if (symptomBeans == null || symptomBeans.size() == 0) {
                            if (isSyncing(HomeActivity.this)) return;
                            setClickLocked(HomeActivity.this, true);
                            AppUtils.trackEvent(HomeActivity.this, "033_.2.1.0_function3");
                            //跳转的时候设置经期、排卵期或者正常
                            Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                            intent.putExtra("selectDate", getSelectedDate(HomeActivity.this));
                            // For a day on or after the current period start, the flag is false
                            // once the day offset reaches getNowPeriodLength. Before that it is true.
                            if (AppUtils.daysBetween(getPeriodDate(HomeActivity.this), getSelectedDate(HomeActivity.this)) >= 0) {
                                if (AppUtils.daysBetween(getPeriodDate(HomeActivity.this), getSelectedDate(HomeActivity.this)) >= getNowPeriodLength(HomeActivity.this)) {
                                    intent.putExtra("isPeriod", false);
                                } else {
                                    intent.putExtra("isPeriod", true);
                                }
                            } else {
                                // For an earlier day, the history entry for findNearestMonthToToday decides
                                // instead. The flag is true while the day offset from that entry's
                                // start is below its period length. The query must return at least
                                // one row, because get(0) is read directly.
                                List<HistogramBean> hiList = DataSupport.where("month=?", findNearestMonthToToday(HomeActivity.this)).find(HistogramBean.class);
                                HistogramBean hiDate = hiList.get(0);
                                if (AppUtils.daysBetween(hiDate.getMonth(), getSelectedDate(HomeActivity.this)) >= hiDate.getPeriod()) {
                                    intent.putExtra("isPeriod", false);
                                } else {
                                    intent.putExtra("isPeriod", true);
                                }
                            }
                            startActivityForResult(intent, 0);
                        } else if (getAnyLayer(HomeActivity.this) == null || !getAnyLayer(HomeActivity.this).isShow()) {
                            dismissPanel(HomeActivity.this);
                        }
                    }
                    setTimestamp(HomeActivity.this, System.currentTimeMillis());
                    setSelectedDate(HomeActivity.this, newSelectDate);
                    //预测未来卡片数据
                    String afterLastDay = AppUtils.addDays(getSelectedDate(HomeActivity.this), 7);
                    List<String> weekDaysList = new ArrayList<>();
                    String day = AppUtils.addDays(AppUtils.formatDate(getTimestamps(HomeActivity.this).get(getTimestamps(HomeActivity.this).size() - 1)), 1);
                    Log.e("1904", "afterLastDay: " + day);
                    weekDaysList.addAll(AppUtils.dateRange(day, afterLastDay));
                    for (int i = 0; i < weekDaysList.size(); i++) {
                        if (AppUtils.toTimestamp(weekDaysList.get(i)) > getTimestamps(HomeActivity.this).get(getTimestamps(HomeActivity.this).size() - 1)) {
                            getSchemeTable(HomeActivity.this).addCycleDay(buildDayInfo(weekDaysList.get(i)));
                            getSchemeTable(HomeActivity.this).notifyDataSetChanged();
                        }
                    }
                    // Keeps the top calendar on the same day.
                    calendarView.scrollToCalendar(Integer.parseInt((getSelectedDate(HomeActivity.this).split("-"))[0]), Integer.parseInt((getSelectedDate(HomeActivity.this).split("-"))[1]), Integer.parseInt((getSelectedDate(HomeActivity.this).split("-"))[2]));
                    // The selection has three branches. On or after the current period start but
                    // before start + getCycleLength is the current cycle. Before the period start is
                    // the recorded history that follows. From start + getCycleLength onward is the
                    // predicted branch.
                    if (AppUtils.daysBetween(AppUtils.addDays(getPeriodDate(HomeActivity.this), getCycleLength(HomeActivity.this)), selectLog) < 0) {
                        if (AppUtils.daysBetween(getPeriodDate(HomeActivity.this), selectLog) >= 0) {
                            if ("0".equals(calendarDay.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_period);
                                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                // dayOffset(...) % getCycleLength gives the day within the cycle.
                                // With a 28-day cycle, an offset of 30 becomes day 2.
                                updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else if ("1".equals(calendarDay.getScheme())) {
                                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                // currentIndex picks the window shape. With 2 there is no window,
                                // and the texts stay as they were.
                                if (getDayIndex(HomeActivity.this) == 4) {
                                    // Subtracting getNowPeriodLength and then (getCycleLength -
                                    // getNowPeriodLength - 19) leaves the day minus (getCycleLength -
                                    // 19). That is the day counted from the start of the fixed
                                    // 10-day window. With a 28-day cycle, day 12 becomes 3.
                                    if (!isFertileDayStatic(HomeActivity.this, getCycleLength(HomeActivity.this), getNowPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 19))) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 1);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 3);
                                    }
                                } else {
                                    if (getDayIndex(HomeActivity.this) == 3) {
                                        // In the 10-to-19 case, the window starts right after the
                                        // period, so the day is counted from getNowPeriodLength.
                                        if (!isFertileDayStatic(HomeActivity.this, getCycleLength(HomeActivity.this), getNowPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this))) {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 1);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 3);
                                        }
                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (getDayIndex(HomeActivity.this) == 4) {
                                    if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) != 0) {
                                        // This branch covers a normal day before the 10-day
                                        // window, where the day after the period is at most
                                        // getCycleLength - getNowPeriodLength - 19. It shows the remove
                                        // button. Days after the window show the get button.
                                        if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) <= (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 19)) {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                            btn_period_remove.setVisibility(View.VISIBLE);
                                            btn_period_get.setVisibility(View.GONE);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 19) - 10, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                            btn_period_remove.setVisibility(View.GONE);
                                            btn_period_get.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A remainder of 0 is the cycle's last day, shown with a
                                        // cycle day equal to cycleLength.
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 19) - 10, getCycleLength(HomeActivity.this), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (getDayIndex(HomeActivity.this) == 3) {
                                        if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) != 0) {
                                            // In the 10-to-19 case, the window is getCycleLength -
                                            // getNowPeriodLength - 9 days long, so the rest of the
                                            // count is taken from its end.
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 9), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) - getNowPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this) - 9), getCycleLength(HomeActivity.this), 2);
                                        }
                                    } else {
                                        if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) != 0) {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getNowPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) - getNowPeriodLength(HomeActivity.this), getCycleLength(HomeActivity.this), 2);
                                        }
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            }
                            // The back-to-today button hides while the day lies in the current
                            // cycle.
                            btn_period_today.setVisibility(View.GONE);
                            // Today and past days show their record; future days show
                            // tv_home_future_record instead.
                            if (AppUtils.gapFromToday(selectLog) >= 0) {
                                tv_home_future_record.setVisibility(View.GONE);
                                // Stale records are cleaned before the day's row is read, so an
                                // emptied record does not show.
                                cleanSymptomRecords(HomeActivity.this);
                                List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                                if (symptomBeans != null && symptomBeans.size() != 0) {
                                    Log.e("1904", "size: " + symptomBeans.size());
                                    iv_add.setVisibility(View.GONE);
                                    // applySymptom fills dayList and bottomIcons, which the two
                                    // adapters below display.
                                    applySymptom(HomeActivity.this, symptomBeans.get(0));
                                    rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_recyclerview.setLayoutManager(layoutManager);
                                    // The first row lists the day's entries. The second row
                                    // appears only when getBottomIcons has items. Tapping either row
                                    // opens the add-symptoms dialog unless the layer is already
                                    // showing.
                                    setFirstRowAdapter(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getDayList(HomeActivity.this), new ScreenEventListener() {
                                        @Override
                                        public void onScreenOff() {

                                        }

                                        @Override
                                        public void onHomePressed() {
                                            if (anyLayer != null && anyLayer.isShow()) {
                                                return;
                                            } else {
                                                showAddSymptomsDialog();
                                            }
                                        }

                                        @Override
                                        public void onReasonReceived(String reason) {

                                        }
                                    }));
                                    moodlist_recyclerview.setAdapter(getFirstRowAdapter(HomeActivity.this));
                                    if (getBottomIcons(HomeActivity.this).size() != 0) {
                                        moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this);
                                        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                                        setSecondRowAdapter(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getBottomIcons(HomeActivity.this), new ScreenEventListener() {
                                            @Override
                                            public void onScreenOff() {

                                            }

                                            @Override
                                            public void onHomePressed() {
                                                if (anyLayer != null && anyLayer.isShow()) {
                                                    return;
                                                } else {
                                                    showAddSymptomsDialog();
                                                }
                                            }

                                            @Override
                                            public void onReasonReceived(String reason) {

                                            }
                                        }));
                                        moodlist_second_recyclerview.setAdapter(getSecondRowAdapter(HomeActivity.this));
                                    } else {
                                        moodlist_second_recyclerview.setVisibility(View.GONE);
                                    }
                                } else {
                                    iv_add.setVisibility(View.VISIBLE);
                                    rl_home_top_moodlist.setVisibility(View.GONE);
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                }
                            } else {
                                //未来的日期
                                tv_home_future_record.setVisibility(View.VISIBLE);
                                iv_add.setVisibility(View.GONE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                            Log.e("1904", "selectGapDay: " + AppUtils.gapFromToday(selectLog));
                            // Today refreshes the state, which sets the about icon itself. Any
                            // other day hides the icon and shows the today text.
                            if (AppUtils.gapFromToday(selectLog) == 0) {
                                refreshState();
                            } else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                            }
                            // A future day swaps the period buttons for the back-to-today button.
                            if (AppUtils.gapFromToday(selectLog) < 0) {
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.VISIBLE);
                                tv_log_today.setVisibility(View.GONE);
                            } else if (AppUtils.gapFromToday(selectLog) > 0) {
                                tv_log_today.setVisibility(View.VISIBLE);
                            } else {
                                // For today the method stops here, so the visibility set by
                                // refreshState stays as it is.
                                return;
                            }
                            iv_about.setVisibility(View.GONE);
                            return;
                        }
                        // 已记录的历史周期
                        List<HistogramBean> hiList = DataSupport.where("month=?", findNearestMonthToToday(HomeActivity.this)).find(HistogramBean.class);
                        // History days use the row that findNearestMonthToToday picks, with that
                        // row's cycle, period and cycleNum in place of the current settings. The
                        // row must exist, since get(0) is read.
                        HistogramBean hiDate = hiList.get(0);
                        Log.e("1904", "----====: " + hiList.size());
                        if ("0".equals(calendarDay.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_period);
                            tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendarDay.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // cycleNum 4 and 3 follow the over-19 and 10-to-19 shapes. cycleNum 2
                            // has no window and leaves the texts as they were.
                            if (hiDate.getCycleNum() == 4) {
                                if (!isFertileDayStatic(HomeActivity.this, hiDate.getCycle(), hiDate.getPeriod(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 19))) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 19), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 1);
                                } else {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 19), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 3);
                                }
                            } else {
                                if (hiDate.getCycleNum() == 3) {
                                    if (!isFertileDayStatic(HomeActivity.this, hiDate.getCycle(), hiDate.getPeriod(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod())) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 1);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 3);
                                    }
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            // Normal history days use the same numbering as the current cycle,
                            // taken from the row's cycle and period.
                            if (hiDate.getCycleNum() == 4) {
                                if (CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() != 0) {
                                    if (CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod() <= (hiDate.getCycle() - hiDate.getPeriod() - 19)) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 19) - 10, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 19) - 10, hiDate.getCycle(), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (hiDate.getCycleNum() == 3) {
                                    if (CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() != 0) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 9), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 2);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) - hiDate.getPeriod() - (hiDate.getCycle() - hiDate.getPeriod() - 9), hiDate.getCycle(), 2);
                                    }
                                } else {
                                    if (CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() != 0) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle() - hiDate.getPeriod(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 2);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) - hiDate.getPeriod(), hiDate.getCycle(), 2);
                                    }
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        }
                        btn_period_today.setVisibility(View.GONE);
                        if (AppUtils.gapFromToday(selectLog) >= 0) {
                            tv_home_future_record.setVisibility(View.GONE);
                            cleanSymptomRecords(HomeActivity.this);
                            List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                            if (symptomBeans != null && symptomBeans.size() != 0) {
                                Log.e("1904", "size: " + symptomBeans.size());
                                iv_add.setVisibility(View.GONE);
                                applySymptom(HomeActivity.this, symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(layoutManager);
                                setFirstRowAdapter(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getDayList(HomeActivity.this), new ScreenEventListener() {
                                    @Override
                                    public void onScreenOff() {

                                    }

                                    @Override
                                    public void onHomePressed() {
                                        if (anyLayer != null && anyLayer.isShow()) {
                                            return;
                                        } else {
                                            showAddSymptomsDialog();
                                        }
                                    }

                                    @Override
                                    public void onReasonReceived(String reason) {

                                    }
                                }));
                                moodlist_recyclerview.setAdapter(getFirstRowAdapter(HomeActivity.this));
                                if (getBottomIcons(HomeActivity.this).size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this);
                                    layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                                    setSecondRowAdapter(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getBottomIcons(HomeActivity.this), new ScreenEventListener() {
                                        @Override
                                        public void onScreenOff() {

                                        }

                                        @Override
                                        public void onHomePressed() {
                                            if (anyLayer != null && anyLayer.isShow()) {
                                                return;
                                            } else {
                                                showAddSymptomsDialog();
                                            }
                                        }

                                        @Override
                                        public void onReasonReceived(String reason) {

                                        }
                                    }));
                                    moodlist_second_recyclerview.setAdapter(getSecondRowAdapter(HomeActivity.this));
                                } else {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                }
                            } else {
                                iv_add.setVisibility(View.VISIBLE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            //未来的日期
                            tv_home_future_record.setVisibility(View.VISIBLE);
                            iv_add.setVisibility(View.GONE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                        Log.e("1904", "selectGapDay: " + AppUtils.gapFromToday(selectLog));
                        // Today refreshes from the current settings; other days hide the about
                        // icon and show the today text.
                        if (AppUtils.gapFromToday(selectLog) == 0) {
                            refreshState();
                        } else {
                            iv_about.setVisibility(View.GONE);
                            tv_log_today.setVisibility(View.VISIBLE);
                        }
                        // Future history days fall through to the shared tail at the end.
                        if (AppUtils.gapFromToday(selectLog) >= 0) {
                            if (AppUtils.gapFromToday(selectLog) <= 0) {
                                return;
                            }
                            tv_log_today.setVisibility(View.VISIBLE);
                            iv_about.setVisibility(View.GONE);
                            return;
                        }
                    } else {
                        //预测的日期
                        if ("0".equals(calendarDay.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_period);
                            tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendarDay.getScheme())) {
                            iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // Here the window shape is chosen directly from getCycleLength -
                            // getPeriodLength, using the same 19 and 9 bounds, and not from a
                            // stored index.
                            if (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) > 19) {
                                if (!isFertileDayStatic(HomeActivity.this, getCycleLength(HomeActivity.this), getPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 19))) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 1);
                                } else {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 3);
                                }
                            } else if (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) > 9 &&
                                    getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) <= 19) {
                                if (!isFertileDayStatic(HomeActivity.this, getCycleLength(HomeActivity.this), getPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this))) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 1);
                                } else {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 3);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) > 19) {
                                if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) != 0) {
                                    if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) <= (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 19)) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 19) - 10, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    updateTopText(HomeActivity.this, getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 19) - 10, getCycleLength(HomeActivity.this), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) > 9 &&
                                        getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) <= 19) {
                                    int dayInCycle;
                                    if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) == 0) {
                                        getCycleLength(HomeActivity.this);
                                        getPeriodLength(HomeActivity.this);
                                        getCycleLength(HomeActivity.this);
                                        getPeriodLength(HomeActivity.this);
                                        dayInCycle = getCycleLength(HomeActivity.this);
                                    } else {
                                        dayInCycle = CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this);
                                    }
                                    // The day is counted from the end of the shorter window, which
                                    // is getCycleLength - getPeriodLength - 9 days long. A remainder
                                    // of 0 counts as the full cycle length, in the cycle day too.
                                    updateTopText(HomeActivity.this, dayInCycle - getPeriodLength(HomeActivity.this) - (getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this) - 9), dayInCycle, 2);
                                } else if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) != 0) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleLength(HomeActivity.this), 2);
                                } else {
                                    // On the last day of the cycle, this shows the days after the
                                    // period, getCycleLength - getPeriodLength.
                                    updateTopText(HomeActivity.this, getCycleLength(HomeActivity.this) - getPeriodLength(HomeActivity.this), getCycleLength(HomeActivity.this), 2);
                                }
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        }
                        btn_period_today.setVisibility(View.GONE);
                        if (AppUtils.gapFromToday(selectLog) >= 0) {
                            tv_home_future_record.setVisibility(View.GONE);
                            List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                            if (symptomBeans != null && symptomBeans.size() != 0) {
                                Log.e("1904", "size: " + symptomBeans.size());
                                iv_add.setVisibility(View.GONE);
                                applySymptom(HomeActivity.this, symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(layoutManager);
                                setFirstRowAdapter(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getDayList(HomeActivity.this), new ScreenEventListener() {
                                    @Override
                                    public void onScreenOff() {

                                    }

                                    @Override
                                    public void onHomePressed() {
                                        if (anyLayer != null && anyLayer.isShow()) {
                                            return;
                                        } else {
                                            showAddSymptomsDialog();
                                        }
                                    }

                                    @Override
                                    public void onReasonReceived(String reason) {

                                    }
                                }));
                                moodlist_recyclerview.setAdapter(getFirstRowAdapter(HomeActivity.this));
                                if (getBottomIcons(HomeActivity.this).size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this);
                                    layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                                    setSecondRowAdapter(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getBottomIcons(HomeActivity.this), new ScreenEventListener() {
                                        @Override
                                        public void onScreenOff() {

                                        }

                                        @Override
                                        public void onHomePressed() {
                                            if (anyLayer != null && anyLayer.isShow()) {
                                                return;
                                            } else {
                                                showAddSymptomsDialog();
                                            }
                                        }

                                        @Override
                                        public void onReasonReceived(String reason) {

                                        }
                                    }));
                                    moodlist_second_recyclerview.setAdapter(getSecondRowAdapter(HomeActivity.this));
                                } else {
                                    moodlist_second_recyclerview.setVisibility(View.GONE);
                                }
                            } else {
                                iv_add.setVisibility(View.VISIBLE);
                                rl_home_top_moodlist.setVisibility(View.GONE);
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            //未来的日期
                            tv_home_future_record.setVisibility(View.VISIBLE);
                            iv_add.setVisibility(View.GONE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                        Log.e("1904", "selectGapDay: " + AppUtils.gapFromToday(selectLog));
                        // Today refreshes from the current settings. Today and past days then
                        // return with tv_log_today shown, so only future days reach the tail.
                        if (AppUtils.gapFromToday(selectLog) == 0) {
                            refreshState();
                        }
                        if (AppUtils.gapFromToday(selectLog) >= 0) {
                            tv_log_today.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    // Future days end here: no period buttons and no about icon, only the
                    // back-to-today button.
                    iv_about.setVisibility(View.GONE);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                    tv_log_today.setVisibility(View.GONE);
                }
            }

        });

        // Fills the symptom rows for selectedDate when the data loads, with the same layout the
        // select listener uses.
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        if (symptomBeans != null && symptomBeans.size() != 0) {
            Log.e("1904", "size: " + symptomBeans.size());
            iv_add.setVisibility(View.GONE);
            showSymptomIcons(symptomBeans.get(0));
            rl_home_top_moodlist.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moodlist_recyclerview.setLayoutManager(layoutManager);
            firstRowAdapter = new MoodListAdapter(this, dayList, new ScreenEventListener() {
                @Override
                public void onScreenOff() {

                }

                @Override
                public void onHomePressed() {
                    if (anyLayer != null && anyLayer.isShow()) {
                        return;
                    } else {
                        showAddSymptomsDialog();
                    }
                }

                @Override
                public void onReasonReceived(String reason) {

                }
            });
            moodlist_recyclerview.setAdapter(firstRowAdapter);
            if (bottomIcons.size() != 0) {
                moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                secondRowAdapter = new MoodListAdapter(this, bottomIcons, new ScreenEventListener() {
                    @Override
                    public void onScreenOff() {

                    }

                    @Override
                    public void onHomePressed() {
                        if (anyLayer != null && anyLayer.isShow()) {
                            return;
                        } else {
                            showAddSymptomsDialog();
                        }
                    }

                    @Override
                    public void onReasonReceived(String reason) {

                    }
                });
                moodlist_second_recyclerview.setAdapter(secondRowAdapter);
            } else {
                moodlist_second_recyclerview.setVisibility(View.GONE);
            }
        } else {
            iv_add.setVisibility(View.VISIBLE);
            rl_home_top_moodlist.setVisibility(View.GONE);
            moodlist_second_recyclerview.setVisibility(View.GONE);
        }
        // Title built from selectedDate's year and month parts. mCalendarView's month listener
        // later replaces it with AppUtils.formatMonth.
        if (!TextUtils.isEmpty(selectedDate)) {
            tv_log_title.setText(selectedDate.split("-")[0] + "年" + selectedDate.split("-")[1] + "月");
        } else {
            tv_log_title.setText(AppUtils.formatMonth(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));
        }
        // The shared projected lists are cleared before this call refills them.
        AppData.dateList.clear();
        AppData.ovulationList.clear();
        Log.e("1903", "dateSize: " + AppData.dateList.size());
        //所有日期
        for (int i = 0; i < Math.abs(AppUtils.gapFromToday(AppUtils.addDays(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            // The loop runs (the gap between today and 124 days ahead) / cycleLength times. When
            // that gap is 124 days, cycle 28 gives 124 / 28 = 4 cycles from lastDate, the first
            // one using nowPeriodLength.
            String day = AppUtils.addDays(ListController.getString("lastDate", null), cycleLength * i);
            int periodDay = 0;
            if (i == 0) {
                periodDay = ListController.getInt("nowPeriodLength", 0);
            } else {
                periodDay = ListController.getInt("periodLength", 0);
            }
            String endDay = AppUtils.addDays(day, periodDay - 1);
            AppData.dateList.addAll(AppUtils.dateRange(day, endDay));
        }
        //排卵期日期
        for (int i = 0; i < Math.abs(AppUtils.gapFromToday(AppUtils.addDays(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String day = "";
            // Window days use the same formulas as refreshCalendarMarks. In the 10-to-19 case the
            // window starts after the period; over 19 it starts cycleLength - 19 days after the
            // cycle start.
            if (i == 0) {
                if ((cycleLength - nowPeriodLength) > 9 &&
                        (cycleLength - nowPeriodLength) <= 19) {
                    day = AppUtils.addDays(ListController.getString("lastDate", null), cycleLength * i + nowPeriodLength);
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.addDays(day, cycleLength - nowPeriodLength - 9 - 1)));
                } else if ((cycleLength - nowPeriodLength) > 19) {
                    day = AppUtils.addDays(ListController.getString("lastDate", null), cycleLength * i + (cycleLength - periodLength - 19 + periodLength));
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.addDays(day, 9)));
                }
            } else {
                if ((cycleLength - periodLength) > 9 &&
                        (cycleLength - periodLength) <= 19) {
                    day = AppUtils.addDays(ListController.getString("lastDate", null), cycleLength * i + periodLength);
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.addDays(day, cycleLength - periodLength - 9 - 1)));
                } else if ((cycleLength - periodLength) > 19) {
                    day = AppUtils.addDays(ListController.getString("lastDate", null), cycleLength * i + (cycleLength - periodLength - 19 + periodLength));
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.addDays(day, 9)));
                }
            }
        }
        // Recorded days come from all history rows, using the list read at the top.
        periodDates.clear();
        ovulationDates.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int i = 0; i < hiList.size(); i++) {
                periodDates.addAll(AppUtils.dateRange(hiList.get(i).getMonth(), AppUtils.addDays(hiList.get(i).getMonth(), hiList.get(i).getPeriod() - 1)));
                if (hiList.get(i).getOvulationFirstDay() != null && !"".equals(hiList.get(i).getOvulationFirstDay())) {
                    if (hiList.get(i).getCycleNum() == 4) {
                        ovulationDates.addAll(AppUtils.dateRange(hiList.get(i).getOvulationFirstDay(), AppUtils.addDays(hiList.get(i).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(i).getCycleNum() == 3) {
                        ovulationDates.addAll(AppUtils.dateRange(hiList.get(i).getOvulationFirstDay(), AppUtils.addDays(hiList.get(i).getOvulationFirstDay(), hiList.get(i).getCycle() - hiList.get(i).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // Scheme map for both calendars: recorded period and window days first, then projected
        // ones. A later put with the same key replaces an earlier one.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (periodDates.size() != 0) {
            for (int i = 0; i < periodDates.size(); i++) {
                int year = Integer.parseInt((periodDates.get(i).split("-"))[0]);
                int month = Integer.parseInt((periodDates.get(i).split("-"))[1]);
                int day = Integer.parseInt((periodDates.get(i).split("-"))[2]);
                map.put(buildScheme(year, month, day, -51061, "0", false).toString(),
                        buildScheme(year, month, day, -51061, "0", false));
            }
        }
        if (ovulationDates.size() != 0) {
            for (int i = 0; i < ovulationDates.size(); i++) {
                int year = Integer.parseInt((ovulationDates.get(i).split("-"))[0]);
                int month = Integer.parseInt((ovulationDates.get(i).split("-"))[1]);
                int day = Integer.parseInt((ovulationDates.get(i).split("-"))[2]);
                map.put(buildScheme(year, month, day, -14295670, "1", false).toString(),
                        buildScheme(year, month, day, -14295670, "1", false));
            }
        }
        if (AppData.dateList.size() != 0) {
            for (int i = 0; i < AppData.dateList.size(); i++) {
                int year = Integer.parseInt((AppData.dateList.get(i).split("-"))[0]);
                int month = Integer.parseInt((AppData.dateList.get(i).split("-"))[1]);
                int day = Integer.parseInt((AppData.dateList.get(i).split("-"))[2]);
                if ((calendar.get(Calendar.MONTH) + 1) == month) {
                    map.put(buildScheme(year, month, day, -51061, "0", false).toString(),
                            buildScheme(year, month, day, -51061, "0", false));
                } else {
                    map.put(buildScheme(year, month, day, -51061, "0", false).toString(),
                            buildScheme(year, month, day, -51061, "0", false));
                }
            }
        }
        Log.e("1902", "datesOfOvulation: " + AppData.ovulationList.size() + " ,dates: " + AppData.dateList.size());
        if (AppData.ovulationList.size() != 0) {
            for (int i = 0; i < AppData.ovulationList.size(); i++) {
                int year = Integer.parseInt((AppData.ovulationList.get(i).split("-"))[0]);
                int month = Integer.parseInt((AppData.ovulationList.get(i).split("-"))[1]);
                int day = Integer.parseInt((AppData.ovulationList.get(i).split("-"))[2]);
                map.put(buildScheme(year, month, day, -14295670, "1", false).toString(),
                        buildScheme(year, month, day, -14295670, "1", false));
            }
        }
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);
        // Removes empty records that lie outside any period. A record stays when its date is
        // inside the current period from lastDate, inside the period of the row findNearestMonth
        // picks, or when it has any content besides flow.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean bean = AppData.symptomBeans.get(i);
                // 记录日期是否落在经期内；经期外的空记录会被删除
                boolean isFlag = false;
                if (AppUtils.daysBetween(lastDate, bean.getDate()) >= 0) {
                    if (AppUtils.daysBetween(lastDate, bean.getDate()) >= nowPeriodLength) {
                        isFlag = false;
                    } else {
                        isFlag = true;
                    }
                } else {
                    String selectDate = findNearestMonth(bean.getDate());
                    List<HistogramBean> monthList = DataSupport.where("month=?", selectDate).find(HistogramBean.class);
                    if (monthList.size() == 0) {
                        isFlag = false;
                    } else {
                        HistogramBean hbBean = monthList.get(0);
                        if (AppUtils.daysBetween(selectDate, bean.getDate()) >= hbBean.getPeriod()) {
                            isFlag = false;
                        } else {
                            isFlag = true;
                        }
                    }
                }
                // Flow is not part of this test, so a record with only a flow outside a period is
                // deleted.
                if (!isFlag &&
                        bean.getLeucorrhea().equals("") &&
                        bean.getMood().equals("") &&
                        bean.getSex().equals("") &&
                        bean.getNotes().equals("") &&
                        (bean.getSymptoms() == null || bean.getSymptoms().size() == 0) &&
                        (bean.getMedicines() == null || bean.getMedicines().size() == 0)
                ) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", bean.getDate());
                }
            }
        }
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
    }

    /**
     * Fills the two language lists with the current language first; labels and values hold the
     * same strings.
     */
    public final void initLanguageOptions() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        languageLabels.clear();
        languageValues.clear();
        String lang = AppUtils.getLanguage();
        if ("zh".equals(lang)) {
            languageLabels.add("简体中文");
            languageLabels.add("English");
            languageValues.add("简体中文");
            languageValues.add("English");
        } else {
            languageLabels.add("English");
            languageLabels.add("简体中文");
            languageValues.add("English");
            languageValues.add("简体中文");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                    Integer.parseInt(selectedDate.split("-")[1]),
                    Integer.parseInt(selectedDate.split("-")[2]));
            mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                    Integer.parseInt(selectedDate.split("-")[1]),
                    Integer.parseInt(selectedDate.split("-")[2]));
            Log.e("1904", "todayText: " + tv_top_day.getText().toString().toLowerCase());
            cleanSymptomRecords();
            loadCalendarData();
            setupPager();
            List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
            if (histogramBeans.size() != 0) {
                String month = histogramBeans.get(0).getMonth();
                String[] split = month.split("-");
                mCalendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
                calendarView.setRange(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), 1, 2099, 12, 31);
            } else if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                calendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
                mCalendarView.setRange(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), 1, 2099, 12, 31);
            }
        }
        if (resultCode == 102) {
            loadCalendarData();
            setupPager();
        }
        if (resultCode == 103) {
            List<SymptomBean> records = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (records == null || records.size() == 0) {
                if (anyLayer != null) {
                    anyLayer.dismiss();
                }
            } else {
                SymptomBean symptomBean = records.get(0);
                fillItems(symptomBean);
                // calendarScheme is only created when the dialog opened with an existing record.
                // If the dialog opened with none, the list is set up here.
                if (calendarScheme == null) {
                    RecyclerView symptomList = anyLayer.getView(R.id.rc_add_symptoms);
                    symptomList.setLayoutManager(new LinearLayoutManager(this));
                    calendarScheme = new SymptomAdapter(this, cachedDayList);
                    symptomList.setAdapter(calendarScheme);
                }
                calendarScheme.notifyDataSetChanged();
            }
            loadCalendarData();
            setupPager();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                if (rl_click_guide.getVisibility() == View.VISIBLE) {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {            //时间间隔2000毫秒
                        Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                    return true;

                } else {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return false;
                }

            }
            if (slideMenuLayout.isLeftSlideOpen() || slideMenuLayout.isRightSlideOpen()) {
                slideMenuLayout.closeSlideMenu();
                return false;
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {            //时间间隔2000毫秒
                Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onStart() {
        try {
            Intent intent = new Intent(this, PwdService.class);
            bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }

    /** Unbinds the PwdService bound in onStart; the binding lasts while Home lives, so the relock outlives a screen-off. */
    @Override
    protected void onDestroy() {
        try {
            unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    public void stopEffects() {
        if (particleSmasher != null && ll_tips != null) {
            particleSmasher.reShowView(ll_tips);
        }
       if (cl_show_ad_over_tips != null){
            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
            ll_tips.clearAnimation();
        }
        if (lv_light != null) {
            lv_light.stop();
        }
    }

    public final void restorePurchase() {
        PayUtil.restorePay(HomeActivity.this, new RestorePayCallback(HomeActivity.this));
    }





    public final void showAddSymptomsDialog() {
        anyLayer = AnyLayer.with(HomeActivity.this);
        anyLayer.contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer anyLayer) {
                        ImageView view = anyLayer.getView(R.id.iv_add_symptoms);
                        if ("zh".equals(AppUtils.getLanguage())) {
                            if (tv_top_day.getText().toString().contains("姨妈")) {
                                view.setImageResource(R.mipmap.icon_add);
                            } else if (tv_top_day.getText().toString().contains("排卵")) {
                                view.setImageResource(R.mipmap.icon_add_ovulation);
                            } else {
                                view.setImageResource(R.mipmap.icon_add_normal);
                            }
                        } else {
                            if (tv_top_day.getText().toString().toLowerCase().contains("normal")) {
                                view.setImageResource(R.mipmap.icon_add_normal);
                            } else if (tv_top_day.getText().toString().toLowerCase().contains("period")) {
                                view.setImageResource(R.mipmap.icon_add);
                            } else {
                                view.setImageResource(R.mipmap.icon_add_ovulation);
                            }
                        }
                        RecyclerView rootView = anyLayer.getView(R.id.rc_add_symptoms);
                        TextView dateView = anyLayer.getView(R.id.tv_add_symptoms_date);
                        dateView.setText(AppUtils.formatDate(selectedDate));
                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        List<SymptomBean> list = DataSupport.where("date=?",
                                selectedDate).find(SymptomBean.class);
                        if (list != null && list.size() != 0) {
                            fillItems(list.get(0));
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rootView.setLayoutManager(linearLayoutManager);
                            calendarScheme = new SymptomAdapter(HomeActivity.this, cachedDayList);
                            rootView.setAdapter(calendarScheme);
                        } else {
                            calendarScheme = null;
                        }
                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeActivity.this.anyLayer.dismiss();
                            }
                        });
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // clickLocked blocks repeat taps from starting RecordActivity more
                                // than once. onResume releases it.
                                if (clickLocked) return;
                                clickLocked = true;
                                //埋点
                                AppUtils.trackEvent(HomeActivity.this, "033_.2.1.0_function3");
                                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                intent.putExtra("selectDate", selectedDate);
                                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                                    if (AppUtils.daysBetween(lastDate, selectedDate) >= nowPeriodLength) {
                                        intent.putExtra("isPeriod", false);
                                    } else {
                                        intent.putExtra("isPeriod", true);
                                    }
                                } else {
                                    HistogramBean nearestMonthData = DataSupport.where("month=?",
                                            findNearestMonthToToday()).find(HistogramBean.class).get(0);
                                    if (AppUtils.daysBetween(nearestMonthData.getMonth(), selectedDate) >= nearestMonthData.getPeriod()) {
                                        intent.putExtra("isPeriod", false);
                                    } else {
                                        intent.putExtra("isPeriod", true);
                                    }
                                }
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                })
                .show();

    }

    public final void showRemoveDateDialog() {
        if (adLayer != null && adLayer.isShow()) {
            return;
        }
        adLayer = AnyLayer.with(HomeActivity.this);
        adLayer.contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm)
                .show();
    }



    public final void showInvitedDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_invited)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black33))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        BFYMethod.share(HomeActivity.this);
                    }
                })
                .show();
    }

    public int shareType;

    /**
     * Builds and shows the share dialog for the selected date. It reads selectedDate,
     * timestamps and cycleInfo, so those must be set before this is called.
     */
    public final void showShareLayer() {
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        final ImageView close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        RelativeLayout rlShare = anyLayer.getView(R.id.rl_more_shares);
                        final RelativeLayout rlTop = anyLayer.getView(R.id.rl_share_top);
                        RelativeLayout rlAlbum = anyLayer.getView(R.id.rl_album);
                        ImageView ivShareBg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView ivShareBottom = anyLayer.getView(R.id.iv_share_bottom);
                        TextView tvDay = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tvDay.setText(AppUtils.formatDate(selectedDate));
                        // Locate the cycle entry that belongs to the selected date
                        int index = 0;
                        for (int i = 0; i < timestamps.size(); i++) {
                            long startTimestamp = timestamps.get(i);
                            if (AppUtils.toTimestamp(selectedDate) == startTimestamp) {
                                index = i;
                            }
                        }
                        // Assumes cycleInfo.cycleDays is indexed in parallel with timestamps. An
                        // empty cycleInfo makes this get(0) throw.
                        Section cycleInfo = HomeActivity.this.cycleInfo.cycleDays.get(index);
                        TextView tvDays = anyLayer.getView(R.id.tv_days);
                        TextView tvTitleDay = anyLayer.getView(R.id.tv_adapter_title_day);
                        TextView contentTextView = anyLayer.getView(R.id.contentTextView);
                        Button adapterCycle = anyLayer.getView(R.id.btn_adapter_cycle);
                        ImageView ivShareTop = anyLayer.getView(R.id.iv_adapter_top);
                        LinearLayout llLayout = anyLayer.getView(R.id.ll_adapter_days);

                        tvDays.setText("" + cycleInfo.count);
                        if (cycleInfo.pageIndex == 0) {
                            tvDays.setTextColor(getResources().getColor(R.color.date_red));
                            adapterCycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
                            adapterCycle.setText(getResources().getString(R.string.adapter_period));
                            ivShareTop.setImageResource(R.mipmap.icon_home_card);
                            ivShareBottom.setImageResource(R.mipmap.pic_share_bottom_period);
                            adapterCycle.setText(getResources().getString(R.string.adapter_period));
                            if (!"zh".equals(AppUtils.getLanguage())) {
                                tvTitleDay.setText(new StringBuilder("Period day ").append(cycleInfo.pageSize).toString());
                            } else {
                                tvTitleDay.setText(new StringBuilder("姨妈期第").append(cycleInfo.pageSize).append("天").toString());
                            }
                        } else if (cycleInfo.pageIndex == 1) {
                            tvDays.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            adapterCycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
                            adapterCycle.setText(getResources().getString(R.string.adapter_ovulation));
                            ivShareTop.setImageResource(R.mipmap.icon_top_ovulation);
                            ivShareBottom.setImageResource(R.mipmap.pic_share_bottom_ovulation);
                            if (!"zh".equals(AppUtils.getLanguage())) {
                                tvTitleDay.setText(new StringBuilder("Ovulation day ").append(cycleInfo.pageSize).toString());
                            } else {
                                tvTitleDay.setText(new StringBuilder("排卵期第").append(cycleInfo.pageSize).append("天").toString());
                            }
                        } else {
                            tvDays.setTextColor(getResources().getColor(R.color.logs_normal));
                            adapterCycle.setBackgroundResource(R.drawable.btn_adapter_normal);
                            adapterCycle.setText(getResources().getString(R.string.adapter_normal));
                            ivShareTop.setImageResource(R.mipmap.icon_top_normal);
                            ivShareBottom.setImageResource(R.mipmap.pic_share_bottom_normal);
                            if (!"zh".equals(AppUtils.getLanguage())) {
                                tvTitleDay.setText(new StringBuilder("Normal day ").append(cycleInfo.pageSize).toString());
                            } else {
                                tvTitleDay.setText(new StringBuilder("安全期第").append(cycleInfo.pageSize).append("天").toString());
                            }
                        }
                        rlAlbum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareType = 1;
                                close.setVisibility(View.GONE);
                                shareBitmap = AppUtils.viewToBitmap(rlTop);
                                close.setVisibility(View.VISIBLE);
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, REQUEST_PERMISSION, 0);
                                } else {
                                    try {
                                        String fileName = (System.currentTimeMillis() + ".png");
                                        AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        rlShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareType = 2;
                                close.setVisibility(View.GONE);
                                shareBitmap = AppUtils.viewToBitmap(rlTop);
                                close.setVisibility(View.VISIBLE);
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, REQUEST_PERMISSION, 0);
                                } else {
                                    try {
                                        String fileName = (System.currentTimeMillis() + ".png");
                                        AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                                        File file = new File((AppUtils.getStoragePath() + "/Pictures/" + fileName));
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        intent.setAction("android.intent.action.SEND");
                                        // insertImage answers null when the gallery refuses the picture.
                                        String inserted = (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null) : Uri.fromFile(new File(file.getPath())).toString();
                                        if (inserted == null) throw new IOException("not added to the gallery");
                                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(inserted));
                                        intent.setType("image/*");
                                        startActivity(Intent.createChooser(intent, "分享到："));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Shows the tip over the screen while a reward video gets ready; stopEffects hides it again.
     */
    public final void showTip(String tip) {
        tv_main_tip.setText(tip);
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Offers Pro; its buy, try and restore buttons go to the listener.
     */
    public final void showProDialog(View.OnClickListener listener) {
        vipLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss)
                .bindData(new ProDialogBinder(this, listener, new ArrayList<>()))
                .onClick(R.id.btn_pro_buy, (layer, v) -> listener.onClick(v))
                .onClick(R.id.tv_pro_restore, (layer, v) -> listener.onClick(v));
        vipLayer.show();
    }
}
