/*
 * Connects HomeActivity to its inflated layout. The constructor finds each view by resource id
 * inside the source view and writes typed references straight into the activity's fields. It also
 * attaches click listeners that all forward to the activity's single onViewClicked(View) method.
 * Views that get a listener are also kept in this object's own view fields, because unbind needs
 * them later to detach those listeners. The required call order is: construct once on the UI
 * thread after the layout exists, then call unbind exactly once. Unbind nulls every injected
 * activity field and removes every listener, and a second call throws.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.ms.banner.Banner;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

/**
 * One instance covers one binding, from the constructor to a single unbind call. Inside this
 * class, the view fields are read only by unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. It is non-null from construction until unbind, and
     * unbind treats null here as its marker that the binding is already released.
     */
    public HomeActivity target;

    /**
     * Each view field of this kind holds the same View object that received a listener, so unbind
     * can detach it. For the views bound only to the click method (iv_logs_pull_down onward), this
     * is the only reference the binding keeps.
     */
    public View viewIvHomeSlide;

    public View viewDragView;

    public View viewIvAbout;

    public View viewTvLogToday;

    public View viewBtnPeriodRemove;

    public View viewBtnPeriodGet;

    public View viewBtnPeriodToday;

    public View viewIvAdd;

    public View viewRlHomeTopMoodlist;

    public View viewTvTopLogToday;

    public View viewRlSettingMore;

    public View viewTvPullUpCalendar;

    public View viewRlClickGuide;

    public View viewIvOpenPro;

    public View viewIvHomeAd;

    public View viewIvMoreAppClose;

    public View viewIvCloseVip;

    public View viewIvLogsPullDown;

    public View viewIvAddNot;

    public View viewRlSettingMyStatus;

    public View viewRlSettingFeedback;

    public View viewRlSettingLanguage;

    public View viewRlSettingInvited;

    public View viewRlSettingVersion;

    public View viewRlSettingPwd;

    public View viewIvSettingSlideBack;

    public View viewIvCloseAd;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        // This is assigned before any lookup. If a later lookup throws, the constructor never
        // returns, but the activity may already hold some of the fields set above the failing
        // line.
        this.target = target;

        // findRequiredViewAsType finds and casts in one step and is used wherever no listener is
        // needed. The quoted text only ever appears in the error message.
        target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        target.red_points = Utils.findRequiredViewAsType(source, R.id.red_points, "field 'red_points'", TextView.class);
        target.tv_current_month = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tv_current_month'", TextView.class);
        // A single scratch variable, reused for every view that also gets a listener.
        View view;
        // Views that get a listener are fetched untyped first. The same View object can then be
        // cast into the activity field, remembered in a view field for unbind and given its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_home_slide, "field 'iv_home_slide' and method 'onViewClicked'");
        target.iv_home_slide = Utils.castView(view, R.id.iv_home_slide, "field 'iv_home_slide'", ImageView.class);
        viewIvHomeSlide = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
        // debounced view, until a re-enable it posts to the main thread has run. Rapid repeated
        // taps therefore do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through because one handler serves every listener in
                // this binding. The argument is the only thing that tells which view fired.
                target.onViewClicked(clicked);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        // Field names do not always match ids: slideMenuLayout is filled from mainSlideMenu and
        // mLayout from sliding_layout. When editing the layout, search by id, not by field name.
        target.slideMenuLayout = Utils.findRequiredViewAsType(source, R.id.mainSlideMenu, "field 'slideMenuLayout'", SlideMenuLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
        view = Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'");
        target.dragView = Utils.castView(view, R.id.dragView, "field 'dragView'", RelativeLayout.class);
        viewDragView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This is a second CalendarView from a different id, log_calendarView. calendarView and
        // mCalendarView are distinct views and must not be swapped.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.log_calendarView, "field 'mCalendarView'", CalendarView.class);
        view = Utils.findRequiredView(source, R.id.iv_about, "field 'iv_about' and method 'onViewClicked'");
        target.iv_about = Utils.castView(view, R.id.iv_about, "field 'iv_about'", ImageView.class);
        viewIvAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_log_today, "field 'tv_log_today' and method 'onViewClicked'");
        target.tv_log_today = Utils.castView(view, R.id.tv_log_today, "field 'tv_log_today'", TextView.class);
        viewTvLogToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_period_remove, "field 'btn_period_remove' and method 'onViewClicked'");
        target.btn_period_remove = Utils.castView(view, R.id.btn_period_remove, "field 'btn_period_remove'", Button.class);
        viewBtnPeriodRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_period_get, "field 'btn_period_get' and method 'onViewClicked'");
        target.btn_period_get = Utils.castView(view, R.id.btn_period_get, "field 'btn_period_get'", Button.class);
        viewBtnPeriodGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_period_today, "field 'btn_period_today' and method 'onViewClicked'");
        target.btn_period_today = Utils.castView(view, R.id.btn_period_today, "field 'btn_period_today'", Button.class);
        viewBtnPeriodToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views with no listener get just a field, so unbind only has to null them.
        target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
        target.tv_top_day = Utils.findRequiredViewAsType(source, R.id.tv_top_day, "field 'tv_top_day'", TextView.class);
        target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
        target.tv_log_title = Utils.findRequiredViewAsType(source, R.id.tv_log_title, "field 'tv_log_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist' and method 'onViewClicked'");
        target.rl_home_top_moodlist = Utils.castView(view, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist'", RelativeLayout.class);
        viewRlHomeTopMoodlist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.moodlist_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_recyclerview, "field 'moodlist_recyclerview'", RecyclerView.class);
        target.moodlist_second_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_second_recyclerview, "field 'moodlist_second_recyclerview'", RecyclerView.class);
        // The field mViewPager is filled from the id viewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_top_log_today, "field 'tv_top_log_today' and method 'onViewClicked'");
        target.tv_top_log_today = Utils.castView(view, R.id.tv_top_log_today, "field 'tv_top_log_today'", TextView.class);
        viewTvTopLogToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The cast class decides the type, not the rl_ prefix. rl_home_bg and rl_setting_more must
        // be ConstraintLayout in the layout, or the cast throws. rl_home_top_moodlist and the
        // rl_swipe views are RelativeLayout.
        target.rl_home_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_bg, "field 'rl_home_bg'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
        target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", ConstraintLayout.class);
        viewRlSettingMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pull_up_calendar, "field 'tv_pull_up_calendar' and method 'onViewClicked'");
        target.tv_pull_up_calendar = Utils.castView(view, R.id.tv_pull_up_calendar, "field 'tv_pull_up_calendar'", TextView.class);
        viewTvPullUpCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv_swipe_finger = Utils.findRequiredViewAsType(source, R.id.iv_swipe_finger, "field 'iv_swipe_finger'", ImageView.class);
        target.rl_swipe_left_or_right = Utils.findRequiredViewAsType(source, R.id.rl_swipe_left_or_right, "field 'rl_swipe_left_or_right'", RelativeLayout.class);
        target.rl_swipe_horizon = Utils.findRequiredViewAsType(source, R.id.rl_swipe_horizon, "field 'rl_swipe_horizon'", RelativeLayout.class);
        target.rl_swipe_vertical = Utils.findRequiredViewAsType(source, R.id.rl_swipe_vertical, "field 'rl_swipe_vertical'", RelativeLayout.class);
        target.iv_swipe_vertical_finger = Utils.findRequiredViewAsType(source, R.id.iv_swipe_vertical_finger, "field 'iv_swipe_vertical_finger'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_click_guide, "field 'rl_click_guide' and method 'onViewClicked'");
        target.rl_click_guide = Utils.castView(view, R.id.rl_click_guide, "field 'rl_click_guide'", RelativeLayout.class);
        viewRlClickGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rl_guide_camera_click = Utils.findRequiredViewAsType(source, R.id.rl_guide_camera_click, "field 'rl_guide_camera_click'", RelativeLayout.class);
        target.iv_guide_camera = Utils.findRequiredViewAsType(source, R.id.iv_guide_camera, "field 'iv_guide_camera'", ImageView.class);
        target.rl_guide_add_click = Utils.findRequiredViewAsType(source, R.id.rl_guide_add_click, "field 'rl_guide_add_click'", RelativeLayout.class);
        target.iv_guide_add = Utils.findRequiredViewAsType(source, R.id.iv_guide_add, "field 'iv_guide_add'", ImageView.class);
        target.iv_swipe_left_or_right = Utils.findRequiredViewAsType(source, R.id.iv_swipe_left_or_right, "field 'iv_swipe_left_or_right'", ImageView.class);
        target.iv_vertical_pull_up = Utils.findRequiredViewAsType(source, R.id.iv_vertical_pull_up, "field 'iv_vertical_pull_up'", ImageView.class);
        target.iv_guide_camera_click = Utils.findRequiredViewAsType(source, R.id.iv_guide_camera_click, "field 'iv_guide_camera_click'", ImageView.class);
        target.iv_guide_add_click = Utils.findRequiredViewAsType(source, R.id.iv_guide_add_click, "field 'iv_guide_add_click'", ImageView.class);
        target.tv_home_future_record = Utils.findRequiredViewAsType(source, R.id.tv_home_future_record, "field 'tv_home_future_record'", TextView.class);
        // SwitchButton comes from an external widget library. This binding attaches no listener to
        // switch_reminder.
        target.switch_reminder = Utils.findRequiredViewAsType(source, R.id.switch_reminder, "field 'switch_reminder'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.iv_open_pro, "field 'iv_open_pro' and method 'onViewClicked'");
        target.iv_open_pro = Utils.castView(view, R.id.iv_open_pro, "field 'iv_open_pro'", ImageView.class);
        viewIvOpenPro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_ad, "field 'iv_home_ad' and method 'onViewClicked'");
        target.iv_home_ad = Utils.castView(view, R.id.iv_home_ad, "field 'iv_home_ad'", ImageView.class);
        viewIvHomeAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
        target.csl_log_banner = Utils.findRequiredViewAsType(source, R.id.csl_log_banner, "field 'csl_log_banner'", ConstraintLayout.class);
        // The activity field container is filled from the id banner_container, not from an id
        // named container.
        target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
        target.iv_more_app_ad = Utils.findRequiredViewAsType(source, R.id.iv_more_app_ad, "field 'iv_more_app_ad'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_more_app_close, "field 'iv_more_app_close' and method 'onViewClicked'");
        target.iv_more_app_close = Utils.castView(view, R.id.iv_more_app_close, "field 'iv_more_app_close'", ImageView.class);
        viewIvMoreAppClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        // lv_light must be the app's own LightningView class in the layout. Any other widget class
        // makes castView throw.
        target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_vip, "field 'iv_close_vip' and method 'onViewClicked'");
        target.iv_close_vip = Utils.castView(view, R.id.iv_close_vip, "field 'iv_close_vip'", ImageView.class);
        viewIvCloseVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv_main_tip is the last field-only binding. Every view after it is bound for clicks
        // only.
        target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
        // From here on, the description names only the method. Nothing is written into the
        // activity, and the view field is the binding's only handle on each of these views.
        view = Utils.findRequiredView(source, R.id.iv_logs_pull_down, "method 'onViewClicked'");
        viewIvLogsPullDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_not, "method 'onViewClicked'");
        viewIvAddNot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_my_status, "method 'onViewClicked'");
        viewRlSettingMyStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
        viewRlSettingFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'onViewClicked'");
        viewRlSettingLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
        viewRlSettingInvited = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_version, "method 'onViewClicked'");
        viewRlSettingVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_pwd, "method 'onViewClicked'");
        viewRlSettingPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting_slide_back, "method 'onViewClicked'");
        viewIvSettingSlideBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_ad, "method 'onViewClicked'");
        viewIvCloseAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // This is the guard against a second unbind. this.target is the only state that records
        // whether unbinding already happened.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any view work, so the binding counts as released even if a later step
        // throws, and any further unbind call reaches the guard above.
        this.target = null;

        // After this block the activity's view fields are null, so activity code that touches them
        // after unbind throws NullPointerException. The views bound only for clicks never had an
        // activity field, so this list is shorter than the listener block below.
        target.red_point = null;
        target.red_points = null;
        target.tv_current_month = null;
        target.iv_home_slide = null;
        target.calendarView = null;
        target.slideMenuLayout = null;
        target.mLayout = null;
        target.dragView = null;
        target.mCalendarView = null;
        target.iv_about = null;
        target.tv_log_today = null;
        target.btn_period_remove = null;
        target.btn_period_get = null;
        target.btn_period_today = null;
        target.iv_add = null;
        target.iv_logs_bottom_logo = null;
        target.tv_top_day = null;
        target.tv_top_content = null;
        target.tv_log_title = null;
        target.rl_home_top_moodlist = null;
        target.moodlist_recyclerview = null;
        target.moodlist_second_recyclerview = null;
        target.mViewPager = null;
        target.tv_top_log_today = null;
        target.rl_home_bg = null;
        target.rl_setting_more = null;
        target.tv_pull_up_calendar = null;
        target.iv_swipe_finger = null;
        target.rl_swipe_left_or_right = null;
        target.rl_swipe_horizon = null;
        target.rl_swipe_vertical = null;
        target.iv_swipe_vertical_finger = null;
        target.rl_click_guide = null;
        target.rl_guide_camera_click = null;
        target.iv_guide_camera = null;
        target.rl_guide_add_click = null;
        target.iv_guide_add = null;
        target.iv_swipe_left_or_right = null;
        target.iv_vertical_pull_up = null;
        target.iv_guide_camera_click = null;
        target.iv_guide_add_click = null;
        target.tv_home_future_record = null;
        target.switch_reminder = null;
        target.iv_open_pro = null;
        target.iv_home_ad = null;
        target.banner_more = null;
        target.csl_log_banner = null;
        target.container = null;
        target.iv_more_app_ad = null;
        target.iv_more_app_close = null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.lv_light = null;
        target.iv_close_vip = null;
        target.tv_main_tip = null;

        // Removing listeners matters because each anonymous listener holds the captured target. A
        // view that outlives the binding would otherwise keep the activity reachable and keep
        // forwarding clicks into it.
        viewIvHomeSlide.setOnClickListener(null);
        viewIvHomeSlide = null;
        viewDragView.setOnClickListener(null);
        viewDragView = null;
        viewIvAbout.setOnClickListener(null);
        viewIvAbout = null;
        viewTvLogToday.setOnClickListener(null);
        viewTvLogToday = null;
        viewBtnPeriodRemove.setOnClickListener(null);
        viewBtnPeriodRemove = null;
        viewBtnPeriodGet.setOnClickListener(null);
        viewBtnPeriodGet = null;
        viewBtnPeriodToday.setOnClickListener(null);
        viewBtnPeriodToday = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewRlHomeTopMoodlist.setOnClickListener(null);
        viewRlHomeTopMoodlist = null;
        viewTvTopLogToday.setOnClickListener(null);
        viewTvTopLogToday = null;
        viewRlSettingMore.setOnClickListener(null);
        viewRlSettingMore = null;
        viewTvPullUpCalendar.setOnClickListener(null);
        viewTvPullUpCalendar = null;
        viewRlClickGuide.setOnClickListener(null);
        viewRlClickGuide = null;
        viewIvOpenPro.setOnClickListener(null);
        viewIvOpenPro = null;
        viewIvHomeAd.setOnClickListener(null);
        viewIvHomeAd = null;
        viewIvMoreAppClose.setOnClickListener(null);
        viewIvMoreAppClose = null;
        viewIvCloseVip.setOnClickListener(null);
        viewIvCloseVip = null;
        // The click-only views need the same detaching, even though the activity never held
        // references to them.
        viewIvLogsPullDown.setOnClickListener(null);
        viewIvLogsPullDown = null;
        viewIvAddNot.setOnClickListener(null);
        viewIvAddNot = null;
        viewRlSettingMyStatus.setOnClickListener(null);
        viewRlSettingMyStatus = null;
        viewRlSettingFeedback.setOnClickListener(null);
        viewRlSettingFeedback = null;
        viewRlSettingLanguage.setOnClickListener(null);
        viewRlSettingLanguage = null;
        viewRlSettingInvited.setOnClickListener(null);
        viewRlSettingInvited = null;
        viewRlSettingVersion.setOnClickListener(null);
        viewRlSettingVersion = null;
        viewRlSettingPwd.setOnClickListener(null);
        viewRlSettingPwd = null;
        viewIvSettingSlideBack.setOnClickListener(null);
        viewIvSettingSlideBack = null;
        viewIvCloseAd.setOnClickListener(null);
        viewIvCloseAd = null;
    }
}
