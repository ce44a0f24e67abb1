/*
 * Runs the screen where the user reviews and edits three stored values: the last period date, the
 * cycle length and the period length, kept in ListController under lastDate, cycleLength and
 * periodLength. initData shows them, and each row opens showPicker, which builds a bottom AnyLayer
 * popup; for the date, initYears and fillDates first rebuild two parallel lists of picker labels
 * and parse keys, running from the stored earliest period to today. Confirming writes the value
 * back, may adjust the newest HistogramBean record in LitePal, and sets hasChanged, which makes
 * both exit paths return result code 101.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import app.network.ListController;
import lib.app.base.core.util.AppUtils;
import lib.common.core.util.MessageToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Besides the bound views, the activity holds the date picker's working state: fillDates appends
 * to dateLabels and dateKeys, showPicker hands dateLabels to the wheel and maps the chosen
 * position back through dateKeys into selectedDate, and the confirm handler turns selectedDate
 * plus currentYear into a "Y-M-D" string with formatDate. These fields are rebuilt each time the
 * date popup opens, so nothing in them survives between two date popups.
 */
public class MyStatusActivity extends BaseActivity {

    /**
     * The native ad block: cl_native is the whole card that is shown or hidden, container is the
     * FrameLayout the ad library fills, and iv_close_ad hides the card for the rest of the process
     * through App.nativeAdClosed.
     */
    @BindView(R.id.cl_native)
    public ConstraintLayout cl_native;
    @BindView(R.id.native_container)
    public FrameLayout container;
    @BindView(R.id.iv_close_ad)
    public ImageView iv_close_ad;
    /**
     * Back icon in the header; its click goes through onViewClicked, which reports a change with
     * result 101 the same way onBackPressed does.
     */
    @BindView(R.id.iv_status_back)
    public ImageView iv_status_back;
    /**
     * The three value labels are written once in initData from the stored preferences and
     * rewritten by the popup's confirm handler, so they always show what was last saved, not what
     * is merely scrolled to in an open popup.
     */
    @BindView(R.id.tv_my_status_last)
    public TextView tv_my_status_last;
    @BindView(R.id.tv_my_status_cycle)
    public TextView tv_my_status_cycle;
    @BindView(R.id.tv_my_status_period)
    public TextView tv_my_status_period;
    /**
     * The parse key of the date row currently centred in the wheel, taken from dateKeys. It is set
     * to the last key (today) when the date popup opens and updated on every selection, and
     * formatDate turns it into "Y-M-D" on confirm. It stays null until the date popup has opened
     * once.
     */
    public String selectedDate;
    /**
     * Parse keys, one per picker row and index-aligned with dateLabels. Rows from an earlier year
     * carry the year, as "2023年11月20日"; rows from the current year do not, as "3月2日", and get
     * their year from currentYear in formatDate. Keys never contain the localized weekday or the
     * today text, which is why selection is read from here rather than from the labels.
     */
    public ArrayList<String> dateKeys = new ArrayList<>();
    /**
     * Display texts for the wheel, same length and order as dateKeys. A row reads "3月1日 星期五" when
     * language is "zh" or "Fri.Mar.1" otherwise, and the very last row is the localized today
     * string instead.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * The year string chosen in initYears, in the form "2024年". formatDate swaps the 年 for "-" and
     * prefixes it to keys that carry no year, so it must be set by initYears before any confirm on
     * the date popup.
     */
    public String currentYear;
    /**
     * One hundred year strings built in initYears, from thirty years before the current year to
     * sixty-nine after it; only the entry at yearIndex is read back, into currentYear.
     */
    public ArrayList<String> yearList = new ArrayList<>();
    /**
     * initYears always leaves this at 30, because the current year is the 31st entry of a list
     * that starts thirty years back.
     */
    public int yearIndex = 0;//滑动中心下标
    /**
     * Set by every confirmed popup and never reset while the activity lives; when true, both
     * onBackPressed and the back icon call setResult(101) before finish so the caller can reload
     * its data.
     */
    public boolean hasChanged = false;
    /**
     * The app language read in initData; "zh" selects the Chinese label forms in fillDates and
     * getWeekdayName, and any other value selects the short English forms.
     */
    public String language = "en";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_status;
    }

    @Override
    public void onBackPressed() {
        // Result 101 is reported only after a confirm; closing without saving leaves the result
        // unset, so the caller sees no change.
        if (hasChanged) {
            setResult(101);
        }
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();

        // Defaults matter here: a missing lastDate gives null and leaves the label with its layout
        // text, while missing cycleLength or periodLength give 0 and are shown as "0 days".
        String lastPeriod = ListController.getString("lastDate", null);
        int periodCycle = ListController.getInt("cycleLength", 0);
        int periodDay = ListController.getInt("periodLength", 0);
        if (lastPeriod != null) {
            // toDisplayDate turns the stored "Y-M-D" text into the form shown to the user; the
            // same call is used after each confirm so both places look alike.
            tv_my_status_last.setText(AppUtils.toDisplayDate(lastPeriod));
        }
        // The number and the localized days word are joined with one space, for example 28 becomes
        // "28 " plus the days string; the confirm handler builds the label the same way.
        tv_my_status_cycle.setText(periodCycle + " " + getResources().getString(R.string.days));
        tv_my_status_period.setText(periodDay + " " + getResources().getString(R.string.days));

        language = AppUtils.getLanguage();

        // With the swipe gesture off, the screen closes only through the back key or the back
        // icon, and both of those paths set result 101 when something was saved.
        getSwipeBackLayout().setEnableGesture(false);
        // Pro users skip the whole block, so cl_native keeps whatever visibility the layout gives
        // it and no ad is requested.
        if (!ListController.getBoolean("isPro", false)) {
            // App.nativeAdClosed is a static flag set when the close icon is tapped, so once the
            // user closes the card it stays hidden on every later visit in the same process.
            if (!App.nativeAdClosed) {
                this.cl_native.setVisibility(View.VISIBLE);
                // The card is made visible before this check, so when the ad switches in AppUtils
                // are off the container stays visible but empty.
                if (AppUtils.isAdEnabled() && !AppUtils.isAdHidden())
                    BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), this.container, 0, new NativeAdCallback() {
                        @Override
                        public void OnError(boolean b, String s, int i) {

                        }

                        @Override
                        public void OnShow() {

                        }

                        @Override
                        public void OnClick() {

                        }

                        @Override
                        public void OnClickDislike() {

                        }
                    });
            } else {
                this.cl_native.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the year list and the picker lists, then refills the date rows through fillDates. It
     * must run before the date popup is shown because fillDates only appends; without the two
     * clear calls every reopening of the popup would add a second copy of every row.
     */
    public final void initYears() {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        yearList.clear();
        // i runs 0 to 99, giving years from current minus 30 to current plus 69; for 2024 that is
        // 1994 to 2093, and the match sets yearIndex to 30.
        for (int i = 0; i <= 99; i++) {
            int year = currentYear - 30 + i;
            yearList.add(year + "年");
            if (currentYear == year) {
                yearIndex = yearList.size() - 1;
            }
        }
        //初始化默认选中项
        this.currentYear = yearList.get(yearIndex);

        // The system year is read again for fillDates; it is the same year already stored in
        // currentYear.
        int sysYear = Calendar.getInstance().get(Calendar.YEAR);

        // 初始化月和日数据
        dateLabels.clear();
        // Both lists are cleared together so they stay index-aligned; fillDates appends one label
        // and one key per day.
        dateKeys.clear();
        fillDates(sysYear);
    }

    /**
     * Turns a picker key into a "Y-M-D" string with no zero padding, choosing one of three forms.
     * Keys with 年 already carry their year: "2023年12月30日" becomes "2023-12-30". Other keys take
     * the year from the year argument: with "2024年" and "3月2日" the result is "2024-3-2". A null
     * dataStr fails on contains, so selectedDate must be set first.
     */
    public static String formatDate(MyStatusActivity activity, String year, String dataStr) {
        String date = null;
        // The today form is matched against the localized today string, and the month and day come
        // from the clock instead of the text; with year "2024年" on March 2 this gives "2024-" + 3
        // + "-" + 2, that is "2024-3-2".
        if (activity.getResources().getString(R.string.today).equals(dataStr)) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            date = year.replace("年", "-") + month + "-" + day;
        } else {
            if (dataStr.contains("年")) {
                // 年 and 月 both become "-" and 日 is dropped, so the year inside the key wins over
                // the year argument.
                date = dataStr.replace("年", "-").replace("月", "-").replace("日", "");
            } else {
                // Here the year argument supplies the "Y-" prefix, so the key's own month and day
                // must be in the same year as that argument.
                date = year.replace("年", "-") + dataStr.replace("月", "-").replace("日", "");
            }
        }
        return date;
    }

    /**
     * Returns the short weekday name for a "Y-M-D" string, in Chinese as 星期X when language is
     * "zh", otherwise as a three-letter English name. It formats with the device locale first and
     * then maps the Chinese or English result to the wanted language, so a device in any third
     * language gets its own short name back unchanged.
     */
    public String getWeekdayName(String strTime) {
        String weekofday = "";
        // SimpleDateFormat is lenient by default and reads digit runs of any width, so the
        // unpadded "2024-3-2" built by fillDates parses even though the pattern shows MM and dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt = sdf.parse(strTime);
            // "E" gives the locale's short weekday; the comparisons below expect 周一 to 周日 from a
            // Chinese locale or Mon to Sun from an English one.
            SimpleDateFormat format = new SimpleDateFormat("E");
            weekofday = format.format(dt);
            // Each branch accepts either locale form and emits the form chosen by language, so a
            // Chinese device with language "en" still yields "Mon", and an English device with
            // "zh" yields 星期一.
            if (weekofday.equals("周一") || weekofday.equals("Mon")) {
                if ("zh".equals(language)) {
                    weekofday = "星期一";
                } else {
                    weekofday = "Mon";
                }
            } else if (weekofday.equals("周二") || weekofday.equals("Tue")) {
                if ("zh".equals(language)) {
                    weekofday = "星期二";
                } else {
                    weekofday = "Tue";
                }
            } else if (weekofday.equals("周三") || weekofday.equals("Wed")) {
                if ("zh".equals(language)) {
                    weekofday = "星期三";
                } else {
                    weekofday = "Wed";
                }
            } else if (weekofday.equals("周四") || weekofday.equals("Thu")) {
                if ("zh".equals(language)) {
                    weekofday = "星期四";
                } else {
                    weekofday = "Thu";
                }
            } else if (weekofday.equals("周五") || weekofday.equals("Fri")) {
                if ("zh".equals(language)) {
                    weekofday = "星期五";
                } else {
                    weekofday = "Fri";
                }
            } else if (weekofday.equals("周六") || weekofday.equals("Sat")) {
                if ("zh".equals(language)) {
                    weekofday = "星期六";
                } else {
                    weekofday = "Sat";
                }
            } else if (weekofday.equals("周日") || weekofday.equals("Sun")) {
                if ("zh".equals(language)) {
                    weekofday = "星期日";
                } else {
                    weekofday = "Sun";
                }
            }
            // Every call logs its result, and fillDates calls this once for almost every row it
            // builds.
            Log.e("print", "week-->" + weekofday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekofday;
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400. 2024 gives true, 1900
     * false, 2000 true; fillDates uses it to pick 29 or 28 days for February.
     */
    public final boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends one label and one key per day, from the stored earliest period up to today, with
     * today last. year is the current calendar year. Rows are appended in date order, so the
     * picker's last index is always today; the current month is always reached, so at least one
     * row is added. Example: today 2024-3-2 and earliest "2024-2-27" give 2月27日, 2月28日, 2月29日,
     * 3月1日 and today.
     */
    public final void fillDates(int year) {
        boolean isLeapYear = isLeapYear(year); // 判断是否为闰年
        // Today's month (1 to 12, after adding 1 to the zero-based Calendar value) and day bound
        // the second loop and mark the row labelled today.
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The key is read as "Y-M-D"; precondition: it must hold three numeric parts, since an
        // empty or short value makes parseInt or the array index throw and stops the list from
        // being built.
        int earliestYear = Integer.parseInt(ListController.getString("earlistPeriod", "").split("-")[0]);
        int earliestMonth = Integer.parseInt(ListController.getString("earlistPeriod", "").split("-")[1]);
        int earliestDay = Integer.parseInt(ListController.getString("earlistPeriod", "").split("-")[2]);
        // Example: earliest "2023-12-30" with today 2024-1-3 takes this branch, adds 2023年12月30日
        // and 2023年12月31日, then lists January 2024 from day 1.
        if (earliestYear != year) {//不是最早的一年期
            // 填充最早一年的10月到12月
            for (int i = earliestMonth; i <= 12; i++) {
                switch (i) {
                    case 10: {
                        if (i == earliestMonth) {
                            for (int j = earliestDay; j <= 31; j++) {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(earliestYear + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(earliestYear + "-" + i + "-" + j) + ".Oct." + j);
                                }
                                // Keys from the earlier year embed that year with 年, which is the
                                // form formatDate recognises by its contains check, so these rows
                                // never take their year from currentYear.
                                dateKeys.add(earliestYear + "年" + i + "月" + j + "日");
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(earliestYear + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(earliestYear + "-" + i + "-" + j) + ".Oct." + j);
                                }
                                dateKeys.add(earliestYear + "年" + i + "月" + j + "日");
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        }
                    }
                    break;
                    case 11: {
                        if (i == earliestMonth) {
                            for (int j = earliestDay; j <= 30; j++) {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(earliestYear + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(earliestYear + "-" + i + "-" + j) + ".Nov." + j);
                                }
                                dateKeys.add(earliestYear + "年" + i + "月" + j + "日");
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(earliestYear + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(earliestYear + "-" + i + "-" + j) + ".Nov." + j);
                                }
                                dateKeys.add(earliestYear + "年" + i + "月" + j + "日");
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        }
                    }
                    break;
                    case 12: {
                        if (i == earliestMonth) {
                            for (int j = earliestDay; j <= 31; j++) {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(earliestYear + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(earliestYear + "-" + i + "-" + j) + ".Dec." + j);
                                }
                                dateKeys.add(earliestYear + "年" + i + "月" + j + "日");
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(earliestYear + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(earliestYear + "-" + i + "-" + j) + ".Dec." + j);
                                }
                                dateKeys.add(earliestYear + "年" + i + "月" + j + "日");
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            // The current year is then listed in full, from 1月1日.
            earliestMonth = 1;
            earliestDay = 1;
        }
        // 填充其他月份
        for (int i = 1; i <= currentMonth; i++) {
            if (i != currentMonth) {
                // Only for a December in an earlier year, which the reset above already lists
                // from January; a December of this year has no January after it.
                if (i == 1 && earliestMonth == 12 && earliestYear != year) {//最早月为12月的时候
                    for (int j = 1; j <= 31; j++) {
                        if (language.equals("zh")) {
                            dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                        } else {
                            dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jan." + j);
                        }
                        dateKeys.add(i + "月" + j + "日");
                        if (i == currentMonth && j == currentDay) {
                            dateLabels.size();
                        }
                    }
                }
                // Months before the earliest month are skipped. For example, with the earliest
                // date "2024-4-10", the list starts at 4月10日; one in an earlier year skips none.
                if (i >= earliestMonth) {
                    // Month lengths are fixed per case: 31 for January, March, May, July, August,
                    // October and December, 30 for April, June, September and November, and 28 or
                    // 29 for February by isLeapYear.
                    switch (i) {
                        case 1: {
                            // In the earliest month the days start at earliestDay; all later
                            // months start at 1. After an earlier-year start the reset above makes
                            // January the earliest month with day 1, so January is added whole.
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jan." + j);
                                    }
                                    // Keys of the current year omit the year, for example "1月5日";
                                    // formatDate later prefixes currentYear to them.
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jan." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 2: {
                            if (i == earliestMonth) {
                                // isLeapYear was computed for the current year, which is the year
                                // every row in this loop belongs to.
                                if (isLeapYear) {
                                    for (int j = earliestDay; j <= 29; j++) {
                                        if (language.equals("zh")) {
                                            dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                        } else {
                                            dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Feb." + j);
                                        }
                                        dateKeys.add(i + "月" + j + "日");
                                        if (i == currentMonth && j == currentDay) {
                                            dateLabels.size();
                                        }
                                    }
                                } else {
                                    for (int j = earliestDay; j <= 28; j++) {
                                        if (language.equals("zh")) {
                                            dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                        } else {
                                            dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Feb." + j);
                                        }
                                        dateKeys.add(i + "月" + j + "日");
                                        if (i == currentMonth && j == currentDay) {
                                            dateLabels.size();
                                        }
                                    }
                                }
                            } else {
                                if (isLeapYear) {
                                    for (int j = 1; j <= 29; j++) {
                                        if (language.equals("zh")) {
                                            dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                        } else {
                                            dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Feb." + j);
                                        }
                                        dateKeys.add(i + "月" + j + "日");
                                        if (i == currentMonth && j == currentDay) {
                                            dateLabels.size();
                                        }
                                    }
                                } else {
                                    for (int j = 1; j <= 28; j++) {
                                        if (language.equals("zh")) {
                                            dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                        } else {
                                            dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Feb." + j);
                                        }
                                        dateKeys.add(i + "月" + j + "日");
                                        if (i == currentMonth && j == currentDay) {
                                            dateLabels.size();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                        case 3: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Mar." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Mar." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 4: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Apr." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Apr." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 5: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".May." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".May." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 6: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jun." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jun." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 7: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jul." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jul." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 8: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Aug." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Aug." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 9: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Sep." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Sep." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 10: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Oct." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Oct." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 11: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Nov." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 30; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Nov." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        case 12: {
                            if (i == earliestMonth) {
                                for (int j = earliestDay; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Dec." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Dec." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                    if (i == currentMonth && j == currentDay) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            } else { // 如果是当前月，只填充到当前日期
                // The current month ignores earliestMonth and earliestDay and always runs from day
                // 1 up to today, so with today as March 2 it adds exactly two rows.
                switch (i) {
                    case 1:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                // Only the final day gets the localized today text as its label;
                                // its key stays "M月D日", so formatDate receives a normal key for
                                // it.
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jan." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 2: {
                        if (isLeapYear) {
                            for (int j = 1; j <= currentDay; j++) {
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                    dateKeys.add(i + "月" + j + "日");
                                } else {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Feb." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                }

                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int j = 1; j <= currentDay; j++) {
                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                    dateKeys.add(i + "月" + j + "日");
                                } else {
                                    if (language.equals("zh")) {
                                        dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                    } else {
                                        dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Feb." + j);
                                    }
                                    dateKeys.add(i + "月" + j + "日");
                                }

                                if (i == currentMonth && j == currentDay) {
                                    dateLabels.size();
                                }
                            }
                        }
                    }
                    break;
                    case 3:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Mar." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 4:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Apr." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 5:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".May." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 6:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jun." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 7:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Jul." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 8:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Aug." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 9:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Sep." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 10:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Oct." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 11:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateKeys.add(i + "月" + j + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Nov." + j);
                                }
                                dateKeys.add(i + "月" + j + "日");
                            }

                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 12:
                        for (int j = 1; j <= currentDay; j++) {
                            if (i == currentMonth && j == currentDay) {
                                // For December the key is added once after the label choice rather
                                // than in both branches, which gives the same row pair as the
                                // other months.
                                dateLabels.add(getResources().getString(R.string.today));
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add(i + "月" + j + "日 " + getWeekdayName(year + "-" + i + "-" + j));
                                } else {
                                    dateLabels.add(getWeekdayName(year + "-" + i + "-" + j) + ".Dec." + j);
                                }
                            }
                            dateKeys.add(i + "月" + j + "日");
                            if (i == currentMonth && j == currentDay) {
                                dateLabels.size();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * One handler serves the three value rows, the ad close icon and the back icon; the rows open
     * showPicker with 0 for the date, 1 for the cycle length and 2 for the period length.
     */
    @OnClick({R.id.rl_last, R.id.rl_cycle, R.id.rl_period, R.id.iv_close_ad, R.id.iv_status_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_last:
                showPicker(0);
                break;
            case R.id.rl_cycle:
                showPicker(1);
                break;
            case R.id.rl_period:
                showPicker(2);
                break;
            case R.id.iv_status_back:
                // Same exit rule as onBackPressed: a 101 result only after at least one confirmed
                // popup.
                if (hasChanged) {
                    setResult(101);
                }
                finish();
                break;
            case R.id.iv_close_ad:
                // The static flag outlives this activity, so initData hides the card on later
                // visits too; only the current visibility is changed here.
                App.nativeAdClosed = true;
                cl_native.setVisibility(View.GONE);
                break;

        }
    }

    public final void showPicker(int choice) {// choice =0 last   1 cycle   2 period
        // Builds a bottom-sheet popup: a dark background color, no dismissal on outside touch,
        // dismissal when the close icon or the top bar is tapped, and slide-in and slide-out
        // animations from the bottom. The content is bound in bindData below; nothing is saved
        // unless the select icon is tapped.
        AnyLayer.with(this)
                .contentView(R.layout.layout_popwindow)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close, R.id.csl_pop_top)
                .contentAnim(new LayerManager.IAnim() {
                    @NonNull
                    @Override
                    public Animator inAnim(@NonNull View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @NonNull
                    @Override
                    public Animator outAnim(@NonNull View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(@NonNull final AnyLayer anyLayer) {
                        // One popup layout serves all three choices: the date wheel inside
                        // date_view_layout, or the horizontal length picker with its day count
                        // inside ll_cycle_and_period; each branch shows one group and hides the
                        // other.
                        final TextView tv_pop_title = anyLayer.getView(R.id.tv_pop_title);
                        LinearLayout ll_cycle_and_period = anyLayer.getView(R.id.ll_cycle_and_period);
                        LinearLayout date_view_layout = anyLayer.getView(R.id.date_view_layout);
                        BitmapScrollPicker lengthPicker = anyLayer.getView(R.id.picker_03_horizontal);
                        final TextView days = anyLayer.getView(R.id.tv_cycle_length_day);
                        ImageView iv_pop_close = anyLayer.getView(R.id.iv_pop_close);
                        ImageView iv_pop_select = anyLayer.getView(R.id.iv_pop_select);

                        if (choice == 0) {
                            tv_pop_title.setText(getResources().getString(R.string.last_period_date));
                            date_view_layout.setVisibility(View.VISIBLE);
                            ll_cycle_and_period.setVisibility(View.GONE);
                            WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker);
                            // The date rows are rebuilt on every opening, so a change to the
                            // stored earliest period or a new day is picked up; this also sets
                            // currentYear, which the confirm handler needs.
                            refreshDates(MyStatusActivity.this);

                            wheelPicker.setData(dateLabels);

                            // The wheel starts on the last row, which fillDates always makes
                            // today, and selectedDate is primed with the matching key so
                            // confirming without scrolling saves today.
                            wheelPicker.setSelectedItemPosition(dateLabels.size() - 1);
                            selectedDate = dateKeys.get(dateLabels.size() - 1);
                            wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(WheelPicker picker, Object data, int position) {
                                    // position indexes dateLabels, and because both lists are
                                    // filled in step it picks the matching parse key from
                                    // dateKeys.
                                    selectedDate = dateKeys.get(position);
                                    Log.e("1912", "onItemSelected: " + selectedDate);
                                }
                            });

                        } else {
                            if (choice == 1) {
                                tv_pop_title.setText(getResources().getString(R.string.status_cycle_length));
                                date_view_layout.setVisibility(View.GONE);
                                ll_cycle_and_period.setVisibility(View.VISIBLE);

                                // The cycle picker gets 33 identical tick images, one per position
                                // 0 to 32; only the position matters, mapped to a length below.
                                CopyOnWriteArrayList<Bitmap> mData = new CopyOnWriteArrayList<>();
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));

                                lengthPicker.setData(mData);

                                lengthPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {

                                    @Override
                                    public void onSelected(ScrollPickerView picker, int item) {

                                    }

                                    @Override
                                    public void onScrollSelect(int position) {
                                        Log.e("1902", "onScrollSelect: " + position);
                                        // The cycle length is position plus 18, so the 33
                                        // positions cover 18 to 50 days.
                                        days.setText((position + 18) + "");
                                    }

                                });
                                // Position 10 maps to 10 + 18 = 28, and the text is set to "28"
                                // directly, so the label is right even if setSelectedPosition
                                // fires no scroll callback.
                                lengthPicker.setSelectedPosition(10);
                                days.setText("28");
                            } else {
                                tv_pop_title.setText(getResources().getString(R.string.status_period_length));
                                date_view_layout.setVisibility(View.GONE);
                                ll_cycle_and_period.setVisibility(View.VISIBLE);
                                // The period picker gets 15 identical tick images, for positions 0
                                // to 14.
                                CopyOnWriteArrayList<Bitmap> mData = new CopyOnWriteArrayList<>();
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));

                                mData.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                                lengthPicker.setData(mData);

                                lengthPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {

                                    @Override
                                    public void onSelected(ScrollPickerView picker, int item) {

                                    }

                                    @Override
                                    public void onScrollSelect(int position) {
                                        Log.e("1902", "onScrollSelect: " + position);
                                        // The period length is position plus 1, so the 15
                                        // positions cover 1 to 15 days.
                                        days.setText((position + 1) + "");
                                    }

                                });
                                // Position 4 maps to 4 + 1 = 5, matching the text set on the next
                                // line.
                                lengthPicker.setSelectedPosition(4);
                                days.setText("5");
                            }
                        }

                        iv_pop_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing discards the scroll position; no preference or label is
                                // touched and hasChanged stays as it was.
                                anyLayer.dismiss();
                            }
                        });

                        // Saves the popup's value. The days text always holds a number, since only
                        // the code above writes it, so the parseInt calls below see digits only.
                        // Each branch updates the matching label, and every confirm then sets
                        // hasChanged and dismisses the popup.
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String result = "";
                                if (choice == 0) {
                                    // For the date, the newest HistogramBean (the last element
                                    // returned by findAll) decides the rule: with a record the new
                                    // date is held at least 18 days after the record's start;
                                    // without one the date is pulled forward by whole cycles.
                                    List<HistogramBean> records = DataSupport.findAll(HistogramBean.class);
                                    if (records.size() != 0) {
                                        HistogramBean histogramBean = records.get(records.size() - 1);
                                        if (histogramBean != null) {
                                            // getMonth supplies the record's start date string,
                                            // which every day count below is measured from.
                                            String recordStart = histogramBean.getMonth();
                                            // 18 days after the record start is the fallback; it
                                            // is replaced by the picked date only when daysBetween
                                            // from the fallback to the picked date is zero or
                                            // more.
                                            String lastDate = AppUtils.addDays(recordStart, 18);
                                            if (AppUtils.daysBetween(lastDate, formatDate(MyStatusActivity.this, currentYear, selectedDate)) >= 0) {
                                                lastDate = formatDate(MyStatusActivity.this, currentYear, selectedDate);
                                            }
                                            ListController.putString("lastDate", lastDate);
                                            // The record's cycle becomes the day count from its
                                            // start to the stored lastDate, read back from the
                                            // preference just written.
                                            histogramBean.setCycle(AppUtils.daysBetween(recordStart, ListController.getString("lastDate", null)));
                                            // With d that cycle and p the record's period: d minus
                                            // p above 19 gives cycleNum 4 and an ovulation day at
                                            // start plus d minus 19, because the added p cancels.
                                            // Example: d = 28, p = 5 gives 23, so cycleNum 4 and
                                            // ovulation at start plus 9.
                                            if (AppUtils.daysBetween(recordStart, ListController.getString("lastDate", null)) - histogramBean.getPeriod() > 19) {
                                                histogramBean.setCycleNum(4);
                                                String ovulation = AppUtils.addDays(recordStart, AppUtils.daysBetween(recordStart, ListController.getString("lastDate", null)) - histogramBean.getPeriod() - 19 + histogramBean.getPeriod());
                                                histogramBean.setOvulationFirstDay(ovulation);
                                            } else if (AppUtils.daysBetween(recordStart, ListController.getString("lastDate", null)) - histogramBean.getPeriod() > 9 && AppUtils.daysBetween(recordStart, ListController.getString("lastDate", null)) - histogramBean.getPeriod() <= 19) {
                                                histogramBean.setCycleNum(3);
                                                String ovulation = AppUtils.addDays(recordStart, histogramBean.getPeriod());
                                                histogramBean.setOvulationFirstDay(ovulation);
                                            } else {
                                                // 9 or less gives cycleNum 2, and the ovulation day
                                                // already on the record is left as it was.
                                                histogramBean.setCycleNum(2);
                                            }
                                            // The record is saved only in this branch; the
                                            // preference was already written above.
                                            histogramBean.save();
                                        } else {
                                            // Reached when the last list element is null; it
                                            // applies the same whole-cycle rule as the no-record
                                            // branch below.
                                            Log.e("1902", "juli: " + AppUtils.daysUntilToday(formatDate(MyStatusActivity.this, currentYear, selectedDate)) + "");
                                            String lastDate;
                                            // With c the cycleLength and n the days from the
                                            // picked date to today: n of 2c or more stores the
                                            // picked date plus 2c, n from c stores plus c, less
                                            // stores it as is; both moves show the fixed toast.
                                            // Example with c = 28: n = 60 gives plus 56, n = 30
                                            // plus 28, n = 10 unchanged.
                                            if (AppUtils.daysUntilToday(formatDate(MyStatusActivity.this, currentYear, selectedDate)) >= ListController.getInt("cycleLength", 0) * 2) {
                                                MessageToast.show("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                                                lastDate = AppUtils.addDays(formatDate(MyStatusActivity.this, currentYear, selectedDate), ListController.getInt("cycleLength", 0) * 2);
                                                ListController.putString("lastDate", lastDate);
                                            } else if (AppUtils.daysUntilToday(formatDate(MyStatusActivity.this, currentYear, selectedDate)) >= ListController.getInt("cycleLength", 0)) {
                                                lastDate = AppUtils.addDays(formatDate(MyStatusActivity.this, currentYear, selectedDate), ListController.getInt("cycleLength", 0));
                                                ListController.putString("lastDate", lastDate);
                                                MessageToast.show("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                                            } else {
                                                lastDate = formatDate(MyStatusActivity.this, currentYear, selectedDate);
                                                ListController.putString("lastDate", lastDate);
                                            }

                                        }
                                    } else {
                                        // No stored records: the same whole-cycle rule; with
                                        // cycleLength 0 the first test holds whenever
                                        // daysUntilToday is zero or more, so the date is stored
                                        // plus 0 days, with the toast.
                                        Log.e("1902", "juli: " + AppUtils.daysUntilToday(formatDate(MyStatusActivity.this, currentYear, selectedDate)) + "");
                                        String lastDate;
                                        if (AppUtils.daysUntilToday(formatDate(MyStatusActivity.this, currentYear, selectedDate)) >= ListController.getInt("cycleLength", 0) * 2) {
                                            MessageToast.show("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                                            lastDate = AppUtils.addDays(formatDate(MyStatusActivity.this, currentYear, selectedDate), ListController.getInt("cycleLength", 0) * 2);
                                            ListController.putString("lastDate", lastDate);
                                        } else if (AppUtils.daysUntilToday(formatDate(MyStatusActivity.this, currentYear, selectedDate)) >= ListController.getInt("cycleLength", 0)) {
                                            lastDate = AppUtils.addDays(formatDate(MyStatusActivity.this, currentYear, selectedDate), ListController.getInt("cycleLength", 0));
                                            ListController.putString("lastDate", lastDate);
                                            MessageToast.show("超过修改范围，系统已为您自动跳转到最近一次姨妈时间");
                                        } else {
                                            lastDate = formatDate(MyStatusActivity.this, currentYear, selectedDate);
                                            ListController.putString("lastDate", lastDate);
                                        }

                                    }
                                    // The label is refreshed from the stored preference, not from
                                    // the picker, so it shows the date after any 18-day hold or
                                    // cycle shift.
                                    result = AppUtils.toDisplayDate(ListController.getString("lastDate", null));
                                    tv_my_status_last.setText(result);
                                } else if (choice == 1) {
                                    // The new cycle length is stored first, because the shifts
                                    // below read it back from the preference.
                                    ListController.putInt("cycleLength", Integer.parseInt(days.getText().toString()));
                                    result = days.getText().toString() + " " + getResources().getString(R.string.days);
                                    tv_my_status_cycle.setText(result);
                                    // findLast gives the newest record, or null when none exist,
                                    // which chooses between the two shifting rules.
                                    HistogramBean histogramBean = DataSupport.findLast(HistogramBean.class);
                                    if (histogramBean == null) {
                                        String lastDate;
                                        // Without records, the stored lastDate moves forward by
                                        // two cycles or by one, using the same thresholds as the
                                        // date edit but without a toast; under one cycle it stays.
                                        // This expects lastDate to be stored already.
                                        if (AppUtils.daysUntilToday(ListController.getString("lastDate", null)) >= ListController.getInt("cycleLength", 0) * 2) {
                                            lastDate = AppUtils.addDays(ListController.getString("lastDate", null), ListController.getInt("cycleLength", 0) * 2);
                                            ListController.putString("lastDate", lastDate);
                                        } else if (AppUtils.daysUntilToday(ListController.getString("lastDate", null)) >= ListController.getInt("cycleLength", 0)) {
                                            lastDate = AppUtils.addDays(ListController.getString("lastDate", null), ListController.getInt("cycleLength", 0));
                                            ListController.putString("lastDate", lastDate);
                                        }
                                    } else {
                                        // The record's start date is needed for the cycle length
                                        // recomputed inside the shift.
                                        String recordStart = histogramBean.getMonth();
                                        AppUtils.addDays(recordStart, 18);
                                        // With history, lastDate moves forward by at most one
                                        // cycle. The newest record's cycle, as in the date edit, is
                                        // then recomputed from its start month and saved.
                                        if (AppUtils.daysUntilToday(ListController.getString("lastDate", null)) >= ListController.getInt("cycleLength", 0)) {
                                            ListController.putString("lastDate", AppUtils.addDays(ListController.getString("lastDate", null), ListController.getInt("cycleLength", 0)));
                                            histogramBean.setCycle(AppUtils.daysBetween(recordStart, ListController.getString("lastDate", null)));
                                            histogramBean.save();
                                        }
                                    }
                                    // The date label is refreshed too, since a cycle-length change
                                    // can move the stored lastDate even though the date popup was
                                    // not used.
                                    result = AppUtils.toDisplayDate(ListController.getString("lastDate", null));
                                    tv_my_status_last.setText(result);

                                } else {
                                    // The period length is written under two keys, periodLength
                                    // and nowPeriodLength, with the same value; only the period
                                    // label changes here.
                                    ListController.putInt("periodLength", Integer.parseInt(days.getText().toString()));
                                    ListController.putInt("nowPeriodLength", Integer.parseInt(days.getText().toString()));
                                    result = days.getText().toString() + " " + getResources().getString(R.string.days);
                                    tv_my_status_period.setText(result);
                                }
                                // Any confirm, whichever value it saved, marks the screen changed
                                // so the exit paths report result 101.
                                hasChanged = true;
                                anyLayer.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Static entry used by the date popup's binder to rebuild the picker lists of the given
     * activity; it just runs initYears, which clears both lists and fills them again.
     */
    public static void refreshDates(MyStatusActivity activity) {
        activity.initYears();
    }

}
