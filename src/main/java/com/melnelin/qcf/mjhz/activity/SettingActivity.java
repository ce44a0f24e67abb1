/*
 * Settings screen of the app. initData writes the app version label and starts a background
 * timestamp request, which is stored so onDestroy can dispose of it. onResume refreshes the
 * last-period date, cycle length and period length from ListController each time the screen comes
 * to the front. onViewClicked routes each settings row to a status screen, a local feedback page,
 * the store listing, a share chooser, or no action.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.common.AppInfo;
import app.model2.Timestamp;
import app.network.ListController;
import app.network.RetrofitHolder;
import app.network.TimestampApi;
import app.privacy.dialog.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    /**
     * Bound by the view binding, which also attaches the click listeners for the clickable fields;
     * fields are null before binding and after unbind.
     */
    @BindView(R.id.iv_setting_back)
    public ImageView iv_setting_back;
    @BindView(R.id.tv_setting_period)
    public TextView tv_setting_period;
    @BindView(R.id.tv_setting_cycle)
    public TextView tv_setting_cycle;
    @BindView(R.id.tv_setting_last_period)
    public TextView tv_setting_last_period;
    @BindView(R.id.tv_setting_bottom)
    public TextView tv_setting_bottom;
    /**
     * Native and standard banner ad containers; this class only binds them, and no code in it
     * fills them.
     */
    @BindView(R.id.native_banner_ad_container)
    public RelativeLayout mNativeBannerAdContainer;
    @BindView(R.id.ll_facebook)
    public LinearLayout ll_facebook;
    @BindView(R.id.bannerAdContainer)
    public RelativeLayout bannerAdContainer;
    @BindView(R.id.rl_status)
    public RelativeLayout rl_status;

    @BindView(R.id.rl_setting_feedback)
    public RelativeLayout rl_setting_feedback;
    @BindView(R.id.rl_setting_score)
    public RelativeLayout rl_setting_score;
    @BindView(R.id.rl_setting_invited)
    public RelativeLayout rl_setting_invited;
    @BindView(R.id.rl_setting_more)
    public RelativeLayout rl_setting_more;

    /** The timestamp request, disposed when the screen is destroyed. */
    public Disposable timestampRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The label is built as "Period V" plus the version name; for a version name of 1.2 it
        // reads "Period V1.2".
        tv_setting_bottom.setText("Period V" + AppInfo.getVersionName());
        // The request runs on the io scheduler, and no observeOn is applied, so onNext is called
        // off the main thread; any view update added there must switch to the main thread first.
        RetrofitHolder.retrofit.create(TimestampApi.class).getTimestamp()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Timestamp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // onSubscribe is called during subscribe, before the request finishes, so
                        // the handle is stored in time for onDestroy to cancel a request that is
                        // still running.
                        timestampRequest = disposable;
                    }
                    @Override
                    public void onNext(Timestamp timestamp) {
                        // Only the server time is logged; nothing on screen changes from this
                        // response.
                        Log.e("1903", "date: " + timestamp.serverTime);
                        int offset = timestamp.offset;
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed without a subscription ever being made.
        if (timestampRequest != null) timestampRequest.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so values written to ListController while another screen was on
        // top show up on return.
        String lastDate = ListController.getString("lastDate", null);
        int cycleLength = ListController.getInt("cycleLength", 0);
        int periodLength = ListController.getInt("periodLength", 0);
        // With no saved date the label keeps its earlier text instead of showing a placeholder.
        if (lastDate != null){
            tv_setting_last_period.setText(AppUtils.formatDate(this, lastDate));
        }
        // Unset values default to 0 and display as "0"; a stored cycle length of 28 displays as
        // "28".
        tv_setting_cycle.setText(cycleLength+"");
        tv_setting_period.setText(periodLength+"");
    }

    @OnClick({R.id.iv_setting_back, R.id.rl_status, R.id.rl_setting_feedback, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_setting_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            // 我的状态
            case R.id.rl_status:
                startActivity(new Intent(SettingActivity.this, MyStatusActivity.class));
                break;
            // 反馈
            case R.id.rl_setting_feedback:
                // The feedback page is a bundled asset, passed to CommonWebviewActivity through
                // the "url" extra.
                startActivity(new Intent(SettingActivity.this, CommonWebviewActivity.class)
                        .putExtra("url", "file:///android_asset/feedback.html"));
                break;
            // 评分
            case R.id.rl_setting_score:
                try {
                    // The market: scheme opens this app's own listing, identified by its package
                    // name, in a store app.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // startActivity throws when no app can handle the market: URI, and this toast
                    // replaces the resulting crash.
                    Toast.makeText(SettingActivity.this, "Android Application market not installed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            // 邀请朋友
            case R.id.rl_setting_invited:
                Intent sendIntent = new Intent();
                // Sends plain text through the system share chooser, so the user picks the target
                // app each time.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "// ToDo: contain text");
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                startActivity(shareIntent);
                break;
            case R.id.rl_setting_more:
                // This row is clickable but does nothing.
                break;
        }
    }
}
