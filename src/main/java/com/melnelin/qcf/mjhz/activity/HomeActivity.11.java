package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.service.PwdService;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.adapter.MoodListAdapter;
import app.adapter.SymptomAdapter;
import app.model2.Item;
import app.util.AppUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.lv_light)
    public LightningView lv_light;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    public int selectedPosition;
    public String selectedDate;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    public List<String> periodDates;
    public int periodLength;
    public String lastDate;
    public List<String> ovulationDates;
    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    public List<Item> dayList;
    public List<Item> tempDayList;

    public AnyLayer anyLayer;
    public MoodListAdapter logDay;
    public MoodListAdapter dateHolder;

    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    @BindView(R.id.rl_click_guide)
    public RelativeLayout rl_click_guide;
    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;

    public ParticleSmasher particleSmasher;
    public int nowPeriodLength;

    public SymptomAdapter calendarScheme;

    /**
     * The current UI language is listed first, and the labels and values stay in the same order.
     * Both lists are cleared first, so repeated calls do not add duplicates.
     */
    public final void initLanguageOptions() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        languageLabels.clear();
        languageValues.clear();
        String lang = AppUtils.getLanguage();
        if ("zh".equals(lang)) {
            languageLabels.add("简体中文");
            languageLabels.add("English");
            languageValues.add("简体中文");
            languageValues.add("English");
        } else {
            languageLabels.add("English");
            languageLabels.add("简体中文");
            languageValues.add("English");
            languageValues.add("简体中文");
        }
    }

    public ArrayList<String> languageLabels;
    public ArrayList<String> languageValues;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 moves both calendars to selectedDate, clears symptom records and reloads. The
        // visible range then starts at the first HistogramBean's month, or at lastDate's month if
        // there is none, and runs to the end of 2099.
        if (resultCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            // selectedDate must be in "year-month-day" form with numeric parts, or split and
            // parseInt will throw.
            calendarView.a(Integer.parseInt(selectedDate.split("-")[0]),
                    Integer.parseInt(selectedDate.split("-")[1]),
                    Integer.parseInt(selectedDate.split("-")[2]));
            mCalendarView.a(Integer.parseInt(selectedDate.split("-")[0]),
                    Integer.parseInt(selectedDate.split("-")[1]),
                    Integer.parseInt(selectedDate.split("-")[2]));
            Log.e("1904", "todayText: " + tv_top_day.getText().toString().toLowerCase());
            cleanSymptomRecords();
            loadCalendarData();
            setupPager();
            List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
            if (histogramBeans.size() != 0) {
                String month = histogramBeans.get(0).getMonth();
                String[] split = month.split("-");
                // The month string is read as "year-month". The range starts on day 1 of that
                // month.
                mCalendarView.a(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
                calendarView.a(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), 1, 2099, 12, 31);
            } else if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                calendarView.a(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
                mCalendarView.a(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), 1, 2099, 12, 31);
            }
        }
        if (resultCode == 102) {
            loadCalendarData();
            setupPager();
        }
        // Result 103 refreshes the open symptoms dialog from the stored record for selectedDate.
        // If no record is left, the dialog is dismissed.
        if (resultCode == 103) {
            List<SymptomBean> list2 = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (list2 == null || list2.size() == 0) {
                if (anyLayer != null) {
                    anyLayer.dismiss();
                }
            } else {
                SymptomBean symptomBean = list2.get(0);
                fillItems(symptomBean);
                // calendarScheme is only created when the dialog opened with an existing record.
                // If the dialog opened with none, it may still be null here.
                calendarScheme.notifyDataSetChanged();
            }
            loadCalendarData();
            setupPager();
        }
    }


    public boolean clickLocked;
    public String selectedMonth;

    public int currentIndex;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                // While the click guide is visible over the open panel, back follows the
                // double-press exit rule instead of collapsing the panel.
                if (rl_click_guide.getVisibility() == View.VISIBLE) {
                    // A second back press within 2000 ms of the first finishes the activity.
                    // Otherwise the toast is shown and the time is recorded, so the press after
                    // that starts a new window.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {            //时间间隔2000毫秒
                        Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                    return true;

                } else {
                    // Returning false here lets the key event go on to other handlers after the
                    // panel is told to collapse.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return false;
                }

            }
            // An open side menu is closed before back can count toward exiting.
            if (slideMenuLayout.isLeftSlideOpen() || slideMenuLayout.isRightSlideOpen()) {
                slideMenuLayout.closeSlideMenu();
                return false;
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {            //时间间隔2000毫秒
                Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * The service is bound on every start. A failure to bind is only logged, so the activity still
     * starts.
     */
    @Override
    public void onStart() {
        try {
            Intent intent = new Intent(this, PwdService.class);
            bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStart();
    }


    /**
     * Each view is checked for null because this may run before views are bound or after they are
     * gone.
     */
    public void stopEffects() {
        if (particleSmasher != null && ll_tips != null) {
            particleSmasher.c(ll_tips);
        }
       if (cl_show_ad_over_tips != null){
            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
            // This uses ll_tips without a null check of its own.
            ll_tips.clearAnimation();
        }
        if (lv_light != null) {
            lv_light.stopAnimation();
        }
    }

    public final void restorePurchase() {
        PayUtil.restorePay(HomeActivity.this, new RestorePayCallback(HomeActivity.this));
    }





    /**
     * The icon follows the day type shown in tv_top_day. In Chinese it is matched on the period
     * and ovulation words, in other languages on "normal" and "period", with ovulation as the
     * fallback.
     */
    public final void showAddSymptomsDialog() {
        anyLayer = AnyLayer.with(HomeActivity.this);
        anyLayer.contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer anyLayer) {
                        ImageView view1 = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView view = anyLayer.getView(R.id.iv_add_symptoms);
                        if ("zh".equals(AppUtils.getLanguage())) {
                            if (tv_top_day.getText().toString().contains("姨妈")) {
                                view.setImageResource(R.mipmap.icon_add);
                            } else if (tv_top_day.getText().toString().contains("排卵")) {
                                view.setImageResource(R.mipmap.icon_add_ovulation);
                            } else {
                                view.setImageResource(R.mipmap.icon_add_normal);
                            }
                        } else {
                            if (tv_top_day.getText().toString().toLowerCase().contains("normal")) {
                                view.setImageResource(R.mipmap.icon_add_normal);
                            } else if (tv_top_day.getText().toString().toLowerCase().contains("period")) {
                                view.setImageResource(R.mipmap.icon_add);
                            } else {
                                view.setImageResource(R.mipmap.icon_add_ovulation);
                            }
                        }
                        RecyclerView rootView = anyLayer.getView(R.id.rc_add_symptoms);
                        TextView view2 = anyLayer.getView(R.id.tv_add_symptoms_date);
                        view2.setText(AppUtils.formatDate(selectedDate));
                        ImageView iv_add_symptoms_close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        List<SymptomBean> list = DataSupport.where("date=?",
                                selectedDate).find(SymptomBean.class);
                        // The symptom list is only set up when a record exists for selectedDate.
                        // Otherwise the list view has no adapter.
                        if (list != null && list.size() != 0) {
                            fillItems(list.get(0));
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rootView.setLayoutManager(linearLayoutManager);
                            calendarScheme = new SymptomAdapter(HomeActivity.this, tempDayList);
                            rootView.setAdapter(calendarScheme);
                        }
                        iv_add_symptoms_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeActivity.this.anyLayer.dismiss();
                            }
                        });
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // clickLocked blocks repeat taps from starting RecordActivity more
                                // than once. Nothing in this class resets it.
                                if (clickLocked) return;
                                clickLocked = true;
                                //埋点
                                AppUtils.onEvent(HomeActivity.this, "033_.2.1.0_function3");
                                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                intent.putExtra("selectDate", selectedDate);
                                // A selected date on or after lastDate counts as a period day
                                // while fewer than nowPeriodLength days have passed since
                                // lastDate; for example, with nowPeriodLength 5, four days later
                                // is a period day and five days later is not.
                                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                                    if (AppUtils.daysBetween(lastDate, selectedDate) >= nowPeriodLength) {
                                        intent.putExtra("isPeriod", false);
                                    } else {
                                        intent.putExtra("isPeriod", true);
                                    }
                                } else {
                                    // For dates before lastDate, the HistogramBean for
                                    // findNearestMonthToToday() supplies the start and period
                                    // length. This get(0) throws if no record matches that month.
                                    HistogramBean nearestMonthData = DataSupport.where("month=?",
                                            findNearestMonthToToday()).find(HistogramBean.class).get(0);
                                    if (AppUtils.daysBetween(nearestMonthData.getMonth(), selectedDate) >= nearestMonthData.getPeriod()) {
                                        intent.putExtra("isPeriod", false);
                                    } else {
                                        intent.putExtra("isPeriod", true);
                                    }
                                }
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                })
                .show();

    }

    public long lastBackPressTime;
    public AnyLayer adLayer;

    /**
     * An already showing remove-date dialog is not stacked a second time.
     */
    public final void showRemoveDateDialog() {
        if (adLayer != null && adLayer.isShow()) {
            return;
        }
        adLayer = AnyLayer.with(HomeActivity.this);
        adLayer.contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm)
                .show();
    }



    /**
     * Back does not close this dialog; a touch outside or the close button does. The share button
     * both shares and dismisses it.
     */
    public final void showInvitedDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_invited)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_33))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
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
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        BFYMethod.share(HomeActivity.this);
                    }
                })
                .show();
    }
}
