package com.melnelin.qcf.mjhz.activity;

import android.content.ServiceConnection;
import android.util.Log;
import app.cycle.CycleCalculator;
import app.model2.Item;
import app.model2.Section;
import app.util.AppUtils;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Calendar screen that also acts as a ServiceConnection; the cycle figures in the fields below are
 * read by buildDayInfo and must be set before it runs.
 */
public class HomeActivity extends BaseActivity
    implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

  public String lastDate;
  public int cycleLength;
  public int periodLength;
  public int nowPeriodLength;
  public List<Long> timestamps;

  // Builds the calendar entry for one date: up to three icons from the stored
  // symptom record, then the cycle phase (pageIndex), its day (pageSize) and count.
  public final Section buildDayInfo(String dateKey) {
    // Every call appends to timestamps, so calling it again for the same date adds a duplicate
    // entry.
    timestamps.add(AppUtils.dateToMillis(dateKey));
    String[] dateParts = dateKey.split("-");
    // Month and day are stripped of leading zeros because SymptomBean rows are stored and queried
    // with unpadded dates. For example, "2020-03-05" becomes "2020-3-5".
    String queryDate = dateParts[0] + "-" + Integer.parseInt(dateParts[1]) + "-" + Integer.parseInt(dateParts[2]);
    Section section = new Section();
    section.header = dateKey;
    List<SymptomBean> symptomBeans = DataSupport.where("date=?", queryDate).find(SymptomBean.class);
    // Only the first matching symptom record is used. If there are none, section.items is never
    // assigned.
    if (symptomBeans.size() != 0) {
      SymptomBean symptomBean = symptomBeans.get(0);
      List<Item> items = new ArrayList<>();
      // Flow, sex and mood are always added when present, so they use the first three slots. Later
      // categories are added only while fewer than 3 icons are set, so the list never grows past
      // 3. Any flow value other than Light or Medium shows the heavy icon.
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
        if (items.size()< 3) {
          items.add(item);
        }
      }
      if (symptomBean.getSymptoms()!=null && symptomBean.getSymptoms().size()>0) {
        // Only the first symptom and the first medicine in each list get an icon.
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
      section.items = items;
    }
    String period = AppUtils.addDays(lastDate, cycleLength);
    // Day number within the current cycle, 1-based, wrapping to 0 on the last day. With
    // cycleLength 28, the 28th day after lastDate gives 28 % 28 = 0, so every branch treats 0 as
    // "last day of the cycle" and uses the full non-period length for pageSize. A cycleLength of 0
    // throws ArithmeticException here.
    int oldDays = (AppUtils.daysBetween(lastDate, dateKey) + 1) % cycleLength;
    // Dates before the next predicted start (lastDate + cycleLength) fall in this branch, and it
    // uses nowPeriodLength; dates on or after it go to the else branch, which uses periodLength.
    if (AppUtils.daysBetween(period, dateKey) < 0) {
      if (AppUtils.daysBetween(lastDate, dateKey) < 0) {
        // Dates before the last period use the statistics stored for their month
        HistogramBean histogramBean =
            DataSupport.where("month=?", findNearestMonth(dateKey)).find(HistogramBean.class).get(0);
        // Same wrapping day count, but measured from the month key returned by findNearestMonth
        // and using that month's stored cycle; a stored cycle of 0 throws here.
        int historyDays = (AppUtils.daysBetween(findNearestMonth(dateKey), dateKey) + 1) % histogramBean.getCycle();
        int historyCycle = histogramBean.getCycle();
        int historyPeriod = histogramBean.getPeriod();
        // Three layouts depending on the days left after the period: more than 19, from 10 to 19,
        // and 9 or fewer. Each layout tests pageIndex 0 (the period days) first and returns early
        // with count 1.
        if (historyCycle - historyPeriod > 19) {
          if (historyDays > 0 && historyDays <= historyPeriod) {
            section.pageIndex = 0;
            section.pageSize = historyDays;
            section.count = 1;
            return section;
          }
          // With more than 19 days left over, the days right after the period, up to historyCycle
          // - 19, form pageIndex 2. With cycle 28 and period 5, that covers days 6..9.
          if (historyDays > historyPeriod && historyDays <= historyCycle - historyPeriod - 19 + historyPeriod) {
            section.pageIndex = 2;
            section.pageSize = historyDays - historyPeriod;
            section.count = AppUtils.defaultCount(dateKey);
            return section;
          }
          // The next 10 days form the pageIndex 1 window. With cycle 28 and period 5 that is days
          // 10..19, giving windowDay values 1..10.
          if (historyDays > historyCycle - historyPeriod - 19 + historyPeriod
              && historyDays <= historyCycle - historyPeriod - 19 + historyPeriod + 10) {
            int windowDay = historyDays - historyPeriod - (historyCycle - historyPeriod - 19);
            section.pageIndex = 1;
            section.pageSize = windowDay;
            // Checking windowDay == 6 before the "- 6" offsets means windowDays 6..10 map to 85,
            // 75, 60, 45, 30 and windowDays 1..5 map to 30, 41, 52, 63, 75. Reordering these tests
            // changes which value wins.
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
          // Any remaining day, including historyDays == 0, ends up here. The expression reduces to
          // historyDays - historyCycle + 9 (or 9 when the day count is 0). With cycle 28 and
          // period 5, day 20 gives 1 and day 0 gives 9.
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
          // With 10 to 19 days left over, the window covers the days after the period up to
          // historyCycle - 9, and its count is set inside calculateTextWidth instead of here.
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
      int nowDays = cycleLength;
      int nowPeriod = nowPeriodLength;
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
          // These tests mix daysPastWindow with the inline offset oldDays - cycle + 19 - 6. The
          // ordering must match the history branch so that windowDay 6..10 and 1..5 get the same
          // counts in both places.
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
        // For 10 to 19 days left over, any day outside the period goes into either the window
        // (pageIndex 1, with count from calculateTextWidth) or pageIndex 2. The pageIndex 2 case
        // gets its count from the final defaultCount.
        if (oldDays <= 0 || oldDays > nowPeriod) {
          if (oldDays > nowPeriod && oldDays <= nowDays - nowPeriod - 9 + nowPeriod) {
            section.pageIndex = 1;
            section.pageSize = oldDays - nowPeriod;
            calculateTextWidth(dateKey, section, nowDays, nowPeriod, oldDays - nowPeriod);
            // This log call fires only for window days in the before-next-start branch.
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
      // On or after the predicted next start, the same layout rules apply using periodLength.
      // Since oldDays is still taken modulo cycleLength from lastDate, later cycles repeat the
      // same pattern.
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
    // Reached only by the pageIndex 2 paths that do not return early.
    section.count = AppUtils.defaultCount(dateKey);
    return section;
  }
}
