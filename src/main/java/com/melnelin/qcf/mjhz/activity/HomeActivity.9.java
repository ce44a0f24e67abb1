package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.content.ServiceConnection;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.network.ListController;
import app.utils.AppData;
import app.utils.AppUtils;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Screen that derives today's cycle state from stored cycle settings and the saved histogram
 * months, and drives the calendar callbacks.
 */
public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    @BindView(R.id.iv_about)
    public ImageView iv_about;
    @BindView(R.id.tv_log_today)
    public TextView tv_log_today;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;

    public String tempDate;
    public String lastDate;
    public int cycleLength;
    public int periodLength;
    public int nowPeriodLength;
    public List<String> periodDates;
    public int currentIndex;
    public String currentMonth;
    public String selectedDate;
    public int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    public final void postTask(int currentIndex) {
        // The task is given the index it is built with, not the currentIndex field.
        runTask(new PendingTask(this, currentIndex));
    }

    /**
     * With force set, the dialog can't be closed by an outside touch, its close icon is hidden,
     * and the update button leaves it open. Without force, an outside touch or the update button
     * closes it. The back key never closes it.
     */
    public final void showUpdateDialog(boolean force) {
        AnyLayer anyLayer =
                AnyLayer.with(this)
                        .contentView(R.layout.dialog_update);
        if (force) {
            anyLayer.cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(getResources().getColor(R.color.black_33))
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
                    .backgroundColorInt(getResources().getColor(R.color.black_33))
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

    public final void startPayment(int id) {
        // The amount comes from the remote config key "money", with "39" used when it is absent.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "39"), new PayCallback(this, id));
    }

    @Override
    public boolean b(f.k.a.b b1) {
        return false;
    }

    @Override
    public void d(int i) {

    }

    public final void showRandomTip(String date) {
        // Runs off the UI thread, so AppUtils.showTip is called from a worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Yields 0..4, with -1 folded into 0, so the first tip is twice as likely as each
                // of the others. Both tip arrays need at least five entries.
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
     * Returns the saved month closest to, and not before, the given month. The search starts at
     * 100, so a month 100 or more away is never picked. The result is "" when nothing is saved or
     * nothing qualifies.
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
        // With no saved histogram months, the stored lastDate serves as the current month.
        currentMonth = histogramBeans.size() == 0 ? lastDate : histogramBeans.get(0).getMonth();
        periodLength = ListController.getInt("periodLength", 0);
        nowPeriodLength = ListController.getInt("nowPeriodLength", 0);
        // Day within the cycle, 1..cycleLength. For example, cycleLength 28 always gives a value
        // from 1 to 28.
        int days = AppUtils.dateToDays(lastDate) % cycleLength + 1;
        int logDay = 0;
        // The gap between period end and cycle end picks the layout. With a gap over 19 there is a
        // normal stretch, then a 10-day ovulation window, then a normal stretch.
        if (cycleLength - nowPeriodLength > 19) {
            //周期间隔大于19
            if (nowPeriodLength - days < 0) {
                // Worked numbers for cycleLength 28 and nowPeriodLength 5 (gap 23): days 1..5 are
                // period, 6..9 are normal with logDay 1..4, 10..19 are ovulation with logDay
                // 1..10, and 20..28 are normal.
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
                    // logDay here is counted from the start of the ovulation window, so 10 is
                    // subtracted to count from its end. With the numbers above, days 20..28 show
                    // 1..9.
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
            if (nowPeriodLength - days < 0) {
                // For cycleLength 25 and nowPeriodLength 5 (gap 20 is excluded, so take
                // cycleLength 24, gap 19): days 6..15 are ovulation and days 16..24 are normal
                // with logDay 1..9.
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
                    // Counts normal days from the end of the ovulation window, which ends gap - 9
                    // days after the period.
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
        // Hidden in every branch that reaches this point. The early return above skips it.
        btn_period_today.setVisibility(View.GONE);
    }

    /**
     * Clears the flow entry of selectedDate when the top label is not in the period state. It then
     * drops every record that carries neither a period flag nor any other content, and reloads the
     * cached list.
     */
    public final void cleanSymptomRecords() {
        if ("zh".equals(AppUtils.getLanguage())) {
            // The label text is matched per language, so this check depends on the wording of the
            // localized period string.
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
                    // The record is rebuilt rather than edited: all rows for the date are deleted
                    // and the copy is saved back. Several rows for one date collapse into one.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                    // The period flag is not part of this check, so a copy holding only the flag
                    // is not saved back.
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
                // Sweeps every date, not only selectedDate. A record is kept if it has the period
                // flag or any non-empty field.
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
        // Reloaded because the sweep may have deleted rows that are still in the cached list.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
    }

    /**
     * Same search as findNearestMonth, but measured from selectedDate.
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
}
