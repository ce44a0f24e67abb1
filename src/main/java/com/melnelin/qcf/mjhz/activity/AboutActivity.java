/*
 * About screen that shows the app label, icon and a version line. It checks for an update when it
 * opens and handles taps for back, share, rating, a manual update check, terms and privacy. Each
 * update check answers through a callback that may open the AnyLayer dialog built by
 * showUpdateDialog. A saved privacy-policy value, compared with the current config value, decides
 * whether the red dot shows. Opening the privacy page saves the config value and hides the dot,
 * and privacyClicked blocks repeat link opens until the next onResume.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.common.AppInfo;
import app.setup.GradleDependencies;
import app.privacy.dialog.AppUtils;

import java.text.SimpleDateFormat;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    @BindView(R.id.tv_about_score_en)
    public TextView tv_about_score_en;
    @BindView(R.id.tv_about_invited_en)
    public TextView tv_about_invited_en;
    @BindView(R.id.tv_update_en)
    public TextView tv_update_en;
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.iv_about_icon)
    public ImageView iv_about_icon;


    /**
     * Time in ms of the last accepted manual update check; the starting value of 0 lets the first
     * tap through.
     */
    public long lastClickTime = 0;

    public AboutActivity() {
        new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dark status-bar text; init on the next line applies it.
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.init();
        // The dot is hidden only when the saved value equals the config's current PrivacyPolicy
        // value. A new config value brings the dot back until the privacy link is tapped.
        if (PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            red_point.setVisibility(View.GONE);
        }
        tv_about_title_en.setText(getApplicationInfo().loadLabel(getPackageManager()));
        iv_about_icon.setImageResource(AppUtils.getAppIcon());
        // Built as "Version ", then the version name, then " / ", then the string that BFYMethod
        // derives from GradleDependencies.DEPENDENCY_LINES.
        tv_about_version.setText("Version " + AppInfo.getVersionName() +" / "+ BFYMethod.getRelyVersion(GradleDependencies.DEPENDENCY_LINES));
        // Check on open: any result other than ShowUpdateTypeNone opens the dialog, and only
        // ShowUpdateTypeForceUpdate opens it in forced mode.
        BFYMethod.getUpdateType(false, false, showUpdateType -> {
            if (showUpdateType != Enum.ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });
    }

    /**
     * Shows a centered update dialog that fades in and out over 1000 ms. An outside tap dismisses
     * it and Back does not. When isForceUpdate is true the close icon is hidden, which leaves
     * btn_update as the only button; it dismisses the dialog and calls updateApk.
     */
    public final void showUpdateDialog(boolean isForceUpdate) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_update)
                .cancelableOnTouchOutside(true).cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.update_bg))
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
                .bindData(layer -> {
                    layer.getView(R.id.iv_data_error_close).setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_update, (layer, v) -> BFYMethod.updateApk(AboutActivity.this))
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Set when the terms or privacy link opens and cleared in onResume, so repeated taps before
     * returning to this screen open only one page.
     */
    public boolean privacyClicked = false;

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the opened page makes the links work again.
        privacyClicked = false;
    }

    /**
     * Every bound view comes through this one handler, which switches on the view id.
     */
    @OnClick({R.id.iv_about_back, R.id.rl_setting_invited, R.id.rl_setting_score, R.id.rl_about_update, R.id.rl_test_google, R.id.tv_privacy, R.id.tv_terms_of_use})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_about_back:
                finish();
                break;
            case R.id.rl_setting_invited:
                BFYMethod.share(this);
                break;
            case R.id.rl_setting_score:
                BFYMethod.score(AboutActivity.this);
                break;
            case R.id.rl_about_update:
                // Taps less than 1500 ms after the last accepted one are dropped without updating
                // lastClickTime. For example, a tap 1000 ms after the previous accepted tap does
                // nothing, and a tap at 1600 ms is accepted.
                if ((System.currentTimeMillis() - lastClickTime) < 1500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Manual check: a ShowUpdateTypeNone result shows the latest-version toast, and
                // any other result opens the dialog, never in forced mode.
                BFYMethod.getUpdateType(false, true, showUpdateType -> {
                    if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        Toast.makeText(this, getResources().getString(R.string.lastest_version), Toast.LENGTH_SHORT).show();
                    } else {
                        showUpdateDialog(false);
                    }
                });
                break;
            // This row is bound for clicks, but its case does nothing.
            case R.id.rl_test_google:
                break;
            case R.id.tv_terms_of_use:
                if (privacyClicked) return;
                privacyClicked = true;
                BFYMethod.openUrl(AboutActivity.this, Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.tv_privacy:
                if (privacyClicked) return;
                privacyClicked = true;
                // Saves the current config value, which initData compares on later launches so
                // that the dot stays hidden.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")));
                red_point.setVisibility(View.GONE);
                BFYMethod.openUrl(AboutActivity.this, Enum.UrlType.UrlTypePrivacy);
                break;
        }
    }
}
