package com.melnelin.qcf.mjhz.activity;

import android.animation.ValueAnimator;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.MoodListAdapter;
import app.calc.CycleCalculator;
import app.home.listener.RetryTimer;
import app.home.listener.RewardVideoCallback;
import app.listener.RewardListener;
import app.network.ListController;
import app.util.AppUtils;
import app.util.NotificationHelper;
import app.widget.BannerImageAdapter;
import app.widget.ProgressDialog;
import butterknife.BindView;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.ms.banner.Banner;
import f.q.a.f_2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a,
        ServiceConnection {

    @BindView(R.id.banner_more)
    public Banner banner_more;
    public List<String> periodDates;
    public List<String> ovulationDates;
    public CountDownTimer adTimer;
    
    
    public static void setBannerImages(HomeActivity homeActivity, ArrayList arrayList) {
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter();
        // The banner starts at page 0.
        homeActivity.banner_more.a(arrayList, bannerImageAdapter).a(0).b();
    }
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    

    public ProgressDialog loadingDialog;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;


   
    public static void showRewardVideo(HomeActivity homeActivity, RewardListener rewardListener, int i2) {
        ProgressDialog progressDialog = homeActivity.loadingDialog;
        // The dialog is shown only when it exists and is not already visible, which avoids a
        // double show.
        if (progressDialog != null && !progressDialog.isShowing()) {
            homeActivity.loadingDialog.show();
        }
        // RetryTimer runs for 4 s in 1 s ticks while the reward video loads. It is stored in
        // adTimer, which leaves it reachable so it can be cancelled.
        homeActivity.adTimer = new RetryTimer(homeActivity, 4000L, 1000L);
        homeActivity.adTimer.start();
        BFYAdMethod.showRewardVideoAd(homeActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoCallback(homeActivity, i2, rewardListener));
    }


    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;

    public MoodListAdapter dateHolder;

    public int currentIndex;

    public String dateString;

    public int mode;


    public void startTipsAnimation() {
        // The method returns early when views are not bound, for example after the view is
        // destroyed.
        if (cl_show_ad_over_tips == null) return;
        f_2 pulseBuilder = new f_2(this, 130, R.drawable.circle_white_8, 450L);
        pulseBuilder.m.add(new f.q.a.g.e_2(pulseBuilder.a(0.2f), pulseBuilder.a(0.35f), 0, 360));
        pulseBuilder.m.add(new f.q.a.g.d_2(0.8f, 1.3f));
        pulseBuilder.m.add(new f.q.a.g.a(0.0001f, 0.0001f, 90, 90));
        pulseBuilder.m.add(new f.q.a.g.c_2(90.0f, 180.0f));
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        pulseBuilder.l.add(new f.q.a.h.a(255, 0, pulseBuilder.g - 200L, pulseBuilder.g, accelerateInterpolator));
        LinearInterpolator interpolator = new LinearInterpolator();
        View view = iv_tips;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Horizontal emit range from the gravity of the anchor view
        if (pulseBuilder.b(17, 3)) {
            pulseBuilder.q = location[0] - pulseBuilder.p[0];
            pulseBuilder.r = pulseBuilder.q;
        } else if (pulseBuilder.b(17, 5)) {
            pulseBuilder.q = (location[0] + view.getWidth()) - pulseBuilder.p[0];
            pulseBuilder.r = pulseBuilder.q;
        } else if (!pulseBuilder.b(17, 1)) {
            pulseBuilder.q = location[0] - pulseBuilder.p[0];
            pulseBuilder.r = (location[0] + view.getWidth()) - pulseBuilder.p[0];
        } else {
            pulseBuilder.q = (location[0] + (view.getWidth() / 2)) - pulseBuilder.p[0];
            pulseBuilder.r = pulseBuilder.q;
        }
        // Vertical emit range from the gravity of the anchor view
        if (pulseBuilder.b(17, 48)) {
            pulseBuilder.s = location[1] - pulseBuilder.p[1];
            pulseBuilder.t = pulseBuilder.s;
        } else if (pulseBuilder.b(17, 80)) {
            pulseBuilder.s = (location[1] + view.getHeight()) - pulseBuilder.p[1];
            pulseBuilder.t = pulseBuilder.s;
        } else if (!pulseBuilder.b(17, 16)) {
            pulseBuilder.s = location[1] - pulseBuilder.p[1];
            pulseBuilder.t = (location[1] + view.getHeight()) - pulseBuilder.p[1];
        } else {
            pulseBuilder.s = (location[1] + (view.getHeight() / 2)) - pulseBuilder.p[1];
            pulseBuilder.t = pulseBuilder.s;
        }
        pulseBuilder.j = 0;
        pulseBuilder.k = pulseBuilder.g;
        // Up to 100 particles are pre-spawned, capped by the builder's count b, so the effect
        // starts populated.
        for (int i3 = 0; i3 < 100 && i3 < pulseBuilder.b; i3++) {
            pulseBuilder.a(0L);
        }
        pulseBuilder.d = new f.q.a.c_2(pulseBuilder.a.getContext());
        pulseBuilder.a.addView(pulseBuilder.d);
        pulseBuilder.d.a = pulseBuilder.f;
        // The animator runs for the builder's duration g. The alpha fade set above covers only its
        // last 200 ms.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, (int) pulseBuilder.g);
        pulseBuilder.n = ofInt;
        ofInt.setDuration(pulseBuilder.g);
        pulseBuilder.n.addUpdateListener(new f.q.a.d_2(pulseBuilder));
        pulseBuilder.n.addListener(new f.q.a.e_2(pulseBuilder));
        pulseBuilder.n.setInterpolator(interpolator);
        pulseBuilder.n.start();
    }

  
    public String lastDate;

    public int cycleLength;

    public int periodLength;

    public int nowPeriodLength;

    public final void markPredictedDates() {
        //提醒
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.showNotification(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.app_name));
            }
        }).start();
        int size;
        // The scan covers one cycle starting from lastDate.
        List<String> predictions = AppUtils.getDateRange(lastDate, AppUtils.addDays(lastDate, cycleLength));
        size = predictions.size();
        for (int i2 = 0; i2 < size; i2++) {
            String d2 = predictions.get(i2);
            int dayIndex = AppUtils.daysBetween(lastDate, d2) + 1;
            // r is the 1-based day position within the cycle. A day falling exactly on a cycle
            // multiple gives r = 0, which no window below matches.
            int r = dayIndex % cycleLength;
            if (cycleLength - nowPeriodLength > 19) {
                // For a gap over 19, the window is the 10 days after cycle - 19. A tip is shown
                // only on selected days, picked by CycleCalculator.offset or by k - o - 6 == 1.
                if (r > cycleLength - nowPeriodLength - 19 + nowPeriodLength && r <= cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
                    int k = r - nowPeriodLength;
                    int le = cycleLength - nowPeriodLength;
                    int o = le - 19;
                    if (CycleCalculator.offset(cycleLength, nowPeriodLength, 19, k) == 6 || k - o - 6 == 1 || CycleCalculator.offset(cycleLength, nowPeriodLength, 19, k) == 5) {
                        showRandomTip(d2);
                    }
                }
            } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                // For a gap of 10 to 19, the window is the gap-9 days right after the period. The
                // table below chooses which day k, counted from the period's end, gets a tip for
                // each window length o. An o of 1 or 2 tips every day.
                if (r > nowPeriodLength && r <= cycleLength - nowPeriodLength - 9 + nowPeriodLength) {
                    int k = r - nowPeriodLength;
                    int le = cycleLength - nowPeriodLength;
                    int o = le - 9;
                    if ((o == 1 || o == 2) || ((o == 3 && (k == 1 || k == 2)) || ((o == 4 && (k == 1 || k == 2)) || ((o == 5 && (k == 1 || k == 2)) || ((o == 6 && (k == 1 || k == 2 || k == 3)) || ((o == 7 && (k == 2 || k == 3 || k == 4)) || ((o == 8 && (k == 3 || k == 4 || k == 5)) || (o == 9 && (k == 4 || k == 5 || k == 6)) || (o == 10 && (k == 5 || k == 6 || k == 7))))))))) {
                        showRandomTip(d2);
                    }
                }
            }
        }
    }

    public static void refreshCalendarMarks(HomeActivity homeActivity, int i2, int i3) {
        HomeActivity homeActivity2 = homeActivity;
        // Both lists are rebuilt from scratch on every refresh, so stale marks from an earlier
        // month are dropped.
        homeActivity2.periodDates.clear();
        homeActivity2.ovulationDates.clear();
        List findAll = DataSupport.findAll(HistogramBean.class);
        if (findAll.size() != 0) {
            for (int i4 = 0; i4 < findAll.size(); i4++) {
                // Each stored record marks getPeriod() days, from getMonth() through getMonth() +
                // period - 1.
                homeActivity2.periodDates.addAll(AppUtils.getDateRange(((HistogramBean) findAll.get(i4)).getMonth(), AppUtils.addDays(((HistogramBean) findAll.get(i4)).getMonth(), ((HistogramBean) findAll.get(i4)).getPeriod() - 1)));
                // Records without an ovulation start date add no ovulation days.
                if (!(((HistogramBean) findAll.get(i4)).getOvulationFirstDay() == null) && !"".equals(((HistogramBean) findAll.get(i4)).getOvulationFirstDay())) {
                    if (((HistogramBean) findAll.get(i4)).getCycleNum() == 4) {
                        // A cycleNum of 4 marks a fixed 10-day window. A cycleNum of 3 marks
                        // (cycle - period - 9) days, which matches the 10-to-19 gap band used in
                        // the projections below. Other values add nothing.
                        homeActivity2.ovulationDates.addAll(AppUtils.getDateRange(((HistogramBean) findAll.get(i4)).getOvulationFirstDay(), AppUtils.addDays(((HistogramBean) findAll.get(i4)).getOvulationFirstDay(), 9)));
                    } else if (((HistogramBean) findAll.get(i4)).getCycleNum() == 3) {
                        homeActivity2.ovulationDates.addAll(AppUtils.getDateRange(((HistogramBean) findAll.get(i4)).getOvulationFirstDay(), AppUtils.addDays(((HistogramBean) findAll.get(i4)).getOvulationFirstDay(), (((HistogramBean) findAll.get(i4)).getCycle() - ((HistogramBean) findAll.get(i4)).getPeriod()) - 9 - 1)));
                    }
                }
            }
        }
        HashMap hashMap = new HashMap();
        if (homeActivity2.periodDates.size() != 0) {
            for (int i5 = 0; i5 < homeActivity2.periodDates.size(); i5++) {
                String[] split = homeActivity2.periodDates.get(i5).split("-");
                int parseInt = Integer.parseInt(split[0]);
                int parseInt2 = Integer.parseInt(split[1]);
                int parseInt3 = Integer.parseInt(split[2]);
                // Entries are keyed by the scheme's string form. Duplicate dates collapse, and a
                // later put for the same day replaces the earlier one. Ovulation entries added
                // after period entries therefore win on overlap.
                hashMap.put(homeActivity2.buildScheme(parseInt, parseInt2, parseInt3, -51061, "0", false).toString(), homeActivity2.buildScheme(parseInt, parseInt2, parseInt3, -51061, "0", false));
            }
        }
        if (homeActivity2.ovulationDates.size() != 0) {
            for (int i6 = 0; i6 < homeActivity2.ovulationDates.size(); i6++) {
                String[] split2 = homeActivity2.ovulationDates.get(i6).split("-");
                int parseInt4 = Integer.parseInt(split2[0]);
                int parseInt5 = Integer.parseInt(split2[1]);
                int parseInt6 = Integer.parseInt(split2[2]);
                // The ovulation scheme uses a different colour and the marker "1", where periods
                // use "0".
                hashMap.put(homeActivity2.buildScheme(parseInt4, parseInt5, parseInt6, -14295670, "1", false).toString(), homeActivity2.buildScheme(parseInt4, parseInt5, parseInt6, -14295670, "1", false));
            }
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList.clear();
        arrayList2.clear();
        // Period days are projected forward from the stored "lastDate" in whole cycles, up to 62
        // days past the 31st of the month given by i2 and i3. The cycle count is the absolute day
        // gap divided by cycleLength, using integer division, so a partial trailing cycle is
        // dropped. A cycleLength of zero would throw here.
        for (int i7 = 0; i7 < Math.abs(AppUtils.daysBetween(ListController.getString("lastDate", null), AppUtils.addDays(i2 + "-" + i3 + "-31", 62)) / homeActivity2.cycleLength); i7++) {
            String addDays = AppUtils.addDays(ListController.getString("lastDate", null), homeActivity2.cycleLength * i7);
            // Only the first projected cycle uses "nowPeriodLength", and later ones use
            // "periodLength". For example, with a lastDate of 2024-01-01 and a length of 5, days
            // 01 to 05 are marked.
            arrayList.addAll(AppUtils.getDateRange(addDays, AppUtils.addDays(addDays, ListController.getInt(i7 == 0 ? "nowPeriodLength" : "periodLength", 0) - 1)));
        }
        Calendar instance = Calendar.getInstance();
        // The parenthesis is placed differently from the loop above: abs wraps only daysBetween,
        // and the division follows it. With non-negative gaps the counts match.
        for (int i8 = 0; i8 < Math.abs(AppUtils.daysBetween(ListController.getString("lastDate", null), AppUtils.addDays(i2 + "-" + i3 + "-31", 62))) / homeActivity2.cycleLength; i8++) {
            Log.e("1904", CycleCalculator.startLog("gap: ").append(homeActivity2.cycleLength - homeActivity2.nowPeriodLength).toString());
            if (i8 == 0) {
                // The first cycle measures the gap from nowPeriodLength. With a gap of 10 to 19,
                // the marked run starts right after the period and lasts gap-9 days. For example,
                // cycle 28 and period 14 give a gap of 14, so 5 days starting at day offset 14.
                if (homeActivity2.cycleLength - homeActivity2.nowPeriodLength > 9 && homeActivity2.cycleLength - homeActivity2.nowPeriodLength <= 19) {
                    String addDays2 = AppUtils.addDays(ListController.getString("lastDate", null), homeActivity2.nowPeriodLength + (homeActivity2.cycleLength * i8));
                    arrayList2.addAll(AppUtils.getDateRange(addDays2, AppUtils.addDays(addDays2, (homeActivity2.cycleLength - homeActivity2.nowPeriodLength) - 9 - 1)));
                } else if (!(homeActivity2.cycleLength - homeActivity2.nowPeriodLength <= 19)) {
                    int i63 = homeActivity2.cycleLength;
                    int i64 = homeActivity2.periodLength;
                    // When the gap is over 19, the run starts at periodLength + (cycle -
                    // periodLength - 19) = cycle - 19 days into the cycle and covers 10 days. It
                    // uses periodLength, not nowPeriodLength, even in the first cycle. For
                    // example, cycle 30 gives offsets 11 to 20.
                    String addDays22 = AppUtils.addDays(ListController.getString("lastDate", null), (i63 * i8) + (i64 + ((i63 - i64) - 19)));
                    arrayList2.addAll(AppUtils.getDateRange(addDays22, AppUtils.addDays(addDays22, 9)));
                }
            } else if (homeActivity2.cycleLength - homeActivity2.periodLength > 9 && homeActivity2.cycleLength - homeActivity2.periodLength <= 19) {
                String addDays23 = AppUtils.addDays(ListController.getString("lastDate", null), homeActivity2.periodLength + (homeActivity2.cycleLength * i8));
                arrayList2.addAll(AppUtils.getDateRange(addDays23, AppUtils.addDays(addDays23, (homeActivity2.cycleLength - homeActivity2.periodLength) - 9 - 1)));
            } else if (!(homeActivity2.cycleLength - homeActivity2.periodLength <= 19)) {
                int i65 = homeActivity2.cycleLength;
                int i66 = homeActivity2.periodLength;
                String addDays24 = AppUtils.addDays(ListController.getString("lastDate", null), (i65 * i8) + (i66 + ((i65 - i66) - 19)));
                arrayList2.addAll(AppUtils.getDateRange(addDays24, AppUtils.addDays(addDays24, 9)));
            }
        }
        if (arrayList.size() != 0) {
            for (int i9 = 0; i9 < arrayList.size(); i9++) {
                String[] split3 = ((String) arrayList.get(i9)).split("-");
                int parseInt7 = Integer.parseInt(split3[0]);
                int parseInt8 = Integer.parseInt(split3[1]);
                int parseInt9 = Integer.parseInt(split3[2]);
                int currentMonth = instance.get(2) + 1;
                hashMap.put(homeActivity2.buildScheme(parseInt7, parseInt8, parseInt9, -51061, "0", false).toString(), homeActivity2.buildScheme(parseInt7, parseInt8, parseInt9, -51061, "0", false));
            }
        }
        Log.e("1902", CycleCalculator.startLog("datesLog: ").append(arrayList.size()).append(" ,datesOfOvulationLog: ").append(arrayList2.size()).toString());
        if (arrayList2.size() != 0) {
            for (int i10 = 0; i10 < arrayList2.size(); i10++) {
                String[] split4 = ((String) arrayList2.get(i10)).split("-");
                int parseInt10 = Integer.parseInt(split4[0]);
                int parseInt11 = Integer.parseInt(split4[1]);
                int parseInt12 = Integer.parseInt(split4[2]);
                hashMap.put(homeActivity2.buildScheme(parseInt10, parseInt11, parseInt12, -14295670, "1", false).toString(), homeActivity2.buildScheme(parseInt10, parseInt11, parseInt12, -14295670, "1", false));
            }
        }
        // Both calendars receive the same map so that their marks stay identical.
        homeActivity2.mCalendarView.setSchemeDate(hashMap);
        homeActivity2.calendarView.setSchemeDate(hashMap);
    }
}
