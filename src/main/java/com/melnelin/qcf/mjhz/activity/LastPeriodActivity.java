/*
 * Builds a wheel of dates running from 50 days before today up to today, lets the user pick one,
 * and saves the pick as a "yyyy-M-d" string under the key "lastDate" before opening
 * CycleLengthActivity. initView does the setup. It stores the earliest date under "earlistPeriod",
 * reads the UI language, then calls populateDates. populateDates reads that stored date back and
 * appends to two parallel lists: displayItems holds the labels shown on the wheel, and dateValues
 * holds the matching "M月D日" or "YYYY年M月D日" value at the same index. The wheel starts on the last
 * row, today. The continue handler turns selectedYear and selectedDate into the saved string
 * through buildDate, and the screen finishes when the activity it started reports result code 101.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import app.home.listener.PeriodWheelListener;
import app.network.ListController;
import app.privacy.dialog.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * All screen state sits in public instance fields. initView fills them and onViewClicked reads
 * selectedYear and selectedDate, so the click handler depends on initView having run first on this
 * instance.
 */
public class LastPeriodActivity extends BaseActivity {

    /**
     * Wheel showing displayItems, bound by ButterKnife from R.id.wheelpicker. A row position on
     * this wheel is also the index into both displayItems and dateValues, so the two lists must
     * stay the same length and in the same order.
     */
    @BindView(R.id.wheelpicker)
    public WheelPicker wheelpicker;
    @BindView(R.id.btn_continue)
    public Button btn_continue;

    /**
     * Value side of each wheel row, index-aligned with displayItems. Current-year rows look like
     * "3月7日". Rows from the previous year carry their year, like "2023年11月21日", and buildDate uses
     * the 年 character to tell the two shapes apart. Every branch of populateDates adds exactly one
     * entry here per entry in displayItems.
     */
    public ArrayList<String> dateValues = new ArrayList<>();
    /**
     * Text shown on each wheel row. With language "zh" a row reads like "3月7日 " followed by the
     * weekday. Any other language puts the weekday first, then ".Mar." and the day number. The
     * final row is the R.string.today text instead of a dated label.
     */
    public ArrayList<String> displayItems = new ArrayList<>();
    /**
     * Year label in the "2024年" shape, taken from years at yearIndex. buildDate replaces its 年
     * with "-" to form the "yyyy-" prefix for rows that carry no year of their own.
     */
    public String selectedYear;
    /**
     * Starts as the last dateValues entry, which is today in the "M月D日" shape, not the today label
     * shown on the wheel. buildDate accepts three shapes: the today label, a year-qualified value,
     * or a bare month-day value.
     */
    public String selectedDate;
    /**
     * One hundred year labels, from 30 years before the current year to 69 years after it. The
     * list is rebuilt from empty in initView, so repeated calls do not grow it.
     */
    public ArrayList<String> years = new ArrayList<>();
    /**
     * Position of the current year within years. It is 30 after initView, because the list starts
     * 30 years back and grows by one year per index.
     */
    public int yearIndex = 0;
    /**
     * UI language code. It stays "en" until initView overwrites it. populateDates tests only for
     * "zh", so every other value produces the weekday-first labels.
     */
    public String language = "en";

    /**
     * Supplies the layout resource for this screen to the base class through the overridden hook.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_last_period;
    }

    /**
     * Order matters here. The earliest date must be stored before populateDates reads it back. The
     * language must be read before populateDates chooses a label style. Both lists are cleared
     * before populateDates runs, because it only ever appends.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        // Today's date is the anchor for the 50-day window and for the weekday labels; both read
        // the device clock, so the window moves with it.
        Date now = new Date();
        // The "yyyy-MM-dd" pattern zero-pads month and day, for example "2024-01-17".
        // populateDates splits this on "-", and Integer.parseInt reads "01" as 1, so the padding
        // does no harm.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Calendar is lenient by default, so a day of month at zero or below rolls back into
        // earlier months and years. Example: on 2024-03-07 this sets DATE to -43. Day 0 is Feb 29,
        // day -28 is Feb 1, day -29 is Jan 31, and day -43 lands on Jan 17. That stores
        // "2024-01-17".
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 50);
        //最早日期
        ListController.putString("earlistPeriod", formatter.format(calendar.getTime()));

        // Must be read before populateDates. Every row label built there branches on this value.
        language = AppUtils.getLanguage();

        //处理年份数据
        Calendar currentCalendar = Calendar.getInstance();//获取当前日期
        // Base for the years list. For 2024 the loop below yields 1994年 through 2093年.
        int yearCurrent = currentCalendar.get(Calendar.YEAR);
        // Clearing first keeps the list at exactly 100 entries, so the index of the current year
        // stays 30.
        years.clear();
        // i runs 0..99, and createYear = yearCurrent - 30 + i. The current year therefore appears
        // once, at i = 30.
        for (int i = 0; i <= 99; i++) {
            int createYear = yearCurrent - 30 + i;
            years.add(createYear + "年");
            if (yearCurrent == createYear) {
                // Recorded at the single iteration where createYear equals the current year. For
                // any current year this gives 30.
                yearIndex = years.size() - 1;
            }
        }
        // Relies on yearIndex having just been set by the loop. Otherwise the field's initial 0
        // would pick the year 30 years back.
        selectedYear = years.get(yearIndex);

        //处理日期数据
        int year = Calendar.getInstance().get(Calendar.YEAR);

        //清空数据
        displayItems.clear();
        // Both parallel lists are emptied together. If only one were cleared, the indexes used by
        // the wheel and by selectedDate would stop matching.
        dateValues.clear();
        // Receives the current calendar year. populateDates compares it with the stored earliest
        // year to decide whether rows from the previous year must come first.
        populateDates(year);

        // The wheel shows the label list. dateValues is never handed to the wheel and is only
        // looked up by index.
        wheelpicker.setData(displayItems);
        // The last row is today, because populateDates ends each run with the current month up to
        // today's day. Starting here shows today selected.
        wheelpicker.setSelectedItemPosition(displayItems.size() - 1);
        // Uses the same last index as the wheel selection, so the initial selectedDate is today's
        // "M月D日" value. buildDate then turns it into "yyyy-M-d" with the selectedYear prefix.
        selectedDate = dateValues.get(displayItems.size() - 1);

        // The listener is constructed with this activity and so has access to its public fields.
        // Within this file selectedDate is assigned only on the line above.
        wheelpicker.setOnItemSelectedListener(new PeriodWheelListener(this));


        //设置滑动
        getSwipeBackLayout().setEnableGesture(false);
    }

    /**
     * 拼装输入框日期（yyyy-MM-dd样式）
     */
    public final String buildDate(String selectedYear, String selectedDate) {
        //需要把今天的日期暂时格式化一下
        if (getResources().getString(R.string.today).equals(selectedDate)) {
            // Handles a selectedDate equal to the localized today label. The month and day come
            // from the clock at call time, not from the wheel.
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1. In March it reads 2, giving 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);

            // No zero padding is added. With selectedYear "2024年" on March 7 the result is "2024-"
            // + 3 + "-" + 7, which is "2024-3-7".
            return selectedYear.replace("年", "-") + month + "-" + date;
        }
        // Only previous-year rows from the cross-year part of populateDates contain 年. Their own
        // year wins over selectedYear. Example: "2023年11月21日" becomes "2023-11-21".
        if (selectedDate.contains("年")) {
            // The order of replacements produces "yyyy-M-d". 年 and 月 each become a separator, and
            // 日 is dropped.
            selectedDate = selectedDate.replace("年", "-").replace("月", "-").replace("日", "");

            return selectedDate;
        }
        // Bare current-year values take their year from selectedYear. Example: "2024年" plus "3月7日"
        // becomes "2024-" + "3-7", which is "2024-3-7".
        return selectedYear.replace("年", "-") + selectedDate.replace("月", "-").replace("日", "");
    }

    //格式化星期信息
    public String translateWeekday(String time) {
        // Callers pass unpadded strings such as "2024-3-7". SimpleDateFormat parsing ignores the
        // letter count of numeric fields that are separated by "-", so the single-digit parts
        // still parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //创建一个日期格式化对象`E`表示星期
        SimpleDateFormat sdf = null;
        // Stays "" when parsing fails. The caller then builds a label with an empty weekday part
        // instead of failing.
        String week = "";
        try {
            Date date = formatter.parse(time);
            // "E" gives the short weekday name of the device's default locale. The result is
            // compared below against the Chinese short forms.
            sdf = new SimpleDateFormat("E");
            week = sdf.format(date);
            // Only the seven strings 周一 through 周日 are swapped for the app's weekday resources.
            // Output from any other locale is returned exactly as formatted.
            if (week.equals("周一")) {
                week = this.getResources().getString(R.string.mon);
            } else if (week.equals("周二")) {
                week = this.getResources().getString(R.string.tue);
            } else if (week.equals("周三")) {
                week = this.getResources().getString(R.string.wed);
            } else if (week.equals("周四")) {
                week = this.getResources().getString(R.string.thu);
            } else if (week.equals("周五")) {
                week = this.getResources().getString(R.string.fri);
            } else if (week.equals("周六")) {
                week = this.getResources().getString(R.string.sat);
            } else if (week.equals("周日")) {
                week = this.getResources().getString(R.string.sun);
            }
            // Runs once for every dated wheel row populateDates builds, that is every row except
            // today's, so a 51-row wheel logs 50 lines.
            Log.e("print", "week-->" + week);
        } catch (ParseException e) {
            // A ParseException is swallowed after its stack trace is printed, and the method
            // returns "".
            e.printStackTrace();
        }
        // Returns the resource weekday, the locale's own short name, or "" after a parse failure.
        return week;
    }

    /**
     * 是否为闰年
     */
    public final boolean isLeapYear(int year) {
        // Gregorian rule. Years divisible by 4 are leap years, except century years not divisible
        // by 400. For example 2024 and 2000 are leap years; 1900 and 2023 are not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 判断是否为闰年并且设置月份的日期
     */
    public final void populateDates(int year) {
        // Computed for the current year only, and used only by the February branches of the
        // current-year loop. The cross-year block never reaches February.
        boolean isLeapYear = isLeapYear(year);

        //当前年月日
        Calendar calendar = Calendar.getInstance();
        // Converted to 1..12 so that it can be compared with the month numbers used in the
        // switches and the stored date string.
        int currentMonth = calendar.get(Calendar.MONTH) + 1; //获取到月份（需要加1）
        // Upper bound of the current-month loop. The row for this day becomes the today label and
        // is the last row added.
        int currentDate = calendar.get(Calendar.DATE);

        //最早日期
        int earliestYear = Integer.parseInt(ListController.getString("earlistPeriod", "").split("-")[0]);
        // Precondition: initView has already stored "earlistPeriod". If the key is absent, the
        // default "" splits to a single empty string, and Integer.parseInt throws
        // NumberFormatException. "2024-01-17" splits into year 2024, month 1, day 17.
        int earliestMonth = Integer.parseInt(ListController.getString("earlistPeriod", "").split("-")[1]);
        // Day within the earliest month from which listing starts. Only the earliest month uses
        // it; later months start at day 1.
        int earliestDate = Integer.parseInt(ListController.getString("earlistPeriod", "").split("-")[2]);
        // With a 50-day offset, the years differ only when today is early in the year. The
        // earliest date then falls in November or December of the previous year. Example: on
        // 2024-01-10 the stored date is 2023-11-21, so November and December 2023 rows are
        // appended first.
        if (earliestYear != year) {//遇到“跨年”应该直接添加上个年份的数据
            // Walks from the earliest month through December of the previous year. The switch adds
            // rows only for months 10, 11 and 12.
            for (int itemMonth = earliestMonth; itemMonth <= 12; itemMonth++) {
                switch (itemMonth) {
                    case 10:
                        // The earliest month is partial and starts at the stored day. Later months
                        // in this block start at day 1.
                        if (itemMonth == earliestMonth) {
                            for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    // The weekday is computed with earliestYear, not year, so that
                                    // previous-year rows get that year's weekday.
                                    displayItem = "10月" + dayOfMonth + "日 " + translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth) + ".Oct." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }


                                // Previous-year values embed their year, for example
                                // "2023年10月25日". buildDate then ignores selectedYear for these
                                // rows.
                                dateValues.add(earliestYear + "年" + itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        } else {
                            // A later month within the previous year is listed in full, 1 through
                            // 31 for October.
                            for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    displayItem = "10月" + dayOfMonth + "日 " + translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth) + ".Oct." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }


                                dateValues.add(earliestYear + "年" + itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        }
                        break;
                    // November has 30 days, so the loops here stop at 30.
                    case 11:
                        if (itemMonth == earliestMonth) {
                            // Example for today 2024-01-10: earliest is 2023-11-21, so this adds
                            // days 21..30, which is 10 rows.
                            for (int dayOfMonth = earliestDate; dayOfMonth <= 30; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    displayItem = "11月" + dayOfMonth + "日 " + translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth) + ".Nov." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }


                                // Values such as "2023年11月21日" keep rows from the previous year
                                // distinct from current-year "11月21日" values.
                                dateValues.add(earliestYear + "年" + itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        } else {
                            for (int dayOfMonth = 1; dayOfMonth <= 30; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    displayItem = "11月" + dayOfMonth + "日 " + translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth) + ".Nov." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }


                                dateValues.add(earliestYear + "年" + itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        }
                        break;
                    // December has 31 days. With an earliest month of November, December is the
                    // full branch below. With an earliest month of December, the partial branch
                    // applies.
                    case 12:
                        if (itemMonth == earliestMonth) {
                            // Example for today 2024-02-01: earliest is 2023-12-13. This adds Dec
                            // 13..31, 19 rows, before the January and February rows of 2024.
                            for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    displayItem = "12月" + dayOfMonth + "日 " + translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth) + ".Dec." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }


                                dateValues.add(earliestYear + "年" + itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        } else {
                            // Full December of the previous year, 31 rows. For today 2024-01-10
                            // this follows the 10 November rows, giving 41 previous-year rows
                            // before the 10 January rows.
                            for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    displayItem = "12月" + dayOfMonth + "日 " + translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(earliestYear + "-" + itemMonth + "-" + dayOfMonth) + ".Dec." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }


                                // Still uses earliestYear in the value, so buildDate reads these
                                // as previous-year dates.
                                dateValues.add(earliestYear + "年" + itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        }
                        break;
                }//endSwitch
            }//endFor
        }//跨年结束

        // Walks the current year from January up to and including the current month. Earlier
        // months go through the first switch; the current month goes through the else branch,
        // which stops at today.
        for (int itemMonth = 1; itemMonth <= currentMonth; itemMonth++) {//遍历到当前日期的月份
            //不等于当前月份
            if (itemMonth != currentMonth) {
                switch (itemMonth) {
                    // January needs an extra path. When the window starts in December of the
                    // previous year, January sits after the cross-year rows but is never equal to
                    // or after the earliest month number.
                    case 1:
                        //特殊处理12月档
                        if (itemMonth == 1 && earliestMonth == 12) {
                            // Example for today 2024-02-01: after Dec 13..31 from the cross-year
                            // block, this adds Jan 1..31, and the current-month branch then adds
                            // Feb 1.
                            for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                String displayItem = "";
                                if (language.equals("zh")) {
                                    displayItem = "1月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jan." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                                // Current-year values carry no year. buildDate prefixes them with
                                // selectedYear.
                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        }

                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                // Example for today 2024-03-07: the earliest is Jan 17, so this
                                // adds Jan 17..31, 15 rows. February and March follow.
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "1月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jan." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }

                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "1月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jan." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }

                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // February's length depends on isLeapYear of the current year, so each path
                    // splits into a 29-day and a 28-day loop.
                    case 2:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                // Leap year: listing from the earliest day through the 29th.
                                if (isLeapYear) {
                                    // Each pass appends one label and one value, keeping both
                                    // lists the same length.
                                    for (int dayOfMonth = earliestDate; dayOfMonth <= 29; dayOfMonth++) {
                                        String displayItem = "";
                                        if (language.equals("zh")) {
                                            displayItem = "2月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                            displayItems.add(displayItem);
                                        } else {
                                            displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Feb." + dayOfMonth;
                                            displayItems.add(displayItem);
                                        }


                                        dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                        if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                            displayItems.size();
                                        }
                                    }
                                } else {
                                    // Non-leap year. Example for today 2023-04-05: the earliest is
                                    // Feb 14, so this adds Feb 14..28, 15 rows, then March adds 31
                                    // and April adds 5, making 51 rows.
                                    for (int dayOfMonth = earliestDate; dayOfMonth <= 28; dayOfMonth++) {
                                        String displayItem = "";
                                        if (language.equals("zh")) {
                                            displayItem = "2月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                            displayItems.add(displayItem);
                                        } else {
                                            displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Feb." + dayOfMonth;
                                            displayItems.add(displayItem);
                                        }


                                        dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                        if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                            displayItems.size();
                                        }
                                    }
                                }
                            } else {
                                // February after the earliest month is listed in full. Example for
                                // today 2024-03-07: 29 rows after the 15 January rows.
                                if (isLeapYear) {
                                    for (int dayOfMonth = 1; dayOfMonth <= 29; dayOfMonth++) {
                                        String displayItem = "";
                                        if (language.equals("zh")) {
                                            displayItem = "2月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                            displayItems.add(displayItem);
                                        } else {
                                            displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Feb." + dayOfMonth;
                                            displayItems.add(displayItem);
                                        }


                                        dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                        if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                            displayItems.size();
                                        }
                                    }
                                } else {
                                    // Full non-leap February: 28 rows.
                                    for (int dayOfMonth = 1; dayOfMonth <= 28; dayOfMonth++) {
                                        String displayItem = "";
                                        if (language.equals("zh")) {
                                            displayItem = "2月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                            displayItems.add(displayItem);
                                        } else {
                                            displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Feb." + dayOfMonth;
                                            displayItems.add(displayItem);
                                        }


                                        dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                        if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                            displayItems.size();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // March has 31 days. As with every month here, it adds rows only if it is on
                    // or after the earliest month.
                    case 3:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                // Partial March starting from the earliest day, as on 2023-05-05,
                                // where the earliest date is Mar 16.
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "3月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Mar." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "3月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Mar." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // April has 30 days.
                    case 4:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "4月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Apr." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "4月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Apr." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // May has 31 days.
                    case 5:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "5月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".May." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "5月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".May." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // June has 30 days. Example for today 2024-08-10: the earliest is Jun 21, so
                    // this month contributes Jun 21..30, 10 rows.
                    case 6:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                // The earliest day can be any value from 1 to 30 here, because it
                                // comes from a real June date.
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "6月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jun." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "6月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jun." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // July has 31 days. For today 2024-08-10, July sits between the earliest month
                    // and the current month, so the full branch adds 31 rows.
                    case 7:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "7月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jul." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "7月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jul." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // August has 31 days.
                    case 8:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "8月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Aug." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "8月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Aug." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // September has 30 days.
                    case 9:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "9月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Sep." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "9月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Sep." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // October has 31 days.
                    case 10:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "10月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Oct." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "10月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Oct." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // November has 30 days. It can appear in this switch only when the current
                    // month is December.
                    case 11:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "11月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Nov." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 30; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "11月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Nov." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                    // December has 31 days.
                    case 12:
                        //最早日期
                        if (itemMonth >= earliestMonth) {
                            if (itemMonth == earliestMonth) {
                                for (int dayOfMonth = earliestDate; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "12月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Dec." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            } else {
                                for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
                                    String displayItem = "";
                                    if (language.equals("zh")) {
                                        displayItem = "12月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Dec." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }


                                    dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                    if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                        displayItems.size();
                                    }
                                }
                            }
                        }
                        break;
                }//endSwitch
            }//end不相同月份循环

            //等于当前月份
            else {
                // The current month always starts at day 1, because 50 days is longer than any
                // month and the earliest date therefore always lies in an earlier month. Rows run
                // up to today's day.
                switch (itemMonth) {
                    case 1:
                        // Example for today 2024-01-10: days 1..10 are added, making 10 rows. Day
                        // 10 gets the today label.
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            // Today's row shows the localized today text instead of a dated label,
                            // and no weekday is computed for it.
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "1月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jan." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            // The value for today keeps the plain "M月D日" shape, even though its
                            // label is the today text.
                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    case 2:
                        // Both February paths stop at currentDate, so the leap-year flag does not
                        // change the rows added for the current month.
                        if (isLeapYear) {
                            for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                                String displayItem = "";
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItem = getResources().getString(R.string.today);
                                    displayItems.add(displayItem);
                                } else {
                                    if (language.equals("zh")) {
                                        displayItem = "2月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Feb." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }

                                }

                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        } else {
                            // Example for today 2023-02-10: days 1..10, with Feb 10 labelled as
                            // today.
                            for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                                String displayItem = "";
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItem = getResources().getString(R.string.today);
                                    displayItems.add(displayItem);
                                } else {
                                    if (language.equals("zh")) {
                                        displayItem = "2月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                        displayItems.add(displayItem);
                                    } else {
                                        displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Feb." + dayOfMonth;
                                        displayItems.add(displayItem);
                                    }

                                }

                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                                if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                    displayItems.size();
                                }
                            }
                        }
                        break;
                    // March as the current month: days 1 to today.
                    case 3:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "3月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Mar." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // April as the current month: days 1 to today.
                    case 4:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "4月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Apr." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // May as the current month.
                    case 5:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "5月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".May." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // June as the current month.
                    case 6:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "6月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jun." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // July as the current month.
                    case 7:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "7月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Jul." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // August as the current month. For 2024-08-10 this adds 10 rows and completes
                    // the 51-row wheel.
                    case 8:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "8月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Aug." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // September as the current month.
                    case 9:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "9月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Sep." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // For October the value is appended inside each branch rather than after it.
                    // One value per label is still added, so the two lists stay aligned.
                    case 10:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                                // The today row's value, "10月D日", is added together with its
                                // label.
                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "10月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Oct." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }
                                // Dated October rows add their value directly after the label.
                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            }

                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // November follows the same per-branch pattern as October, with one value for
                    // each label.
                    case 11:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "11月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Nov." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }
                                dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            }

                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                    // December as the current month. The rows from day 1 to today close the wheel.
                    case 12:
                        for (int dayOfMonth = 1; dayOfMonth <= currentDate; dayOfMonth++) {//遍历到当前日期的天数
                            String displayItem = "";
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItem = getResources().getString(R.string.today);
                                displayItems.add(displayItem);
                            } else {
                                if (language.equals("zh")) {
                                    displayItem = "12月" + dayOfMonth + "日 " + translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth);
                                    displayItems.add(displayItem);
                                } else {
                                    displayItem = translateWeekday(year + "-" + itemMonth + "-" + dayOfMonth) + ".Dec." + dayOfMonth;
                                    displayItems.add(displayItem);
                                }

                            }

                            // The final value appended in any run is today's "M月D日", which
                            // initView reads at the last index.
                            dateValues.add(itemMonth + "月" + dayOfMonth + "日");
                            if (itemMonth == currentMonth && dayOfMonth == currentDate) {
                                displayItems.size();
                            }
                        }
                        break;
                }//endSwitch
            }//end相同月份循环
        }//endFor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the result code is checked. A 101 from any launched activity closes this screen,
        // whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == resultCode) {
            finish();
        }
    }

    @OnClick({R.id.btn_continue})
    public void onViewClicked(View view) {
        // Only the continue button is bound to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.btn_continue:
                // buildDate is evaluated once for this log and again for storage. Both calls read
                // the same fields, so they give the same string.
                Log.e("1902", "date: " + buildDate(selectedYear, selectedDate));
                // Stores the picked date in the unpadded "yyyy-M-d" shape from buildDate. This
                // differs from the zero-padded "earlistPeriod" value.
                ListController.putString("lastDate", buildDate(selectedYear, selectedDate));
                // Launched with request code 0. If it returns result code 101, onActivityResult
                // finishes this screen as well.
                startActivityForResult(new Intent(this, CycleLengthActivity.class), 0);
                break;
        }
    }
}
