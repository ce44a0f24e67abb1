/*
 * Runs the app's splash screen: it shows a splash image, records launch data and then either goes
 * straight to ad loading or first walks the user through dialogs. A new install, or a version name
 * that differs from the stored one, opens a privacy tips dialog at the bottom. Agreeing leads to a
 * permission dialog, and refusing leads to a second tips dialog. Every path that continues ends in
 * loadSplashAds, which sets up statistics, starts the ad SDK and either shows a splash ad or calls
 * navigateNext. Flags pass between these steps through the ListController store, above all
 * "PhoneState".
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.common.ActivityTracker;
import app.common.AppInfo;
import app.common.Prefs;
import app.home.listener.SplashAdListener;
import app.home.listener.SplashInitCallback;
import app.network.LayerBinder;
import app.network.ListController;
import app.setup.presenter.SplashPresenter;
import app.setup.util.AppData;
import app.setup.util.AppUtils;
import app.setup.util.DialogCallback;
import app.privacy.dialog.PrivacyTipsAgreeListener;
import app.privacy.dialog.PrivacyTipsRefuseListener;
import app.privacy.dialog.PrivacyContentBinder;
import app.privacy.dialog.PermissionAgreeListener;
import app.privacy.dialog.PermissionRefuseListener;
import app.privacy.dialog.TipsTwoAgreeListener;
import app.privacy.dialog.TipsTwoRefuseListener;
import app.setup.view.SplashView;
import app.stats.agent.StatsAgent;
import app.stats.agent.StatsCore;
import app.stats.config.StatsConfig;
import app.stats.config.internal.StatsFlags;

import per.goweii.anylayer.AnyLayer;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    /**
     * The generated binding fills these fields and sets them back to null on unbind, so code below
     * treats a null skipView as a sign that the views are gone.
     */
    @BindView(R.id.ll_splash)
    ImageView ll_splash;
    @BindView(R.id.splash_container)
    ViewGroup container;
    @BindView(R.id.skip_view)
    TextView skipView;

    String[] permission = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_CALENDAR
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_main;
    }

    @Override
    public SplashPresenter createPresenter() {
        // Stores the new presenter in the inherited field and returns the same instance.
        presenter = new SplashPresenter(this);
        return presenter;
    }

    @Override
    public void setupSplash(Bundle savedInstanceState) {
        ll_splash.setImageResource(AppUtils.getSplashImageRes());
        AppData.splashFinished = false;
        // Chinese until the user picks a language; the choice then stays across launches.
        if (ListController.getString("language", "").isEmpty()) {
            ListController.putString("language", "zh");
        }
        // Missing counts start at 0, so the first launch stores 1 and each later call adds one.
        ListController.putInt("launch_count", ListController.getInt("launch_count", 0) + 1);
        // The version is only saved once the privacy tips are accepted. An empty stored value, or
        // one from another version, always leads to the dialogs.
        String savedVersionName = Prefs.getInstance().getString("app_version", "");
        if (!TextUtils.isEmpty(savedVersionName) && savedVersionName.equals(AppInfo.getVersionName())) { //一样
            loadSplashAds();
        } else {
            // The tips dialog reports through this callback: onConfirm opens the permission dialog
            // and onCancel opens the second tips dialog.
            DialogCallback tipsCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    // The version is saved before the permission step, so a later launch of this
                    // version skips the dialogs even if that step is never finished.
                    Prefs.getInstance().putString("app_version", AppInfo.getVersionName());
                    ListController.clear();
                    DialogCallback listener = new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            ListController.clear();
                            // 有权限
                            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&
                                    ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    &&ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                ListController.putBoolean("PhoneState", true);
                                loadSplashAds();

                            } else {
                                // The request code 1315 must match the case in
                                // onRequestPermissionsResult, or the answer is ignored and ads
                                // never load.
                                ActivityCompat.requestPermissions(SplashActivity.this, new
                                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 1315);
                            }

                        }

                        @Override
                        public void onCancel() {
                            // Declining still loads ads, but with phone-state use turned off.
                            ListController.clear();
                            ListController.putBoolean("PhoneState", false);
                            loadSplashAds();
                        }
                    };
                    AnyLayer.with(SplashActivity.this)
                            .contentView(R.layout.dialog_splash_permission)
                            .cancelableOnTouchOutside(false)
                            .cancelableOnClickKeyBack(false)
                            .backgroundColorInt(ContextCompat.getColor(SplashActivity.this, R.color.white30))
                            .onClick(R.id.btn_know, new PermissionAgreeListener(listener))
                            .onClick(R.id.btn_not_know, new PermissionRefuseListener(listener))
                            .bindData(LayerBinder.instance)
                            .show();
                }

                @Override
                public void onCancel() {
                    // In the second tips dialog, agreeing only dismisses ListController.tipsLayer
                    // if it is showing, and refusing finishes the activity, which ends the app's
                    // launch.
                    DialogCallback listener = new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (ListController.tipsLayer != null && ListController.tipsLayer.isShow()) {
                                ListController.tipsLayer.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    };
                    AnyLayer.with(SplashActivity.this)
                            .contentView(R.layout.dialog_tips_two)
                            .cancelableOnTouchOutside(false)
                            .cancelableOnClickKeyBack(false)
                            .backgroundColorInt(ContextCompat.getColor(SplashActivity.this, R.color.white30))
                            .onClick(R.id.btn_know, new TipsTwoAgreeListener(listener))
                            .onClick(R.id.btn_not_know, new TipsTwoRefuseListener(listener))
                            .bindData(ListController::bindTipsTwo)
                            .show();
                }
            };
            // Outside taps and Back are both disabled, so the only way forward is one of the two
            // buttons.
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_tips)
                    .gravity(Gravity.BOTTOM)
                    .backgroundColorInt(ContextCompat.getColor(this, R.color.white30))
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .onClick(R.id.btn_know, new PrivacyTipsAgreeListener(tipsCallback))
                    .onClick(R.id.btn_not_know, new PrivacyTipsRefuseListener(tipsCallback))
                    .bindData(new PrivacyContentBinder(this))
                    .show();
        }
    }


    /**
     * Only a true PhoneState flag sets up statistics, with automatic page mode; the ad library is
     * told the flag's value either way.
     */
    public final void loadSplashAds() {
        Log.e("asf1a3sf","PhoneState= "+ListController.getBoolean("PhoneState",false));
        if (ListController.getBoolean("PhoneState",false)){
            StatsConfig.init(SplashActivity.this, null, null,1, null);
            StatsAgent.PageMode mode = StatsAgent.PageMode.AUTO;
            StatsCore.getInstance().setPageMode(mode);
            StatsFlags.enabled=true;
            BFYMethod.setPhoneState(true);
        }else {
            BFYMethod.setPhoneState(false);
        }
        // The first lambda gets an id and starts the ad SDK with the app name plus "_android", and
        // App.adInitialized is set once that call returns. The second lambda chooses the next
        // step: it shows a splash ad only when ad code is not being downloaded and the ad state is
        // on; otherwise it navigates on.
        BFYMethod.splashReportStatistical(this, id -> {
            BFYAdMethod.initAd(this,
                    getResources().getString(R.string.app_name) + "_android",
                    false,
                    id,
                    false,
                    new SplashInitCallback(SplashActivity.this));
            App.adInitialized = true;
        }, (isDownloadAdCode, adServer, adJson) -> {
            if (!isDownloadAdCode) {
                if (BFYMethod.isShowAdState()) {
                    // When the views are already unbound, this branch neither shows an ad nor
                    // navigates.
                    if (skipView != null) {
                        // The stored pro flag is passed on to the ad call, with false when it was
                        // never set.
                        boolean isPro = ListController.getBoolean("isPro", false);
                        BFYAdMethod.showSplashAd(SplashActivity.this,
                                container,
                                BFYConfig.getAdServer(),
                                BFYConfig.getOtherParamsForKey("adJson", ""),
                                isPro,
                                BFYConfig.getOtherParamsForKey("splashAd", ""),
                                new SplashAdListener(SplashActivity.this));
                    }
                } else {
                    navigateNext();
                }
            } else {
                navigateNext();
            }
        });
    }

    public final void navigateNext() {
        // Setup counts as incomplete if lastDate is empty or either length is 0. For example,
        // lastDate set with cycleLength 28 and periodLength 5 skips this branch.
        boolean setupIncomplete = ListController.getString("lastDate", "").equals("") || ListController.getInt("cycleLength", 0) == 0 || ListController.getInt("periodLength", 0) == 0;
        Intent intent;
        if (setupIncomplete) {
            // Each branch returns early if its target is already the current activity, so a second
            // call does not start a duplicate screen or finish the splash.
            if (ActivityTracker.currentActivity() instanceof MainActivity) {
                return;
            }
            // Today's formatted date is appended to the existing lockDay text, so repeated calls
            // add to the string rather than replace it.
            ListController.putString("lockDay", ListController.getString("lockDay", "") + AppUtils.formatDate(System.currentTimeMillis()));
            intent = new Intent(this, MainActivity.class);
        } else if (!"".equals(ListController.getString("password", ""))) {
            if (ActivityTracker.currentActivity() instanceof PasswordActivity) {
                return;
            }
            intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("type", 2);
        } else {
            if (ActivityTracker.currentActivity() instanceof HomeActivity) {
                return;
            }
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("afasf","33");
        // A null view means the activity's bindings were already cleared, so no further steps run.
        if (skipView == null) {
            return;
        }
        // An empty permissions array means the request was interrupted, and in that case ads are
        // not loaded from here.
        if (permissions.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1315:
                // Only phone state decides the flag; the storage results are ignored. On denial
                // the flag is left as it was, and ads load either way.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    ListController.putBoolean("PhoneState", true);
                }
                loadSplashAds();
                break;
        }
    }

}
