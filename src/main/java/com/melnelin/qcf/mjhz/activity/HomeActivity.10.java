package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.common.support.helper.CalcHelper;
import app.adapter.CalendarPagerAdapter;
import app.adapter.MoodListAdapter;
import app.listener.ScreenEventListener;
import app.period.core.common.model.CycleDay;
import app.model2.Item;
import app.network.ListController;
import app.period.core.common.util.AppData;
import app.period.core.common.util.AppUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.j_2, CalendarView.a, ServiceConnection {
    public String lastDate;
    public String currentMonth;
    public int periodLength;
    public int nowPeriodLength;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.rl_home_bg)
    public ConstraintLayout rl_home_bg;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.tv_log_title)
    public TextView tv_log_title;
    @BindView(R.id.tv_log_today)
    public TextView tv_log_today;
    @BindView(R.id.iv_about)
    public ImageView iv_about;
    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;
    @BindView(R.id.tv_top_log_today)
    public TextView tv_top_log_today;
    @BindView(R.id.tv_current_month)
    public TextView tv_current_month;
    @BindView(R.id.tv_home_future_record)
    public TextView tv_home_future_record;
    @BindView(R.id.moodlist_recyclerview)
    public RecyclerView moodlist_recyclerview;
    @BindView(R.id.moodlist_second_recyclerview)
    public RecyclerView moodlist_second_recyclerview;
    @BindView(R.id.rl_home_top_moodlist)
    public RelativeLayout rl_home_top_moodlist;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    public int cycleLength;
    public int currentIndex;
    public CalendarPagerAdapter cycleInfo;
    public SimpleDateFormat dateFormat;
    public String selectedDate;
    public ParticleSmasher particleSmasher;
    public MoodListAdapter dateHolder;
    public MoodListAdapter logDay;
    public AnyLayer anyLayer;
    public String selectedMonth;
    public List<String> periodDates;
    public List<String> ovulationDates;
    public List<Item> dayList;
    public List<Item> bottomIcons;
    public List<Item> cachedDayList;
    public List<Long> timestamps;
    public int pendingCount;

    /**
     * This reads the stored cycle settings and history, wires both calendars' listeners, and shows
     * the record for the selected day. It then builds the period and ovulation marks and prunes
     * empty records. cycleLength is used as a divisor below, so the stored value has to be
     * positive.
     */
    public final void loadCalendarData() {
        cycleLength = ListController.getInt("cycleLength", 0);
        // 上次经期开始日期
        lastDate = ListController.getString("lastDate", null);
        // 历史经期列表
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        // The first stored history entry is used as the earliest date. Without history, the last
        // period start is used. Both calendars refuse dates before it.
        if (hiList.size() != 0) {
            currentMonth = hiList.get(0).getMonth();
        } else {
            currentMonth = lastDate;
        }

        // The values are copied into AppData so other screens can read the same cycle settings.
        AppData.currentMonth = currentMonth;
        AppData.cycleLength = cycleLength;
        periodLength = ListController.getInt("periodLength", 0);
        nowPeriodLength = ListController.getInt("nowPeriodLength", 0);
        // currentIndex is picked from the days left in the cycle after the period (cycleLength -
        // nowPeriodLength). More than 19 gives 4, 10 to 19 gives 3, and 9 or fewer gives 2. For
        // example, cycleLength 28 and nowPeriodLength 5 leave 23, so the index is 4. The same 9
        // and 19 bounds pick the ovulation-window shape further down.
        if ((cycleLength - nowPeriodLength) > 19) {
            currentIndex = 4;
        } else if ((cycleLength - nowPeriodLength) > 9 &&
                (cycleLength - nowPeriodLength) <= 19) {
            currentIndex = 3;
        } else if ((cycleLength - nowPeriodLength) <= 9) {
            currentIndex = 2;
        }
        final Calendar calendar = Calendar.getInstance();
        // selectedMonth has the form "year-month" with no zero padding, for example "2024-3".
        // compareMonths compares it with month-change values built the same way.
        selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);

        // 监听日历点击
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(currentMonth);
        calendarView.setNotSelectDate(currentMonth);

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The label shows the month the week strip has scrolled to, not the selected day.
                String selectMonth = year + "-" + month;
                tv_current_month.setText(AppUtils.formatMonth(selectMonth));

            }
        });
        // The listener has two jobs when the week strip changes. It shows or hides the
        // jump-to-today text, and it adds pager pages for days past the last known timestamp.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                Log.e("1904", "weekCalendars: " + weekCalendars.size());
                Log.e("1904", "selectDate: " + selectedDate);
                // Dates are built as year-month-day with no padding, such as "2024-3-5". They only
                // match selectedDate when it uses the same format.
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + today);
                int todayLog = 0;
                List<String> weekDaysList = new ArrayList<>();
                for (int i = 0; i < weekCalendars.size(); i++) {
                    //把需要展示的天放到这个集合中
                    String selectDate = weekCalendars.get(i).a_4 + "-" + weekCalendars.get(i).b + "-" + weekCalendars.get(i).c;
                    weekDaysList.add(selectDate);
                    // The today text is hidden only when today is both in the visible week and the
                    // selected day.
                    if (selectDate.equals(today) && today.equals(selectedDate)) {
                        todayLog = 1;
                    }
                }
                if (todayLog == 1) {
                    tv_top_log_today.setVisibility(View.GONE);
                    tv_current_month.setVisibility(View.VISIBLE);
                } else {
                    tv_top_log_today.setVisibility(View.VISIBLE);
                    // Users without the isPro flag have the month label hidden while the today
                    // text shows.
                    if (!ListController.getBoolean("isPro", false)) {
                        tv_current_month.setVisibility(View.INVISIBLE);
                    }
                }
                // The list is extended by the 7 days after the week's last day. This keeps pages
                // ready one week ahead of what is visible.
                weekDaysList.addAll(AppUtils.dateRange(AppUtils.shiftDate(weekDaysList.get(weekDaysList.size() - 1), 1), AppUtils.shiftDate(weekDaysList.get(weekDaysList.size() - 1), 7)));
                Log.e("1904", "weekDaysSize: " + weekDaysList.size());
                for (int i = 0; i < weekDaysList.size(); i++) {
                    // Only dates later than the last entry in timestamps get a page, so existing
                    // days are not added twice. timestamps must hold at least one entry here.
                    if (AppUtils.toTimestamp(weekDaysList.get(i)) > timestamps.get(timestamps.size() - 1)) {
                        cycleInfo.addCycleDay(buildDayInfo(weekDaysList.get(i)));
                        cycleInfo.notifyDataSetChanged();
                    }
                }
                Log.e("1904", "dateTimeStampSize: " + timestamps.size());
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendarDay, boolean isClick) {
                // The library calendar fields are joined as year-month-day in the same unpadded
                // format used elsewhere.
                String selectLog = calendarDay.a_4 + "-" + calendarDay.b + "-" + calendarDay.c;
                // Days before the earliest date (currentMonth) are ignored entirely.
                if (AppUtils.compareDates(currentMonth, selectLog) >= 0) {
                    selectedDate = selectLog;
                    if (AppUtils.compareDates(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH), selectedDate) == 0) {
                        tv_top_log_today.setVisibility(View.GONE);
                        tv_current_month.setVisibility(View.VISIBLE);
                    } else {
                        tv_top_log_today.setVisibility(View.VISIBLE);
                        if (!ListController.getBoolean("isPro", false)) {
                            tv_current_month.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The scheme text set when the marks were built picks the background: "0" for
                    // a period day, "1" for an ovulation day, anything else for a normal day.
                    if ("0".equals(calendarDay.g)) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_period);
                    } else if ("1".equals(calendarDay.g)) {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_ovulation);
                    } else {
                        rl_home_bg.setBackgroundResource(R.drawable.btn_home_normal);
                    }
                    // The pager moves to the page whose timestamp equals the selected date. If
                    // none matches it falls back to page 0, and if several match the last one
                    // wins.
                    int pageIndex = 0;
                    for (int i = 0; i < timestamps.size(); i++) {
                        if (AppUtils.toTimestamp(selectedDate) == timestamps.get(i).longValue())
                            pageIndex = i;
                    }
                    mViewPager.setCurrentItem(pageIndex);
                    // Pages are added up to 7 days after the selected date, starting the day after
                    // the last known timestamp.
                    String afterLastDay = AppUtils.shiftDate(selectedDate, 7);
                    List<String> weekDaysList = new ArrayList<>();
                    String day = AppUtils.shiftDate(AppUtils.formatTimestamp(timestamps.get(timestamps.size() - 1)), 1);
                    Log.e("1904", "day: " + day);
                    weekDaysList.addAll(AppUtils.dateRange(day, afterLastDay));
                    for (int i = 0; i < weekDaysList.size(); i++) {
                        if (AppUtils.toTimestamp(weekDaysList.get(i)) > timestamps.get(timestamps.size() - 1)) {
                            CycleDay cycleDay = buildDayInfo(weekDaysList.get(i));
                            // A null view is added together with each cycle day so pageViews and
                            // cycleDays stay the same length.
                            cycleInfo.pageViews.add(null);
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
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String selectMonth = year + "-" + month;
                tv_log_title.setText(AppUtils.formatYearMonth(selectMonth));
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                // compareMonths returns 0 for the current month, 1 and 2 for the other cases
                // handled here, and any other result leaves the screen as it is. The branch for 2
                // does not refresh the marks but still hides the today controls. The branch for 1
                // does both.
                if (AppUtils.compareMonths(selectMonth, selectedMonth) == 0) {
                    // The state is refreshed only when returning to the current month while today
                    // is selected.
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
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendarDay) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendarDay, boolean isClick) {
                Log.e("1904", "text: " + calendarDay.c());
                Log.e("1904", "isSign: " + calendarDay.h());
                String selectLog = calendarDay.e() + "-" + calendarDay.b() + "-" + calendarDay.a();
                // Days before the date returned by getOvulationDate are ignored.
                if (AppUtils.compareDates(getOvulationDate(HomeActivity.this), selectLog) >= 0) {
                    long currentTimeMillis = System.currentTimeMillis();
                    String newSelectDate = selectLog;
                    // Opening the record screen needs four things at once: the same day was
                    // selected again, within 500 ms of the last selection, by a real click, and
                    // the day is not after today. Programmatic selections, such as the one from
                    // calendarView.a below, have isClick false and never open it.
                    if (getSelectedDate(HomeActivity.this).equals(newSelectDate) && (Math.abs(currentTimeMillis - getTimestamp(HomeActivity.this)) < 500) && isClick
                            && AppUtils.compareDates(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH), getSelectedDate(HomeActivity.this)) <= 0) {
                        List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                        // The record screen opens only for a day with no saved record. If a record
                        // exists, a second tap dismisses the panel unless the layer is showing.
                        if (symptomBeans == null || symptomBeans.size() == 0) {
                            // The syncing flag is set before starting the activity so a third
                            // quick tap cannot start a second copy.
                            if (isSyncing(HomeActivity.this)) return;
                            setSyncing(HomeActivity.this, true);
                            AppUtils.trackEvent(HomeActivity.this, "033_.2.1.0_function3");
                            //跳转的时候设置经期、排卵期或者正常
                            Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                            intent.putExtra("selectDate", getSelectedDate(HomeActivity.this));
                            // For a day on or after the current period start, the flag is false
                            // once the day offset reaches getCycleLength. Before that it is true.
                            if (AppUtils.compareDates(getPeriodDate(HomeActivity.this), getSelectedDate(HomeActivity.this)) >= 0) {
                                if (AppUtils.compareDates(getPeriodDate(HomeActivity.this), getSelectedDate(HomeActivity.this)) >= getCycleLength(HomeActivity.this)) {
                                    intent.putExtra("isPeriod", false);
                                } else {
                                    intent.putExtra("isPeriod", true);
                                }
                            } else {
                                // For an earlier day, the history entry for getLunarLabel decides
                                // instead. The flag is true while the day offset from that entry's
                                // start is below its period length. The query must return at least
                                // one row, because get(0) is read directly.
                                List<HistogramBean> hiList = DataSupport.where("month=?", getLunarLabel(HomeActivity.this)).find(HistogramBean.class);
                                HistogramBean hiDate = hiList.get(0);
                                if (AppUtils.compareDates(hiDate.getMonth(), getSelectedDate(HomeActivity.this)) >= hiDate.getPeriod()) {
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
                    // The time and date are stored after the check, so the next tap is compared
                    // with this one and not with itself.
                    setTimestamp(HomeActivity.this, System.currentTimeMillis());
                    setSelectedDate(HomeActivity.this, newSelectDate);
                    //预测未来卡片数据
                    String afterLastDay = AppUtils.shiftDate(getSelectedDate(HomeActivity.this), 7);
                    List<String> weekDaysList = new ArrayList<>();
                    // As in the week listener, pages are added from the day after the last
                    // timestamp up to 7 days after the selection.
                    String day = AppUtils.shiftDate(AppUtils.formatTimestamp(getTimestamps(HomeActivity.this).get(getTimestamps(HomeActivity.this).size() - 1)), 1);
                    Log.e("1904", "afterLastDay: " + day);
                    weekDaysList.addAll(AppUtils.dateRange(day, afterLastDay));
                    for (int i = 0; i < weekDaysList.size(); i++) {
                        if (AppUtils.toTimestamp(weekDaysList.get(i)) > getTimestamps(HomeActivity.this).get(getTimestamps(HomeActivity.this).size() - 1)) {
                            getSchemeTable(HomeActivity.this).addCycleDay(getDayInfo(HomeActivity.this, weekDaysList.get(i)));
                            getSchemeTable(HomeActivity.this).notifyDataSetChanged();
                        }
                    }
                    // The week strip is moved to the same year, month and day so both calendars
                    // show the selection.
                    calendarView.a(Integer.parseInt((getSelectedDate(HomeActivity.this).split("-"))[0]), Integer.parseInt((getSelectedDate(HomeActivity.this).split("-"))[1]), Integer.parseInt((getSelectedDate(HomeActivity.this).split("-"))[2]));
                    // The selection has three branches. On or after the current period start but
                    // before start + getCycleDay is the current cycle. Before the period start is
                    // the recorded history that follows. From start + getCycleDay onward is the
                    // predicted branch.
                    if (AppUtils.compareDates(AppUtils.shiftDate(getPeriodDate(HomeActivity.this), getCycleDay(HomeActivity.this)), selectLog) < 0) {
                        if (AppUtils.compareDates(getPeriodDate(HomeActivity.this), selectLog) >= 0) {
                            if ("0".equals(calendarDay.c())) {
                                iv_add.setImageResource(R.mipmap.icon_add_period);
                                tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                // dayOffset(...) % getCycleDay gives the day within the cycle.
                                // With a 28-day cycle, an offset of 30 becomes day 2.
                                updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 0);
                                // The third argument to updateTopText is 0 for a period day, 1 or
                                // 3 for an ovulation day, and 2 for a normal day.
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else if ("1".equals(calendarDay.c())) {
                                iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                                tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                                if (getDayIndex(HomeActivity.this) == 4) {
                                    // Subtracting getCycleLength and then (getCycleDay -
                                    // getCycleLength - 19) leaves the day minus (getCycleDay -
                                    // 19). That is the day counted from the start of the fixed
                                    // 10-day window. With a 28-day cycle, day 12 becomes 3.
                                    if (!isFertileDayStatic(HomeActivity.this, getCycleDay(HomeActivity.this), getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 19))) {
                                        // isFertileDayStatic picks mode 1 or 3 for the same
                                        // numbers.
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 1);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 3);
                                    }
                                } else {
                                    if (getDayIndex(HomeActivity.this) == 3) {
                                        // In the 10-to-19 case, the window starts right after the
                                        // period, so the day is counted from getCycleLength.
                                        if (!isFertileDayStatic(HomeActivity.this, getCycleDay(HomeActivity.this), getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this))) {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 1);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 3);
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
                                    if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) != 0) {
                                        // This branch covers a normal day before the 10-day
                                        // window, where the day after the period is at most
                                        // getCycleDay - getCycleLength - 19. It shows the remove
                                        // button. Days after the window show the get button.
                                        if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) <= (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 19)) {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                            btn_period_remove.setVisibility(View.VISIBLE);
                                            btn_period_get.setVisibility(View.GONE);
                                        } else {
                                            // For days after the window, the window offset and its
                                            // 10 days are subtracted as well. That gives the day
                                            // counted from the end of the window.
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 19) - 10, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                            btn_period_remove.setVisibility(View.GONE);
                                            btn_period_get.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A remainder of 0 is the last day of the cycle. The raw
                                        // offset and the full cycle length are used, so the day is
                                        // not shown as 0.
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 19) - 10, getCycleDay(HomeActivity.this), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (getDayIndex(HomeActivity.this) == 3) {
                                        if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) != 0) {
                                            // In the 10-to-19 case, the window is getCycleDay -
                                            // getCycleLength - 9 days long, so the rest of the
                                            // count is taken from its end.
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 9), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) - getCycleLength(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) - 9), getCycleDay(HomeActivity.this), 2);
                                        }
                                    } else {
                                        if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) != 0) {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                        } else {
                                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) - getCycleLength(HomeActivity.this), getCycleDay(HomeActivity.this), 2);
                                        }
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            }
                            btn_period_today.setVisibility(View.GONE);
                            // A gap of 0 or more means today or an earlier day. A negative gap is
                            // a future day, which gets the future-record notice instead of the
                            // record list.
                            if (AppUtils.gapFromToday(selectLog) >= 0) {
                                tv_home_future_record.setVisibility(View.GONE);
                                refreshLayer(HomeActivity.this);
                                // Only the first saved record for the date is shown.
                                List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                                if (symptomBeans != null && symptomBeans.size() != 0) {
                                    Log.e("1904", "size: " + symptomBeans.size());
                                    iv_add.setVisibility(View.GONE);
                                    applySymptom(HomeActivity.this, symptomBeans.get(0));
                                    rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_recyclerview.setLayoutManager(layoutManager);
                                    // The first row lists the day's entries. The second row
                                    // appears only when getMarkList has items. Tapping either row
                                    // opens the add-symptoms dialog unless the layer is already
                                    // showing.
                                    setLeftScheme(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getDayList(HomeActivity.this), new ScreenEventListener() {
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
                                    moodlist_recyclerview.setAdapter(getLeftScheme(HomeActivity.this));
                                    if (getMarkList(HomeActivity.this).size() != 0) {
                                        moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this);
                                        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                                        setRightScheme(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getMarkList(HomeActivity.this), new ScreenEventListener() {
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
                                        moodlist_second_recyclerview.setAdapter(getRightScheme(HomeActivity.this));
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
                            // Today loads the schedule, which sets the about icon itself. Any
                            // other day hides the icon and shows the today text.
                            if (AppUtils.gapFromToday(selectLog) == 0) {
                                loadSchedule(HomeActivity.this);
                            } else {
                                iv_about.setVisibility(View.GONE);
                                tv_log_today.setVisibility(View.VISIBLE);
                            }
                            if (AppUtils.gapFromToday(selectLog) < 0) {
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.GONE);
                                btn_period_today.setVisibility(View.VISIBLE);
                                tv_log_today.setVisibility(View.GONE);
                            } else if (AppUtils.gapFromToday(selectLog) > 0) {
                                tv_log_today.setVisibility(View.VISIBLE);
                            } else {
                                // For today the method stops here, so the visibility set by
                                // loadSchedule stays as it is.
                                return;
                            }
                            iv_about.setVisibility(View.GONE);
                            return;
                        }
                        // 已记录的历史周期
                        List<HistogramBean> hiList = DataSupport.where("month=?", getLunarLabel(HomeActivity.this)).find(HistogramBean.class);
                        HistogramBean hiDate = hiList.get(0);
                        Log.e("1904", "----====: " + hiList.size());
                        if ("0".equals(calendarDay.c())) {
                            iv_add.setImageResource(R.mipmap.icon_add_period);
                            tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            // This is the same day-within-cycle rule as the current cycle, using
                            // the history entry's cycle length.
                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), CalcHelper.dayOffset(hiDate, selectLog, 1) % hiDate.getCycle(), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendarDay.c())) {
                            iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // cycleNum 4 and 3 pick the same two window shapes as the stored day
                            // index. Any other value leaves the top text unchanged on an ovulation
                            // day.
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
                            refreshLayer(HomeActivity.this);
                            List<SymptomBean> symptomBeans = DataSupport.where("date=?", getSelectedDate(HomeActivity.this)).find(SymptomBean.class);
                            if (symptomBeans != null && symptomBeans.size() != 0) {
                                Log.e("1904", "size: " + symptomBeans.size());
                                iv_add.setVisibility(View.GONE);
                                applySymptom(HomeActivity.this, symptomBeans.get(0));
                                rl_home_top_moodlist.setVisibility(View.VISIBLE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_recyclerview.setLayoutManager(layoutManager);
                                setLeftScheme(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getDayList(HomeActivity.this), new ScreenEventListener() {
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
                                moodlist_recyclerview.setAdapter(getLeftScheme(HomeActivity.this));
                                if (getMarkList(HomeActivity.this).size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this);
                                    layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                                    setRightScheme(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getMarkList(HomeActivity.this), new ScreenEventListener() {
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
                                    moodlist_second_recyclerview.setAdapter(getRightScheme(HomeActivity.this));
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
                        if (AppUtils.gapFromToday(selectLog) == 0) {
                            loadSchedule(HomeActivity.this);
                        } else {
                            iv_about.setVisibility(View.GONE);
                            tv_log_today.setVisibility(View.VISIBLE);
                        }
                        // Today and earlier days stop here. Only a future day falls through to the
                        // shared jump-to-today setup at the end.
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
                        if ("0".equals(calendarDay.c())) {
                            iv_add.setImageResource(R.mipmap.icon_add_period);
                            tv_top_day.setTextColor(getResources().getColor(R.color.date_red));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendarDay.c())) {
                            iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // Here the window shape is chosen directly from getCycleDay -
                            // getPregnancyDay, using the same 19 and 9 bounds, and not from a
                            // stored index.
                            if (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) > 19) {
                                if (!isFertileDayStatic(HomeActivity.this, getCycleDay(HomeActivity.this), getPregnancyDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 19))) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 1);
                                } else {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 19), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 3);
                                }
                            } else if (getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) > 9 &&
                                    getCycleDay(HomeActivity.this) - getCycleLength(HomeActivity.this) <= 19) {
                                if (!isFertileDayStatic(HomeActivity.this, getCycleDay(HomeActivity.this), getPregnancyDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this))) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 1);
                                } else {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 3);
                                }
                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else {
                            iv_add.setImageResource(R.mipmap.icon_add_normal_adapter);
                            tv_top_day.setTextColor(getResources().getColor(R.color.logs_normal));
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) > 19) {
                                if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) != 0) {
                                    if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) <= (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 19)) {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                    } else {
                                        updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 19) - 10, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On the last day of the cycle, this expression reduces to 19
                                    // - 10 = 9.
                                    updateTopText(HomeActivity.this, getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 19) - 10, getCycleDay(HomeActivity.this), 2);
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) > 9 &&
                                        getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) <= 19) {
                                    int dayInCycle;
                                    if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) == 0) {
                                        getCycleDay(HomeActivity.this);
                                        getPregnancyDay(HomeActivity.this);
                                        getCycleDay(HomeActivity.this);
                                        getPregnancyDay(HomeActivity.this);
                                        dayInCycle = getCycleDay(HomeActivity.this);
                                    } else {
                                        dayInCycle = CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this);
                                    }
                                    // The day is counted from the end of the shorter window, which
                                    // is getCycleDay - getPregnancyDay - 9 days long. A remainder
                                    // of 0 counts as the full cycle length.
                                    updateTopText(HomeActivity.this, dayInCycle - getPregnancyDay(HomeActivity.this) - (getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this) - 9), getCycleDay(HomeActivity.this), 2);
                                } else if (CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) != 0) {
                                    updateTopText(HomeActivity.this, CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this), CalcHelper.dayOffset(HomeActivity.this, selectLog, 1) % getCycleDay(HomeActivity.this), 2);
                                } else {
                                    // On the last day of the cycle, this shows the days after the
                                    // period, getCycleDay - getPregnancyDay.
                                    updateTopText(HomeActivity.this, getCycleDay(HomeActivity.this) - getPregnancyDay(HomeActivity.this), getCycleDay(HomeActivity.this), 2);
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
                                setLeftScheme(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getDayList(HomeActivity.this), new ScreenEventListener() {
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
                                moodlist_recyclerview.setAdapter(getLeftScheme(HomeActivity.this));
                                if (getMarkList(HomeActivity.this).size() != 0) {
                                    moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(HomeActivity.this);
                                    layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                                    setRightScheme(HomeActivity.this, new MoodListAdapter(HomeActivity.this, getMarkList(HomeActivity.this), new ScreenEventListener() {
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
                                    moodlist_second_recyclerview.setAdapter(getRightScheme(HomeActivity.this));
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
                        if (AppUtils.gapFromToday(selectLog) == 0) {
                            loadSchedule(HomeActivity.this);
                        }
                        // Today and earlier predicted days stop after showing the today text.
                        if (AppUtils.gapFromToday(selectLog) >= 0) {
                            tv_log_today.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    // Only future days reach this point. The period buttons are hidden and only
                    // the button back to today is shown.
                    iv_about.setVisibility(View.GONE);
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                    tv_log_today.setVisibility(View.GONE);
                }
            }

        });

        // This is the first display for the stored selectedDate, before any click, using the same
        // layout as the click handlers.
        List<SymptomBean> symptomBeans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        if (symptomBeans != null && symptomBeans.size() != 0) {
            Log.e("1904", "size: " + symptomBeans.size());
            iv_add.setVisibility(View.GONE);
            showSymptomIcons(symptomBeans.get(0));
            rl_home_top_moodlist.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moodlist_recyclerview.setLayoutManager(layoutManager);
            dateHolder = new MoodListAdapter(this, dayList, new ScreenEventListener() {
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
            moodlist_recyclerview.setAdapter(dateHolder);
            if (bottomIcons.size() != 0) {
                moodlist_second_recyclerview.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                moodlist_second_recyclerview.setLayoutManager(layoutManager2);
                logDay = new MoodListAdapter(this, bottomIcons, new ScreenEventListener() {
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
                moodlist_second_recyclerview.setAdapter(logDay);
            } else {
                moodlist_second_recyclerview.setVisibility(View.GONE);
            }
        } else {
            iv_add.setVisibility(View.VISIBLE);
            rl_home_top_moodlist.setVisibility(View.GONE);
            moodlist_second_recyclerview.setVisibility(View.GONE);
        }
        // The title is built straight from the "year-month-day" parts of selectedDate. Without a
        // selection, it falls back to the calendar's current year and month.
        if (!TextUtils.isEmpty(selectedDate)) {
            tv_log_title.setText(selectedDate.split("-")[0] + "年" + selectedDate.split("-")[1] + "月");
        } else {
            tv_log_title.setText(AppUtils.formatYearMonth(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));
        }
        // The shared predicted lists are cleared so that repeated loads replace them instead of
        // adding to them.
        AppData.dateList.clear();
        AppData.ovulationList.clear();
        Log.e("1903", "dateSize: " + AppData.dateList.size());
        //所有日期
        for (int i = 0; i < Math.abs(AppUtils.gapFromToday(AppUtils.shiftDate(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String day = AppUtils.shiftDate(ListController.getString("lastDate", null), cycleLength * i);
            int periodDay = 0;
            // Only the first, current cycle uses nowPeriodLength. Every later predicted cycle uses
            // the general periodLength.
            if (i == 0) {
                periodDay = ListController.getInt("nowPeriodLength", 0);
            } else {
                periodDay = ListController.getInt("periodLength", 0);
            }
            // The end day is start + periodDay - 1 because dateRange includes both ends. A 5-day
            // period starting on the 3rd covers the 3rd to the 7th.
            String endDay = AppUtils.shiftDate(day, periodDay - 1);
            AppData.dateList.addAll(AppUtils.dateRange(day, endDay));
        }
        //排卵期日期
        for (int i = 0; i < Math.abs(AppUtils.gapFromToday(AppUtils.shiftDate(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String day = "";
            // The ovulation window depends on the days after the period (cycle - period). From 10
            // to 19, it starts the day after the period and lasts cycle - period - 9 days. Above
            // 19, it always lasts 10 days. At 9 or below, no window is added.
            if (i == 0) {
                if ((cycleLength - nowPeriodLength) > 9 &&
                        (cycleLength - nowPeriodLength) <= 19) {
                    // Example: cycleLength 22 and nowPeriodLength 5 leave 17. The window starts at
                    // offset 5 and runs 22 - 5 - 9 = 8 days, so offsets 5 to 12.
                    day = AppUtils.shiftDate(ListController.getString("lastDate", null), cycleLength * i + nowPeriodLength);
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.shiftDate(day, cycleLength - nowPeriodLength - 9 - 1)));
                } else if ((cycleLength - nowPeriodLength) > 19) {
                    // The periodLength terms cancel, so the window starts at offset cycleLength -
                    // 19 in the cycle. With cycleLength 28 that is offset 9. shiftDate(day, 9)
                    // makes the window 10 days, offsets 9 to 18.
                    day = AppUtils.shiftDate(ListController.getString("lastDate", null), cycleLength * i + (cycleLength - periodLength - 19 + periodLength));
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.shiftDate(day, 9)));
                }
            } else {
                if ((cycleLength - periodLength) > 9 &&
                        (cycleLength - periodLength) <= 19) {
                    // This is the same rule as the first cycle, but with periodLength, because
                    // later cycles are predicted from the general period length.
                    day = AppUtils.shiftDate(ListController.getString("lastDate", null), cycleLength * i + periodLength);
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.shiftDate(day, cycleLength - periodLength - 9 - 1)));
                } else if ((cycleLength - periodLength) > 19) {
                    day = AppUtils.shiftDate(ListController.getString("lastDate", null), cycleLength * i + (cycleLength - periodLength - 19 + periodLength));
                    AppData.ovulationList.addAll(AppUtils.dateRange(day, AppUtils.shiftDate(day, 9)));
                }
            }
        }
        // Both lists are cleared before refilling so that calling this again does not pile up
        // duplicate dates.
        periodDates.clear();
        ovulationDates.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int i = 0; i < hiList.size(); i++) {
                // Each recorded history entry marks getPeriod() days from its start date,
                // inclusive at both ends.
                periodDates.addAll(AppUtils.dateRange(hiList.get(i).getMonth(), AppUtils.shiftDate(hiList.get(i).getMonth(), hiList.get(i).getPeriod() - 1)));
                // Ovulation days come from a history entry only when it has a non-empty first
                // ovulation day.
                if (hiList.get(i).getOvulationFirstDay() != null && !"".equals(hiList.get(i).getOvulationFirstDay())) {
                    // cycleNum 4 means a fixed 10-day window. cycleNum 3 means a window of
                    // getCycle() - getPeriod() - 9 days. These match the two shapes used for
                    // predicted cycles.
                    if (hiList.get(i).getCycleNum() == 4) {
                        ovulationDates.addAll(AppUtils.dateRange(hiList.get(i).getOvulationFirstDay(), AppUtils.shiftDate(hiList.get(i).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(i).getCycleNum() == 3) {
                        ovulationDates.addAll(AppUtils.dateRange(hiList.get(i).getOvulationFirstDay(), AppUtils.shiftDate(hiList.get(i).getOvulationFirstDay(), hiList.get(i).getCycle() - hiList.get(i).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // The map is keyed by the scheme calendar's string form, so a later put for the same day
        // replaces an earlier one. The fill order is recorded period, recorded ovulation,
        // predicted period, then predicted ovulation. On a clash, the later kind wins. The scheme
        // text "0" marks a period day and "1" an ovulation day. The select listeners read those
        // values back.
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
        // Both calendar views get the same map, so the week strip and the month log agree on
        // period and ovulation marks.
        mCalendarView.setSchemeDate(map);
        calendarView.setSchemeDate(map);
        // Saved records are checked one by one. Records with no content that lie outside any
        // period are deleted.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean bean = AppData.symptomBeans.get(i);
                // 记录日期是否落在经期内；经期外的空记录会被删除
                boolean isFlag = false;
                // A record falls in the current period when its day offset from lastDate is in [0,
                // nowPeriodLength). For example, lastDate on the 1st with a 5-day period covers
                // the 1st to the 5th.
                if (AppUtils.compareDates(lastDate, bean.getDate()) >= 0) {
                    if (AppUtils.compareDates(lastDate, bean.getDate()) >= nowPeriodLength) {
                        isFlag = false;
                    } else {
                        isFlag = true;
                    }
                } else {
                    // Records dated before lastDate are checked against the nearest recorded
                    // history month. If no history entry exists for that month, the record counts
                    // as outside a period.
                    String selectDate = findNearestMonth(bean.getDate());
                    List<HistogramBean> monthList = DataSupport.where("month=?", selectDate).find(HistogramBean.class);
                    if (monthList.size() == 0) {
                        isFlag = false;
                    } else {
                        HistogramBean hbBean = monthList.get(0);
                        if (AppUtils.compareDates(selectDate, bean.getDate()) >= hbBean.getPeriod()) {
                            isFlag = false;
                        } else {
                            isFlag = true;
                        }
                    }
                }
                // A record is deleted only when it is outside a period and every field is empty.
                // Period days keep their records even when they are empty.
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
        // The list is reloaded after the deletions so AppData.symptomBeans no longer holds the
        // removed rows.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
    }
}
