package com.melnelin.qcf.mjhz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.adapter.CalendarPagerAdapter;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomAdapter;
import app.model2.Item;
import app.model2.Section;
import app.network.ListController;
import app.util.AppUtils;
import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    public AnyLayer anyLayer;
    public ParticleSmasher particleSmasher;
    public String lastPeriodDate;
    public String currentDate;
    public int cycleDay;
    public int pregnantDay;
    public int periodDays;
    public MoodListAdapter dateHolder;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;
    public MoodListAdapter logDay;
    public SymptomAdapter calendarScheme;
    public CalendarPagerAdapter cycleInfo;
    /**
     * The pattern is tied to the default locale and SimpleDateFormat is not thread-safe, so use
     * this only on the UI thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts empty, not null, so the lockDay check in renderTopInfo never dereferences null before
     * a date is picked.
     */
    public String selectedDate = "";
    public int currentIndex = 0;
    public List<String> periodDates = new ArrayList<>();
    public List<String> ovulationDates = new ArrayList<>();
    public String selectedMonthDate = "";
    public List<Item> dayList = new ArrayList<>();
    public List<Item> bottomIcons = new ArrayList<>();
    public List<Item> cachedDayList = new ArrayList<>();
    public List<Long> timestamps = new ArrayList<>();
    /**
     * Read and written through isClickLocked and setClickLocked by code outside this class.
     */
    public boolean clickLocked = false;
    public ArrayList<String> languageValues = new ArrayList<>();
    public ArrayList<String> languageLabels = new ArrayList<>();
    public int languageIndex = 0;
    /**
     * Calendar read and write are requested together. hasDeniedPermission reports true if either
     * one is denied.
     */
    public String[] calendarPermissions = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    public String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    public Bitmap shareBitmap = null;
    public int retryCount = 0;
    public long lastRefreshTime = 0L;
    public boolean adLoaded = false;
    public String noteText = "";
    public Dialog loadingDialog = null;
    public int rewardType = 0;
    /**
     * Used only by the seven-days button debounce. The initial 0 lets the first tap pass.
     */
    public long lastClickTime = 0L;

    /**
     * Returns true at the first permission reported as denied and stops checking the rest. An
     * empty array returns false.
     */
    public static boolean hasDeniedPermission(Context context, String[] permissions) {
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
     * Static accessors expose these fields and methods to code outside the class. The setters
     * return the value they store, so a caller can assign and use it in one expression.
     */
    public static long setLastRefreshTime(HomeActivity activity, long time) {
        activity.lastRefreshTime = time;
        return time;
    }

    public static CalendarPagerAdapter getCycleInfo(HomeActivity activity) {
        return activity.cycleInfo;
    }

    public static MoodListAdapter setDateHolder(HomeActivity activity, MoodListAdapter holder) {
        activity.dateHolder = holder;
        return holder;
    }

    public static String setSelectedDate(HomeActivity activity, String date) {
        activity.selectedDate = date;
        return date;
    }

    /**
     * Forwards to renderTopInfo with the same argument order: phase day, cycle day, then state.
     */
    public static void callRenderTopInfo(HomeActivity activity, int cycleDay, int periodDay, int pregnancyState) {
        activity.renderTopInfo(cycleDay, periodDay, pregnancyState);
    }

    public static void callShowSymptomIcons(HomeActivity activity, SymptomBean bean) {
        activity.showSymptomIcons(bean);
    }

    /**
     * periodAward picks which ad event is logged. The date decides whether the "not now" label
     * shows today's text.
     */
    public static void callShowUnlockDialog(HomeActivity activity, String date, int periodAward) {
        activity.showUnlockDialog(date, periodAward);
    }

    public static boolean setClickLocked(HomeActivity activity, boolean locked) {
        activity.clickLocked = locked;
        return locked;
    }

    public static MoodListAdapter setLogDay(HomeActivity activity, MoodListAdapter holder) {
        activity.logDay = holder;
        return holder;
    }

    public static Section callFindSection(HomeActivity activity, String key) {
        return activity.findSection(key);
    }

    public static void callOnDayAction(HomeActivity activity, int action) {
        activity.onDayAction(action);
    }

    public static void callRefreshView(HomeActivity activity, boolean flag) {
        activity.refreshView(flag);
    }

    public static boolean isClickLocked(HomeActivity activity) {
        return activity.clickLocked;
    }

    /**
     * Forwards unchanged to isFertileDay, so the same gap rules apply.
     */
    public static boolean callIsFertileDay(HomeActivity activity, int day, int day1, int firstDayOfWeek) {
        return activity.isFertileDay(day, day1, firstDayOfWeek);
    }

    public static String getSelectedDate(HomeActivity activity) {
        return activity.selectedDate;
    }

    public static String getLastPeriodDate(HomeActivity activity) {
        return activity.lastPeriodDate;
    }

    public static int getPeriodDays(HomeActivity activity) {
        return activity.periodDays;
    }

    public static String callCurrentDateText(HomeActivity activity) {
        return activity.currentDateText();
    }

    public static List getTimestamps(HomeActivity activity) {
        return activity.timestamps;
    }

    public static void callRefreshData(HomeActivity activity) {
        activity.refreshData();
    }

    public static String getCurrentDate(HomeActivity activity) {
        return activity.currentDate;
    }

    public static void callUpdateCalendar(HomeActivity activity) {
        activity.updateCalendar();
    }

    public static long getLastRefreshTime(HomeActivity activity) {
        return activity.lastRefreshTime;
    }

    public static int getCycleDay(HomeActivity activity) {
        return activity.cycleDay;
    }

    public static int getPregnantDay(HomeActivity activity) {
        return activity.pregnantDay;
    }

    public static MoodListAdapter getDateHolder(HomeActivity activity) {
        return activity.dateHolder;
    }

    public static List getDayList(HomeActivity activity) {
        return activity.dayList;
    }

    public static List getBottomIcons(HomeActivity activity) {
        return activity.bottomIcons;
    }

    public static MoodListAdapter getLogDay(HomeActivity activity) {
        return activity.logDay;
    }

    public static int getCurrentIndex(HomeActivity activity) {
        return activity.currentIndex;
    }

    public static void callRefreshBottomIcons(HomeActivity activity) {
        activity.refreshBottomIcons();
    }

    public static void callUpdateRecords(HomeActivity activity) {
        activity.updateRecords();
    }

    public static void callUpdateDayList(HomeActivity activity) {
        activity.updateDayList();
    }

    public static void callShowRewardVideo(HomeActivity activity) {
        activity.showRewardVideo();
    }

    /**
     * Does the same as callRefreshData. Both call refreshData.
     */
    public static void refreshDataFor(HomeActivity activity) {
        activity.refreshData();
    }

    public static AnyLayer getAnyLayer(HomeActivity activity) {
        return activity.anyLayer;
    }

    public static void callUpdateTips(HomeActivity activity) {
        activity.updateTips();
    }

    @Override
    public void a(f.k.a.b calendar) {

    }

    @Override
    public void a(f.k.a.b calendar, boolean isClick) {

    }

    public final void showUnlockDialog(String date, int periodAward){
        AppUtils.trackEvent(this, "002_.2.0.0_ad1");
        // A periodAward of 0 logs one event id. Any other value logs the other id.
        AppUtils.trackEvent(this, periodAward == 0 ? "023_.2.1.0_ad22" : "027_.2.1.0_ad26");
        AnyLayer.with(this).contentView(R.layout.dialog_unlock_pregnacy)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Only tracks the event. onClickToDismiss closes the layer for this view.
                        AppUtils.trackEvent(HomeActivity.this, "003_.2.0.0_ad2");
                    }
                }, R.id.iv_data_error_close)
                .onClick(R.id.btn_well_received, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        // Action 1 runs only after the layer is dismissed.
                        HomeActivity.callOnDayAction(HomeActivity.this, 1);
                    }
                })
                .onClick(R.id.btn_not_now, new NotNowClickListener(this, periodAward, date))
                .onClick(R.id.btn_see_seven_days, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // The dialog closes before the debounce check, so a repeated tap still
                        // dismisses it. Only the timestamp update is skipped on a repeat.
                        anyLayer.dismiss();
                        // ignore repeated taps within two seconds
                        if (System.currentTimeMillis() - lastClickTime < 2000){
                            return;
                        }
                        // The timestamp is stored only when a tap gets through, so each accepted
                        // tap starts a new two-second window.
                        lastClickTime = System.currentTimeMillis();
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_not_now = anyLayer.getView(R.id.tv_not_now);
                        String todayString = AppUtils.formatDate(System.currentTimeMillis());

                        // A comparison result of 0 means the dialog's date is today, and only then
                        // is the "not now" label replaced.
                        if (AppUtils.compareDate(todayString, date) == 0){
                            tv_not_now.setText("查看今日概率");
                        }

                        TextView tv_unlock_tips = anyLayer.getView(R.id.tv_unlock_tips);
                        // Reads the header label that renderTopInfo wrote. The tip text changes
                        // only if the header does not show an ovulation label, so the header must
                        // be rendered before this dialog opens.
                        if (!tv_top_day.getText().toString().contains("排卵")){
                            tv_unlock_tips.setText("精准预测受孕日！");
                        }
                    }
                })
                .show();
    }

    // Matches the third value against the step expected for the difference of the first two.
    public final boolean isFertileDay(int day, int day1, int firstDayOfWeek) {
        // Pairs with the existing note: any gap over 19 accepts only a third value of 6, and a gap
        // of 9 or less is always false. Example: day 25 and day1 10 give a gap of 15, so id is 6
        // and only a third value of 2 returns true.
        if (day - day1 > 19) {
            if (firstDayOfWeek == 6) {
                return true;
            }
        } else if (day - day1 <= 19 && day - day1 > 9) {
            // id runs from 1 to 10 here, because the gap is 10 to 19. A gap of exactly 10 (id 1)
            // returns true whatever the third value is.
            int id = day - day1 - 9;
            if (id == 1) {
                return true;
            } else if (id == 2) {
                if (firstDayOfWeek == 1) {
                    return true;
                }
            } else if (id == 3) {
                if (firstDayOfWeek == 1) {
                    return true;
                }
            } else if (id == 4) {
                if (firstDayOfWeek == 1) {
                    return true;
                }
            } else if (id == 5) {
                if (firstDayOfWeek == 1) {
                    return true;
                }
            } else if (id == 6) {
                if (firstDayOfWeek == 2) {
                    return true;
                }
            } else if (id == 7) {
                if (firstDayOfWeek == 3) {
                    return true;
                }
            } else if (id == 8) {
                if (firstDayOfWeek == 4) {
                    return true;
                }
            } else if (id == 9) {
                if (firstDayOfWeek == 5) {
                    return true;
                }
            } else if (id == 10) {
                if (firstDayOfWeek == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void renderTopInfo(int cycleDay, int periodDay, int pregnancyState) {
        // States 0 to 3 each set both header views. Any other value leaves both views unchanged.
        // Each branch picks Chinese text only when the language is exactly "zh" and English
        // otherwise.
        if (pregnancyState == 0) {
            if ("zh".equals(AppUtils.getLanguage())) {
                // cycleDay is the count within the phase and periodDay is the count within the
                // whole cycle. The parameter names are swapped relative to what the labels show.
                tv_top_day.setText("姨妈期第" + cycleDay + "天");
                tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：极低");
            } else {
                tv_top_day.setText("Period day " + cycleDay);
                tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：Low");
            }
        } else if (pregnancyState == 1) {
            if ("zh".equals(AppUtils.getLanguage())) {
                tv_top_day.setText("排卵期第" + cycleDay + "天");
                tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：高");
            } else {
                tv_top_day.setText("Ovulation day " + cycleDay);
                tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：High");
            }
        } else if (pregnancyState == 2) {
            if ("zh".equals(AppUtils.getLanguage())) {
                tv_top_day.setText("安全期第" + cycleDay + "天");
                tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：低");
            } else {
                tv_top_day.setText("Normal day " + cycleDay);
                tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：Medium");
            }
        } else if (pregnancyState == 3) {
            // The check happens on every render, so a change to the stored flag shows up the next
            // time the header is drawn.
            boolean isPro = ListController.getBoolean("isPro", false);

            if (isPro){
                if ("zh".equals(AppUtils.getLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：High");
                }
                // Return early so the cycle-mode lock check below never overrides the label for
                // this case.
                return;
            }
            // Reached only for state 3 when "isPro" is false. In cycle mode the label depends on
            // whether the stored "lockDay" string contains the key made from selectedDate, so
            // selectedDate must be set before this call or the wrong label shows.
            if (AppUtils.isCycleMode()) {
                Log.e("1912", "lockDay: " + ListController.getString("lockDay", ""));
                Log.e("1912", "selectDate: " + selectedDate);

                String lockDate = ListController.getString("lockDay", "");
                // This is a substring test on one stored string, so several keys can share it. An
                // empty "lockDay" matches nothing unless formatDateKey returns an empty string.
                if (lockDate.contains(AppUtils.formatDateKey(selectedDate))) {
                    if ("zh".equals(AppUtils.getLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：High");
                    }
                } else {
                    if ("zh".equals(AppUtils.getLanguage())) {
                        tv_top_day.setText("排卵期第" + cycleDay + "天");
                        tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation day " + cycleDay);
                        tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：High");
                    }
                }
            } else {
                if ("zh".equals(AppUtils.getLanguage())) {
                    tv_top_day.setText("排卵日");
                    tv_top_content.setText("周期: 第" + periodDay + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation Date");
                    tv_top_content.setText("Cycle: day " + periodDay + "    Pregnancy：High");
                }
            }
        }
    }

    @Override
    public void b(f.k.a.b calendar, boolean isClick) {

    }
}
