package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.slidemenu.SlideMenuLayout;
import com.suke.widget.SwitchButton;

import app.home.listener.HomePopAdListener;
import app.adapter.CalendarPagerAdapter;
import app.adapter.MoodListAdapter;
import app.model2.Section;
import app.model2.Item;
import app.listener.ScreenEventListener;
import app.network.ListController;
import app.util.AppUtils;
import app.widget.CardPageTransformer;
import app.widget.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;
import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;
    public CalendarPagerAdapter cycleInfo;
    public List<Item> dayList;
    public List<String> periodDates;
    public String selectedMonth;
    public String selectedDate;
    public int selectedPosition;
    public List<Item> moodDayPeriodList;
    public MoodListAdapter logDay;

    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.red_points)
    public TextView red_points;
    @BindView(R.id.csl_log_banner)
    public ConstraintLayout csl_log_banner;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.switch_reminder)
    public SwitchButton switch_reminder;
    public int nowPeriodLength;
    public int periodLength;
    public String lastDate;
    public int cycleLength;
    public List<Long> timestamps;
    @BindView(R.id.iv_home_ad)
    public ImageView iv_home_ad;
    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        BFYMethod.showScoreOrShare(this, null, new BFYMethodListener.GetActiveWindowResult() {
            @Override
            public void onResult(ShowActiveWindowType type) {
                if (type == ShowActiveWindowType.ShowActiveWindowTypeScore) {

                } else if (type == ShowActiveWindowType.ShowActiveWindowTypeShare) {

                    // A share-type result from the score-or-share window triggers rebuildSchedule
                    // for this activity.
                    HomeActivity.rebuildSchedule(HomeActivity.this);

                }
            }
        });
        if (BFYMethod.isShowNotification(this)){
            if (PreferenceUtil.getBoolean("isJupsh",true)) {
            }
        }
        // The home pop-up ad needs all four conditions: a non-pro user, ads not hidden, "PopAd"
        // set to "on" in the remote config, and VIP enabled.
        if (!ListController.getBoolean("isPro", false)
                && !AppUtils.isAdHidden()
                && BFYConfig.getOtherParamsForKey("PopAd","off").equals("on")
                && AppUtils.isVipEnabled()){
            Handler handler = new Handler();
            // Delayed one second after the layer setup runs.
            handler.postDelayed(() -> BFYAdMethod.showHomePopAd(HomeActivity.this, BFYConfig.getAdServer(),
                    BFYConfig.getOtherParamsForKey("adJson", ""),
                    ListController.getBoolean("isPro", false),
                    BFYConfig.getOtherParamsForKey("PopAd","on"),
                    new HomePopAdListener(this)),1000);
        }
    }

    public AnyLayer anyLayer;
    public String currentMonth;
    public CardPageTransformer pageTransformer;

    public final void setupPager() {
        Log.e("1912", "==== start ====");

        cycleLength = ListController.getInt("cycleLength", 0);
        lastDate = ListController.getString("lastDate", null);
        List<HistogramBean> allBean = DataSupport.findAll(HistogramBean.class);
        // Pages start at the first stored HistogramBean month, or at lastDate when nothing is
        // stored yet.
        currentMonth = allBean.size() != 0 ? allBean.get(0).getMonth() : lastDate;
        periodLength = ListController.getInt("periodLength", 0);
        nowPeriodLength = ListController.getInt("nowPeriodLength", 0);
        // Cleared so that calling setupPager again does not stack new entries on top of the
        // previous run's, which would shift position lookups.
        timestamps.clear();
        cycleInfo = new CalendarPagerAdapter(this,new ScreenEventListener() {
            @Override
            public void onHomePressed() {
                // Does not open the symptoms dialog again while one is already showing.
                if (anyLayer != null && anyLayer.isShow()) {
                    return;
                }
                showAddSymptomsDialog();
            }
            @Override
            public void onScreenOff() {
                // Blocks a second tap from opening RecordActivity twice. The lock is released only
                // in onResume.
                if (clickLocked) return;  // 防止重复点击
                clickLocked = true;
                AppUtils.onEvent(HomeActivity.this, "033_.2.1.0_function3");
                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                intent.putExtra("selectDate", selectedDate);
                // For a date on or after lastDate, it is a period day while the offset is below
                // nowPeriodLength. For example, 3 days after with nowPeriodLength 5 gives true,
                // and 5 days after gives false.
                if (AppUtils.daysBetween(lastDate, selectedDate) >= 0) {
                    if (AppUtils.daysBetween(lastDate, selectedDate) >= nowPeriodLength) {
                        intent.putExtra("isPeriod", false);
                    } else {
                        intent.putExtra("isPeriod", true);
                    }
                } else {
                    // Dates before lastDate are judged against the record for the month nearest
                    // today and its own period length. get(0) requires at least one matching
                    // HistogramBean.
                    HistogramBean histogramBean = DataSupport.where("month=?", findNearestMonthToToday()).find(HistogramBean.class).get(0);
                    if (AppUtils.daysBetween(histogramBean.getMonth(), selectedDate) >= histogramBean.getPeriod()) {
                        intent.putExtra("isPeriod", false);
                    } else {
                        intent.putExtra("isPeriod", true);
                    }
                }

                startActivityForResult(intent, 0);
            }

            @Override
            public void onReasonReceived(String reason) {
                HomeActivity.showUnlockDialog(HomeActivity.this,reason,1);
            }
        });
        // Builds one page per day, from currentMonth through seven days after selectedDate.
        // cardViews gets a null placeholder per page so it stays index-aligned with sections until
        // a card view is bound.
        List<String> list = AppUtils.getDateRange(currentMonth, AppUtils.addDays(selectedDate, 7));
        for (int i = 0; i < list.size(); i++) {
            Section section = buildDayInfo(list.get(i));
            cycleInfo.cardViews.add(null);
            cycleInfo.sections.add(section);
        }

        // 添加到 ViewPager
        Collections.sort(timestamps);
        pageTransformer = new CardPageTransformer(mViewPager, cycleInfo);
        mViewPager.setAdapter(cycleInfo);
        mViewPager.setPageTransformer(false, pageTransformer);
        mViewPager.setOffscreenPageLimit(3);
        // 设置初始页为选中日期
        int i = AppUtils.daysBetween(currentMonth, selectedDate);
        Log.e("1912", "==== before pagerView ====: " + selectedDate);
        // The page index equals the day offset from currentMonth because the pager holds exactly
        // one page per day starting at currentMonth. If the range or its start changes, this index
        // stops matching selectedDate.
        mViewPager.setCurrentItem(i, false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The card for the current page may not be bound yet. The 200 ms delay gives the
                // ViewPager time to create it, and a null card simply skips the animation.
                if (mViewPager == null || cycleInfo.getCardView(mViewPager.getCurrentItem()) == null) {
                    return;
                }
                // 在 ViewPager 绑定完成后播放动画
                ImageView ivLock = cycleInfo.getCardView(mViewPager.getCurrentItem()).findViewById(R.id.iv_adapter_lock);
                cycleInfo.animateIn(ivLock);
            }
        }, 200);

        Log.e("1912", "==== after pagerView ====: " + selectedDate);

        // 设置页面滑动监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // timestamps is read by page position, so it must hold one entry per page in
                // ascending date order. That is why it is cleared before the pages are built and
                // sorted afterwards. The formatted string is split on "-" as year, month, day.
                String s = AppUtils.formatDate(timestamps.get(position));
                // 滑动后更新日历选中日期
                calendarView.a(Integer.parseInt(s.split("-")[0]), Integer.parseInt(s.split("-")[1]), Integer.parseInt(s.split("-")[2]));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 滑动后更新日历选中日期
                        mCalendarView.a(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                    }
                }, 500);
                if (cycleInfo.cardViews.get(position) != null) {
                    // 播放动画 (根据页面信息调用动画方法)
                    ImageView ivLock = cycleInfo.cardViews.get(position).findViewById(R.id.iv_adapter_lock);
                    cycleInfo.animateIn(ivLock);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean clickLocked;
    public ProgressDialog loadingDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        if (permissions.length > 0) {
            // A two-permission result with READ_CALENDAR first is treated as the reminder request.
            // Only the first grant result decides the outcome.
            if (permissions.length == 2 && permissions[0].equals(Manifest.permission.READ_CALENDAR)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Predicted dates are written only after calendar access is granted, and the
                    // reminder switch state is persisted to match.
                    markPredictedDates();
                    ListController.putBoolean("switch", true);
                    Toast.makeText(this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                } else {
                    ListController.putBoolean("switch", false);
                    Toast.makeText(this, "需要开启日历权限", Toast.LENGTH_SHORT).show();
                    switch_reminder.setChecked(false);
                    ListController.putBoolean("switch", false);
                    Log.e("1907", "---------false: " + switch_reminder.isChecked());
                }
            }
            // Single-permission results are routed by which permission it was. READ_PHONE_STATE
            // goes to payment, chosen by dayCount. Any other permission goes to the image action
            // chosen by actionType.
            if (permissions.length == 1) {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // dayCount 2 starts a purchase and dayCount 1 restores a previous one. In
                        // both cases only a result code of 1 marks the user as pro.
                        if (dayCount == 2) {
                            PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "39"), new PayUtil.PayUtilListener() {
                                @Override
                                public void payResult(int code) {
                                    if (code == 1) {
                                        Log.e("1907", "----------------------支付成功");
                                        ListController.putBoolean("isPro", true);
                                    } else if (code == 0) { // 点击支付按钮，用户态为未支付
                                        Log.e("1907", "----------------------支付失败");
                                    } else if (code == 2) { // 点击取消按钮，用户态为未支付
                                        Log.e("1907", "----------------------支支付过程中取消");
                                    } else if (code == 3) {
                                        Log.e("1907", "----------------------支付未启动");
                                    }

                                }
                            });
                        } else if (dayCount == 1) {
                            PayUtil.restorePay(HomeActivity.this, new PayUtil.RestoreListener() {
                                @Override
                                public void restore(int code) {
                                    if (code == 1) {
                                        //恢复成功
                                        ListController.putBoolean("isPro", true);
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    }
                } else if (actionType == 1) {
                    if (shareBitmap == null) {
                        return;
                    }
                    // 保存图片到系统相册
                    try {
                        // A millisecond timestamp name keeps repeated saves from overwriting each
                        // other.
                        String fileName = System.currentTimeMillis() + ".png";
                        AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                        File imageFile = new File(AppUtils.getStoragePath() + "/Pictures/" + fileName);
                        // 更新系统相册
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(imageFile));
                        sendBroadcast(intent);
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (actionType == 2) {
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                        File imageFile = new File(AppUtils.getStoragePath() + "/Pictures/" + fileName);
                        Intent shareIntent = new Intent();
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        Uri uri;
                        if (HomeActivity.this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过MediaStore插入图片获取Uri
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(HomeActivity.this.getContentResolver(), imageFile.getAbsolutePath(), fileName, null));
                        } else {
                            uri = Uri.fromFile(new File(imageFile.getPath()));
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        //设置分享内容的类型
                        shareIntent.setType("image/*");
                        //创建分享的Dialog
                        shareIntent = Intent.createChooser(shareIntent, "分享到：");
                        startActivity(shareIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    public int actionType;
    public String[] permissions;
    public int dayCount;
    public Bitmap shareBitmap;
    public ParticleSmasher particleSmasher;

    @Override
    public void onResume() {
        super.onResume();
        // If any required permission has been revoked, the reminder switch and its stored flag are
        // turned off so they match what the app can actually do.
        if (hasMissingPermission(this,permissions)){
            switch_reminder.setChecked(false);
            ListController.putBoolean("switch",false);
        }

        // The red dots are hidden only once the locally stored privacy-policy value equals the one
        // currently in the remote config.
        if (PreferenceUtil.getString("PrivacyPolicy","").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy",""))){
            red_point.setVisibility(View.GONE);
            red_points.setVisibility(View.GONE);
        }

        if (AppUtils.isAdHidden()) {
            iv_home_ad.setVisibility(View.INVISIBLE);
        }else {
            if (!ListController.getBoolean("isPro", false)){
                iv_home_ad.setVisibility(View.VISIBLE);
            }
        }


        clickLocked = false;
        if (!ListController.getBoolean("isPro", false)) {
            if (AppUtils.isVipEnabled()) {
                iv_open_pro.setVisibility(View.VISIBLE);
                // The close button is shown unless proTip holds today's formatted date, so
                // dismissing it lasts only for the current day.
                boolean todayClose = (TextUtils.isEmpty(ListController.getString("proTip", "")) || !ListController.getString("proTip", "").equals(AppUtils.formatDate(System.currentTimeMillis())));
                if (todayClose) {
                    iv_close_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_close_vip.setVisibility(View.GONE);
                }
                if (AppUtils.isAdHidden()) {
                    iv_home_ad.setVisibility(View.INVISIBLE);
                    csl_log_banner.setVisibility(View.GONE);
                } else {
                    if (ListController.getBoolean("isPro", false)) {
                        if (ListController.getBoolean("isPro", false) == false) {
                            iv_home_ad.setVisibility(View.VISIBLE);
                        }
                    }
                    // The banner is shown only when neither side menu is open and the banner has
                    // not been closed or hidden.
                    if (!(slideMenuLayout.isLeftSlideOpen() || slideMenuLayout.isRightSlideOpen() || AppUtils.isBannerClosed() || App.bannerHidden)) {
                        csl_log_banner.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                iv_open_pro.setVisibility(View.GONE);
                iv_close_vip.setVisibility(View.GONE);
                iv_home_ad.setVisibility(View.GONE);
            }
        } else {
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        }

        // Predicted dates are marked only when every permission in permissions is granted.
        if (!hasMissingPermission(this,permissions)){
            markPredictedDates();
        }
        // Applied last so the switch always reflects the stored flag, including any reset made
        // earlier in this method.
        switch_reminder.setChecked(ListController.getBoolean("switch",false));
    }

}
