package com.melnelin.qcf.mjhz.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.ms.banner.Banner;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.home.listener.BottomSlideAnim;
import app.home.listener.LanguagePopupBinder;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomAdapter;
import app.model2.Item;
import app.listener.RewardListener;
import app.network.ListController;
import app.period.main.core.util.AppUtils;
import app.period.main.core.util.NetworkChecker;
import app.period.main.core.dialog.ConfirmDialog;
import app.period.main.core.dialog.InfoDialog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;

/**
 * Home screen activity. Its click handler moves the two calendars, edits period records stored as
 * HistogramBean rows, and drives the guide, ad, share and settings entries.
 */
public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    @BindView(R.id.banner_container)
    public FrameLayout container;

    @BindView(R.id.banner_more)
    public Banner banner_more;

    @BindView(R.id.iv_home_ad)
    public ImageView iv_home_ad;

    @BindView(R.id.iv_home_slide)
    public ImageView iv_home_slide;

    @BindView(R.id.iv_add)
    public ImageView iv_add;

    @BindView(R.id.iv_about)
    public ImageView iv_about;

    @BindView(R.id.tv_top_log_today)
    public TextView tv_top_log_today;

    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;

    @BindView(R.id.btn_period_get)
    public Button btn_period_get;

    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;

    @BindView(R.id.btn_period_today)
    public Button btn_period_today;

    @BindView(R.id.tv_log_today)
    public TextView tv_log_today;

    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;

    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;

    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;


    @BindView(R.id.rl_guide_camera_click)
    public RelativeLayout rl_guide_camera_click;

    @BindView(R.id.rl_guide_add_click)
    public RelativeLayout rl_guide_add_click;

    @BindView(R.id.rl_swipe_horizon)
    public RelativeLayout rl_swipe_horizon;

    @BindView(R.id.rl_swipe_vertical)
    public RelativeLayout rl_swipe_vertical;

    @BindView(R.id.rl_swipe_left_or_right)
    public RelativeLayout rl_swipe_left_or_right;

    @BindView(R.id.rl_click_guide)
    public RelativeLayout rl_click_guide;

    @BindView(R.id.csl_log_banner)
    public ConstraintLayout csl_log_banner;

    @BindView(R.id.tv_pull_up_calendar)
    public TextView tv_pull_up_calendar;

    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;

    @BindView(R.id.iv_more_app_ad)
    public ImageView iv_more_app_ad;

    @BindView(R.id.iv_more_app_close)
    public ImageView iv_more_app_close;

    @BindView(R.id.rl_setting_more)
    public ConstraintLayout rl_setting_more;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.lv_light)
    public LightningView lv_light;

    @BindView(R.id.rl_home_top_moodlist)
    public RelativeLayout rl_home_top_moodlist;
    public AnyLayer adLayer, anyLayer;
    public MoodListAdapter logDay;
    public SymptomAdapter calendarScheme;
    public SimpleDateFormat dateFormat;
    public String selectedDate;
    public int currentIndex;
    public int periodLength;
    public String lastDate;
    public int nowPeriodLength;
    public List<String> periodDates;
    public List<String> ovulationDates;
    public String selectedMonth;
    public List<Item> dayList;

    public List<Item> bottomIcons;

    public boolean clickLocked;
    public int retryCount;

    public boolean dialogShown;

    public Dialog shareDialog;
    public int guideStep;
    public long lastClickTime;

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
        Calendar calendar = Calendar.getInstance();
        // Both today buttons move only the log calendar. The top button further down also moves
        // the main calendar.
        switch (view.getId()) {
            case R.id.tv_log_today:
            case R.id.btn_period_today:
                //让日历跳转到今天的时间
                selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                mCalendarView.a(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.iv_home_slide:
                slideMenuLayout.toggleMenu();
                break;
            case R.id.iv_setting_slide_back:
                if (slideMenuLayout.isMenuOpen() || slideMenuLayout.isMenuShowing()) {
                    slideMenuLayout.closeMenu();
                }
                break;
            case R.id.btn_period_get://点击获取
                AppUtils.trackEvent(this, "032_.2.1.0_function2");

                // A selected date on or after the stored lastDate starts a new cycle from the
                // current period. An earlier date is matched against the saved history instead.
                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                    // A new period must start at least 18 days after the previous start. Closer
                    // dates only show the InfoDialog and change nothing.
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
                        histogramBean.setPeriod(nowPeriodLength);
                        // This inserts a new row for the cycle that began at lastDate. Then
                        // lastDate moves to the selected day.
                        histogramBean.save();
                        //存储当前周期
                        ListController.putInt("nowPeriodLength", periodLength);
                        ListController.putString("lastDate", selectedDate);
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
                        // Only records that start 0 to 99 days before the selected date count, and
                        // the closest one wins. If none qualify, maxMonth stays "" and tempPeriod
                        // stays null.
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
                        // The last row returned by findAll is treated as the most recent cycle.
                        // When it is the closest one, its own period length is reused.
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
                                // This overwrites the stored row whose month equals maxMonth
                                // rather than adding a row, so the record keeps its start day and
                                // gets the new cycle length.
                                histogramBean.updateAll("month=?", maxMonth);
                                loadCalendarData();
                                setupPager();
                            } else {
                                Dialog dialog = new InfoDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        } else {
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
                                // This looks for records that start after the selected day but
                                // whose cycle still reaches back over it. With several matches,
                                // the last one in list order wins.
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
                                    HistogramBean histogramBean1 = new HistogramBean();
                                    histogramBean1.setMonth(selectedDate);
                                    // The split-off cycle runs from the selected day to the end of
                                    // temp's cycle. For example, temp's cycle is 28 and temp
                                    // starts 5 days after the selected day, giving 33.
                                    histogramBean1.setCycle(temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()));
                                    histogramBean1.setPeriod(temp.getPeriod());
                                    if ((temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) > 19) {
                                        histogramBean1.setCycleNum(4);
                                        int periodLength = temp.getPeriod();
                                        String ovulationDate = AppUtils.addDays(maxMonth, (temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() - 19 + periodLength));
                                        histogramBean1.setOvulationFirstDay(ovulationDate);
                                    } else if ((temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) <= 9 || (temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) > 19) {
                                        if ((temp.getCycle() + AppUtils.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod()) <= 9) {
                                            histogramBean1.setCycleNum(2);
                                        }
                                    } else {
                                        histogramBean1.setCycleNum(3);
                                        //排卵期处理
                                        int periodLength = temp.getPeriod();
                                        String ovulationDate = AppUtils.addDays(maxMonth, periodLength);
                                        histogramBean1.setOvulationFirstDay(ovulationDate);
                                    }
                                    // At this point maxMonth holds temp's start, so temp's row is
                                    // rewritten to begin at the selected day.
                                    histogramBean1.updateAll("month=?", maxMonth);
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
                mCalendarView.a(Integer.parseInt(selectedDate.split("-")[0])
                        , Integer.parseInt(selectedDate.split("-")[1])
                        , Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.btn_period_remove://取消月经期

                AppUtils.trackEvent(this, "031_.2.1.0_function1");

                // Ending the period uses the same split as above: the current cycle when the date
                // is on or after lastDate, otherwise the saved history.
                if (AppUtils.daysBetween(lastDate,selectedDate) >= 0){

                    // A period can't be ended more than 15 days after it started. dialogShown
                    // stops repeated taps from stacking dialogs and is reset when the dialog is
                    // dismissed.
                    if (AppUtils.daysBetween(lastDate,selectedDate) > 15){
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
                        // Ending on the start day itself is refused. The return also skips the
                        // calendar jump below.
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
                            return;
                        }
                        Log.e("1904", "getDateAfter: " +AppUtils.addDays(lastDate,nowPeriodLength));
                        // Selecting the day the current period already ends on is handed to
                        // onPeriodEndDaySelected instead of changing the stored length.
                        if (AppUtils.daysBetween(AppUtils.addDays(lastDate,nowPeriodLength),selectedDate) == 0) {
                            onPeriodEndDaySelected();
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

                        // The historical record follows the same limits: more than 15 days or the
                        // start day itself only shows the InfoDialog.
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
                                // tempPeriod is non-null here only when some record starts within
                                // 99 days before the selected date.
                                if (AppUtils.daysBetween(AppUtils.addDays(maxMonth,tempPeriod.getPeriod()),selectedDate) == 0){
                                    onPeriodEndDaySelected();
                                }else {
                                    HistogramBean histogramBean = new HistogramBean();
                                    histogramBean.setMonth(maxMonth);
                                    histogramBean.setCycle(tempPeriod.getCycle());
                                    histogramBean.setPeriod(AppUtils.daysBetween(maxMonth,selectedDate));

                                    //排卵期处理
                                    if ((tempPeriod.getCycle() - AppUtils.daysBetween(maxMonth,selectedDate)) > 19){
                                        histogramBean.setCycleNum(4);
                                        // The two daysBetween terms cancel, so ovulation starts
                                        // cycle - 19 days after the record's start.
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

                                    histogramBean.updateAll("month=?",maxMonth);
                                    loadCalendarData();
                                    setupPager();
                                }
                            }
                        }
                    }
                }


                // 跳转到指定月份
                mCalendarView.a(Integer.parseInt(selectedDate.split("-")[0])
                        , Integer.parseInt(selectedDate.split("-")[1])
                        , Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.rl_setting_my_status:

                // clickLocked makes every guarded entry ignore taps once one of them has fired.
                // Nothing in this method clears it.
                if (clickLocked) return;
                clickLocked = true;

                Intent myStatusIntent = new Intent(this, MyStatusActivity.class);
                startActivityForResult(myStatusIntent, 0);

                break;

            case R.id.rl_setting_feedback:
                if (clickLocked) return;
                clickLocked = true;
                BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
                break;

            case R.id.iv_more_app_close:
                // The closed state is stored so it lasts across launches, while the views are
                // hidden now.
                PreferenceUtil.put("isBannerClose", true);
                banner_more.setVisibility(View.GONE);
                iv_more_app_close.setVisibility(View.GONE);
                iv_more_app_ad.setVisibility(View.GONE);
                break;

            case R.id.iv_close_ad:
                // This is a one-second debounce. lastClickTime is shared with iv_open_pro, so a
                // tap on either one blocks the other for that second.
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                // App.adClosed keeps the log banner hidden for the rest of the process; the guide
                // step below checks it before showing the banner again.
                App.adClosed = true;
                csl_log_banner.setVisibility(View.GONE);
                break;

            case R.id.rl_setting_language:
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
                // The time of closing is stored under "proTip".
                ListController.putString("proTip", AppUtils.formatMillis(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            case R.id.iv_home_ad:
                if (!NetworkChecker.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The tip is shown first, and the reward video is prepared and shown 3 seconds
                // later.
                ListController.putBoolean("adLoadingShow", true);
                showTip("视频结束，永久清理所有广告");
                new Handler().postDelayed(() -> {
                    prepareRewardAd(HomeActivity.this);
                    showRewardVideo(HomeActivity.this, new RewardListener() {
                        @Override
                        public void onRewardSuccessShow() {
                            if (adLayer != null) {
                                adLayer.dismiss();
                            }

                            // A completed video stores the reward flag and the time it was granted
                            // under "freeWeek", then hides the ad entry and the banner.
                            ListController.putBoolean("showAdComplete", true);
                            ListController.putString("freeWeek", AppUtils.formatMillis(System.currentTimeMillis()));
                            iv_home_ad.setVisibility(View.INVISIBLE);

                            csl_log_banner.setVisibility(View.GONE);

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

                            lv_light.flash();

                            // The tip and the light effect are cleared 3 seconds after they start.
                            new Handler().postDelayed(HomeActivity.this::stopEffects, 3000);

                        }
                    }, 0);
                }, 3000);
                break;

            case R.id.rl_click_guide:
                // The guide has two taps. The first swaps the hints and advances guideStep. The
                // second closes the guide, collapses the panel and records "swipe".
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
                rl_click_guide.setVisibility(View.GONE);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                ListController.putBoolean("swipe", true);
                // Only a forced or optional update result triggers refreshSync; "none" is ignored.
                BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
                    @Override
                    public void onResult(ShowUpdateType updateResult) {
                        if (updateResult != ShowUpdateType.ShowUpdateTypeNone) {
                            refreshSync(HomeActivity.this, updateResult == ShowUpdateType.ShowUpdateTypeForceUpdate);
                        }
                    }
                });
                // The banner is hidden for pro users, outside the period window, or once expired.
                // Otherwise it is shown only if it wasn't closed earlier in this process.
                if (ListController.getBoolean("isPro", false) || !AppUtils.isPeriodWindow() || AppUtils.isExpired()) {
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    if (!App.adClosed) {
                        csl_log_banner.setVisibility(View.VISIBLE);
                        BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(),
                                BFYConfig.getOtherParamsForKey("adJson", ""), container);
                    }
                }
                if (!ListController.getBoolean("isPro", false) && AppUtils.isPeriodWindow()) {
                    String unlockDayString = ListController.getString("lockDay", "");
                    // lockDay is one string of unlocked day keys, so a day counts as unlocked when
                    // its key appears anywhere in it.
                    if (!unlockDayString.contains(AppUtils.toKey(selectedDate))) {
                        showUnlockDialog(AppUtils.toKey(selectedDate), 0);
                    }
                }

                break;
            case R.id.iv_open_pro:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                AppUtils.trackEvent(this, "019_.2.0.0_ad18");
                showProDialog(new OpenProCallback(this, 0));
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
                // A date inside the current period, at 0 to nowPeriodLength - 1 days after
                // lastDate, opens the record screen in period mode.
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
                if (!ListController.getBoolean("isPro", false) && AppUtils.isPeriodWindow()) {
                    if (!AppUtils.isPeriodWindow()) {
                        return;
                    }
                    String unlockDayString = ListController.getString("lockDay", "");
                    if (unlockDayString.contains(AppUtils.toKey(selectedDate))) {
                        // The share layer isn't opened again while shareDialog is still showing.
                        if (shareDialog != null) {
                            if (shareDialog.isShowing()) {
                                return;
                            }
                        }
                    } else {
                        // Today is built without zero padding to match the form that selectedDate
                        // is compared in.
                        String todayMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                        // A day other than today that isn't unlocked opens the unlock dialog
                        // instead of the share layer.
                        if (AppUtils.daysBetween(selectedDate, todayMonth) != 0) {
                            showUnlockDialog(selectedDate, 1);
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
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.tv_top_log_today:
                //获取今天的月份
                selectedMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);

                //让日历跳转到今天的时间
                calendarView.a(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                mCalendarView.a(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }

}
