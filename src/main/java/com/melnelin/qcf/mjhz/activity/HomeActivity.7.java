package com.melnelin.qcf.mjhz.activity;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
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
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.ms.banner.Banner;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.suke.widget.SwitchButton;

import app.home.listener.HomeTouchListener;
import app.network.ListController;
import app.period.tracker.core.slide.OnSlideChangedListener;
import app.period.tracker.core.util.AppData;
import app.period.tracker.core.util.AppUtils;
import app.period.tracker.core.util.NotificationHelper;
import app.period.tracker.core.util.PermissionAllowClickListener;
import app.period.tracker.core.util.PermissionCallback;
import app.period.tracker.core.util.PermissionDenyClickListener;
import app.period.tracker.core.widget.BannerImageAdapter;
import app.period.tracker.core.widget.ProgressDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    public String[] permissions;

    /**
     * 底端Slide view
     */
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    /**
     * 主界面bottom的view
     */
    @BindView(R.id.dragView)
    public RelativeLayout dragView;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.switch_reminder)
    public SwitchButton switch_reminder;
    @BindView(R.id.rl_setting_more)
    public ConstraintLayout rl_setting_more;
    @BindView(R.id.rl_swipe_left_or_right)
    public RelativeLayout rl_swipe_left_or_right;
    @BindView(R.id.iv_swipe_finger)
    public ImageView iv_swipe_finger;
    @BindView(R.id.iv_swipe_vertical_finger)
    public ImageView iv_swipe_vertical_finger;
    @BindView(R.id.tv_pull_up_calendar)
    public TextView tv_pull_up_calendar;
    @BindView(R.id.csl_log_banner)
    public ConstraintLayout csl_log_banner;
    @BindView(R.id.iv_swipe_left_or_right)
    public ImageView iv_swipe_left_or_right;
    @BindView(R.id.iv_vertical_pull_up)
    public ImageView iv_vertical_pull_up;
    @BindView(R.id.iv_guide_camera_click)
    public ImageView iv_guide_camera_click;
    @BindView(R.id.iv_guide_add_click)
    public ImageView iv_guide_add_click;
    @BindView(R.id.banner_container)
    public FrameLayout container;
    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;
    @BindView(R.id.iv_home_ad)
    public ImageView iv_home_ad;
    @BindView(R.id.iv_more_app_close)
    public ImageView iv_more_app_close;
    @BindView(R.id.iv_more_app_ad)
    public ImageView iv_more_app_ad;
    @BindView(R.id.banner_more)
    public Banner banner_more;
    @BindView(R.id.tv_current_month)
    public TextView tv_current_month;

    public ParticleSmasher particleSmasher;
    public int currentIndex;
    public String selectedDate;
    public SimpleDateFormat dateFormat;
    public int periodLength;

    public List<String> ovulationDates;
    public int nowPeriodLength;
    public int pendingCount;
    public String lastDate;
    public String firstDate;
    public String selectedMonth;
    public ProgressDialog loadingDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_more_app_close.bringToFront();
        iv_more_app_ad.bringToFront();
        if (PreferenceUtil.getBoolean("isBannerClose", false)) {
            iv_more_app_ad.setVisibility(View.GONE);
            iv_more_app_close.setVisibility(View.GONE);
            banner_more.setVisibility(View.GONE);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.e("1906", "height: " + dm.heightPixels + " , width: " + dm.widthPixels);

        String dateLast = ListController.getString("lastDate", null);
        int periodLength = ListController.getInt("cycleLength", 0);
        int durationLength = ListController.getInt("periodLength", 0);
        // On the first launch the stored last date is only moved forward and no HistogramBean rows
        // are written. Later launches also keep a history of the cycles that were skipped.
        if (!ListController.getBoolean("isNotFirstInto", false)) {
            int day;
            // 跳过已经过去的完整周期，把上次经期日期推到最近一个周期
            if (AppUtils.daysSince(dateLast) >= ListController.getInt("cycleLength", 0) * 2) {
                day = AppUtils.daysSince(dateLast);
                // Integer division floors the gap to whole cycles, so lastDate moves to the start
                // of the newest cycle that has begun. Example: cycle 28, 70 days since lastDate
                // gives 70/28 = 2, so it moves forward 56 days and 14 days stay inside the current
                // cycle. A cycleLength of 0 would throw ArithmeticException here.
                day = (day / ListController.getInt("cycleLength", 0)) * ListController.getInt("cycleLength", 0);
                ListController.putString("lastDate", AppUtils.addDays(dateLast, day));
            } else if (AppUtils.daysSince(dateLast) >= ListController.getInt("cycleLength", 0)) {
                day = ListController.getInt("cycleLength", 0);
                ListController.putString("lastDate", AppUtils.addDays(dateLast, day));
            }

            // nowPeriodLength is seeded once from the saved period length. The isNotFirstInto flag
            // below keeps this block from running again.
            ListController.putInt("nowPeriodLength", durationLength);
            ListController.putBoolean("isNotFirstInto", true);
        } else if (AppUtils.daysSince(dateLast) >= ListController.getInt("cycleLength", 0) * 2) {
            int day = AppUtils.daysSince(dateLast);
            day = (day / ListController.getInt("cycleLength", 0)) * ListController.getInt("cycleLength", 0);
            ListController.putString("lastDate", AppUtils.addDays(dateLast, day));
            Log.e("2006", "forGap: " + (AppUtils.daysSince(dateLast) / ListController.getInt("cycleLength", 0)));
            // The loop bound uses the old dateLast, because the local variable is not updated
            // after the putString above. So it writes one row per full cycle that has passed,
            // starting at the old date. Example: 70 days with a 28-day cycle gives rows at +0 and
            // +28.
            for (int i = 0; i < AppUtils.daysSince(dateLast) / ListController.getInt("cycleLength", 0); i++) {
                String realLastDate = AppUtils.addDays(dateLast, i * ListController.getInt("cycleLength", 0));
                Log.e("2006", "realLastDate: " + realLastDate);
                HistogramBean bean = new HistogramBean();
                bean.setMonth(realLastDate);
                bean.setCycle(periodLength);
                bean.setPeriod(durationLength);
                // calLuteal is the cycle length minus the bleeding days. It decides how many
                // phases the row records and where its ovulation window starts.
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
        } else if (AppUtils.daysSince(dateLast) >= ListController.getInt("cycleLength", 0)) {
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

        particleSmasher = new ParticleSmasher(this);

        //今天日期赋值
        Calendar todayCalendar = Calendar.getInstance();
        // selectedDate has no zero padding, for example "2024-3-7". Later code splits it on "-"
        // and parses each part, and completeDate is used wherever a padded form is compared.
        selectedDate = todayCalendar.get(Calendar.YEAR) + "-" + (todayCalendar.get(Calendar.MONTH) + 1) + "-" + todayCalendar.get(Calendar.DAY_OF_MONTH);

        // If the order check succeeds, the VIP dialog is shown. The price comes from remote config
        // and falls back to "39".
        PayUtil.checkOrderForHome(App.getContext(), this, "YOUR_APP_ID", "YOUR_APP_SECRET", "fertile_vip", "PRO\u9ad8\u7ea7\u7248", BFYConfig.getOtherParamsForKey("money", "39"), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showVipDialog(HomeActivity.this, 0);
            }
        });

        getSwipeBackLayout().setEnableGesture(false);

        // Until the "swipe" flag is set, only the gesture guide overlay is shown. Ads, the unlock
        // dialog and the update check all run in the else branch, so a first-time user sees none
        // of them.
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
            int endX = iv_swipe_vertical_finger.getLeft();
            int startY = iv_swipe_vertical_finger.getTop();
            int endY = iv_swipe_vertical_finger.getTop() - 150;
            RotateAnimation animation = new RotateAnimation(0f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            // CycleInterpolator(10) swings the finger 10 times over the 20-second duration, which
            // is 2 s per swing, between 0 and 15 degrees around its bottom centre.
            animation.setInterpolator(new CycleInterpolator(10));//控制摆动的循环次数
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(20000);
            iv_swipe_finger.setAnimation(animation);
            TranslateAnimation dismissAction = new TranslateAnimation(startX, endX, startY, endY);
            dismissAction.setRepeatCount(Animation.INFINITE);
            dismissAction.setDuration(1500);//设置动画时间
            iv_swipe_vertical_finger.setAnimation(dismissAction);
            rl_swipe_left_or_right.setOnTouchListener(new HomeTouchListener(this));

        } else {
            if (ListController.getBoolean("isPro", false)) {
                iv_home_ad.setVisibility(View.GONE);
                csl_log_banner.setVisibility(View.GONE);
            } else {
                if (!AppUtils.isAdEnabled()) {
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
                            if (!App.adHidden) {
                                csl_log_banner.setVisibility(View.VISIBLE);
                                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container);
                            }
                        }
                    }
                }
            }

            if (!ListController.getBoolean("isPro", false) && AppUtils.isAdEnabled()) {
                // lockDay holds the unlocked dates as one string, and a substring match on the
                // padded date counts as unlocked. If today is not in it, the unlock dialog is
                // shown instead.
                if (ListController.getString("lockDay", "").contains(AppUtils.completeDate(selectedDate))) {
                    if (AppUtils.isAdBlocked()) {
                        iv_home_ad.setVisibility(View.INVISIBLE);
                    } else {
                        boolean isNeedShowAdDialog;
                        // The home ad icon may show up to 3 times on any day other than the day
                        // stored in adShow. The fourth time resets the counter, hides the icon and
                        // stamps today, so no more are shown until the date changes.
                        if (TextUtils.isEmpty(ListController.getString("adShow", "")) || !ListController.getString("adShow", "").equals(AppUtils.formatDate(System.currentTimeMillis()))) {
                            isNeedShowAdDialog = true;
                        } else {
                            isNeedShowAdDialog = false;
                        }

                        if (isNeedShowAdDialog) {
                            if (ListController.getInt("adShowTime", 0) < 3) {
                                AppUtils.onEvent(this, "007_.2.0.0_ad6");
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
                    showUnlockDialog(AppUtils.completeDate(selectedDate), 0);
                }
            }

            BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
                @Override
                public void onResult(ShowUpdateType showUpdateType) {
                    // Only real update results start a sync. A force update is passed on as true.
                    if (showUpdateType != ShowUpdateType.ShowUpdateTypeNone) {
                        refreshSync(HomeActivity.this, showUpdateType == ShowUpdateType.ShowUpdateTypeForceUpdate);
                    }
                }
            });
            rl_swipe_left_or_right.setVisibility(View.GONE);
        }

        // The drag view starts transparent and fades in as the panel slides, while the pull-up
        // hint fades out in step with it. Offset 0.3 gives drag alpha 0.3 and hint alpha 0.7.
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

                // The EXPANDED test adds nothing; only COLLAPSED matters. firstSlide becomes true
                // on the first collapse and stays true.
                if (!newState.toString().equals("EXPANDED") && newState.toString().equals("COLLAPSED")) {
                    Log.e("1904", "firstSlide: " + ListController.getBoolean("firstSlide", false));
                    if (!ListController.getBoolean("firstSlide", false)) {
                        ListController.putBoolean("firstSlide", true);
                    }
                }
            }
        });
        BFYMethod.setShowMoreApp(rl_setting_more);

        if (BFYConfig.getMoreAppPics() != null) {
            ArrayList<String> images = BFYConfig.getMoreAppPics();
            BannerImageAdapter adapter = new BannerImageAdapter();

            // Cached more-app pictures are used directly if present. Otherwise they are fetched,
            // and setBannerImages receives the result even when isSucc is false.
            banner_more.a(images, adapter)
                    .a(0)
                    .b();
        } else {
            BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                @Override
                public void onResult(boolean isSucc, ArrayList<String> image) {
                    setBannerImages(HomeActivity.this, image);
                }
            });
        }

        calendarView.b();
        //动态设置 CalendarView 内日期项（即每个具体日期的表示区域）的高度。
        calendarView.setCalendarItemHeight((int) getResources().getDimension(R.dimen.home_log_item_height));

        slideMenuLayout.addOnSlideChangedListener(new OnSlideChangedListener() {
            @Override
            public void onSlideChanged(SlideMenuLayout view, boolean isLeftSlideOpen, boolean isRightSlideOpen) {
                Log.e("1904", "onSlideChanged:" + "isLeftSlideOpen=" + isLeftSlideOpen + ":" + "isRightSlideOpen=" + isRightSlideOpen);

                // Opening the right menu hides the panel and the banner. Closing it restores them
                // using the same pro, ad and banner checks as at start-up, but without loading a
                // new banner ad.
                if (isRightSlideOpen) {
                    tv_pull_up_calendar.setVisibility(View.GONE);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    csl_log_banner.setVisibility(View.GONE);
                    Log.e("1904", "getTestDimens: " + getResources().getDimensionPixelOffset(R.dimen.log_height));
                } else {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    tv_pull_up_calendar.setVisibility(View.VISIBLE);
                    if (!ListController.getBoolean("isPro", false) && AppUtils.isAdEnabled()) {
                        if (!AppUtils.isAdBlocked()) {
                            if (!ListController.getBoolean("isPro", false)) {
                                iv_home_ad.setVisibility(View.VISIBLE);
                            }
                            if (AppUtils.isBannerBlocked()) {
                                csl_log_banner.setVisibility(View.GONE);
                            } else {
                                if (!App.adHidden) {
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

        refreshState();

        //当前月
        tv_current_month.setText(AppUtils.formatMonth(selectedDate));

        loadCalendarData();

        setupPager();

        // Both calendars scroll to today using the unpadded parts of selectedDate.
        calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));

        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                Integer.parseInt(selectedDate.split("-")[1]),
                Integer.parseInt(selectedDate.split("-")[2]));

        List<HistogramBean> histogramAll = DataSupport.findAll(HistogramBean.class);
        // The range starts at the month of the first stored row, taken as the oldest, and runs to
        // the end of 2099. With no rows, the lastDate field is used. If that is also empty, the
        // range is left unchanged.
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

        switch_reminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                Log.e("1907", "isChecked: " + isChecked);
                // On the first toggle an explanation dialog runs before the permission request.
                // isFirstCalendar is cleared at once, so this path runs only once even if the
                // dialog is refused.
                if (ListController.getBoolean("isFirstCalendar", true)) {
                    ListController.putBoolean("isFirstCalendar", false);
                    PermissionCallback permissionCallback = new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Turning the switch off through the first-time dialog stores nothing
                            // and removes no reminders.
                            if (!isChecked) {
                                return;
                            }
                            if (!hasMissingPermission(HomeActivity.this, permissions)) {
                                markPredictedDates();
                                ListController.putBoolean("switch", isChecked);
                                Toast.makeText(HomeActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the first permission is checked. If it is already granted,
                                // the dates are marked even though another permission is still
                                // missing.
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
                            // Unchecking is posted to the handler rather than done inside the
                            // change callback, which stops the listener from re-entering itself.
                            // Setting the switch to false re-enters the listener with isChecked
                            // false, and that branch returns early while permission is missing.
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
                            .bindData(ListController::bindDialog)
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
                        if (hasMissingPermission(HomeActivity.this, permissions)) {
                            return;
                        }
                        // Reminders are removed off the main thread. This is skipped when a
                        // permission is missing, because removal needs calendar access.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NotificationHelper.removeReminders(HomeActivity.this, getResources().getString(R.string.app_name));
                            }
                        }).start();
                    }
                    // Reached only when the calendar permission is granted or the switch is being
                    // turned off. The early returns above skip this line.
                    ListController.putBoolean("switch", isChecked);
                }
            }
        });

        Log.e("2008", "lockDay: " + ListController.getString("lockDay", ""));

        Log.e("2008", "selectDate: " + selectedDate);

        loadingDialog = new ProgressDialog(HomeActivity.this, R.style.loading_progress);
        loadingDialog.messageView.setText("loading...");
    }
}
