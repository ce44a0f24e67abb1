/*
 * Stand-in for the iBookStar SDK's coin task page (the vendor SDK can't be had): the screen
 * TaskLauncher opens for a coin task (skipType 1). It hosts RewardWebFragment under a title bar
 * (back, title, coin tip, close) and shows each award result in the coin tip for 3 s.
 */
package com.iBookStar.activityComm;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.velvilia.CoinTextAnimListener;
import app.velvilia.RewardWebFragment;
import app.velvilia.CoinHideListener;

public class VelviLiaView extends FragmentActivity implements RewardWebFragment.TaskWebListener {

    public TextView backView;
    public TextView titleView;
    public LinearLayout coinLayout;
    public View iconView;
    public TextView coinText;
    public View badgeView;
    public TextView closeView;
    public int finishBgColor = 0xffff7043;
    public int finishTextColor = Color.WHITE;
    public Fragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        backView = label("返回");
        backView.setOnClickListener(v -> onBackPressed());
        titleView = label("");
        coinLayout = new LinearLayout(this);
        coinLayout.setAlpha(0f);
        iconView = new View(this);
        iconView.setBackgroundColor(0xffffc107);
        coinText = label("");
        badgeView = new View(this);
        badgeView.setBackgroundColor(0xffe53935);
        coinLayout.addView(iconView, new LinearLayout.LayoutParams(24, 24));
        coinLayout.addView(coinText);
        coinLayout.addView(badgeView, new LinearLayout.LayoutParams(8, 8));
        closeView = label("关闭");
        closeView.setOnClickListener(v -> finish());
        titleBar.addView(backView);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        titleBar.addView(coinLayout);
        titleBar.addView(closeView);
        root.addView(titleBar);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        page = createPage();
        getSupportFragmentManager().beginTransaction().replace(container.getId(), page).commitNow();
    }

    private TextView label(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    protected Fragment createPage() {
        RewardWebFragment fragment = new RewardWebFragment();
        fragment.listener = this;
        return fragment;
    }

    /** Fades the coin tip in or out, then hands the end to the listener. */
    public void animateShow(boolean show, Animator.AnimatorListener listener) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(coinLayout, View.ALPHA, show ? 1f : 0f).setDuration(200);
        if (listener != null) {
            fade.addListener(listener);
        }
        fade.start();
    }

    public static void startHide(VelviLiaView view) {
        view.animateShow(false, null);
    }

    @Override
    public void onBackPressed() {
        ((RewardWebFragment) page).onBackKeyPressed(KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void updateBackState(int backState) {
        backView.setVisibility(backState == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onAdRewardResult(String reward) {
        animateShow(false, new CoinTextAnimListener(this, reward, new CoinHideListener(this)));
    }

    /** Mode 1: the page is the task's own, which may be closed from the bar. */
    @Override
    public void setMode(int mode) {
        closeView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageEvent(boolean canGoBack, String title) {
        updateBackState(canGoBack ? 1 : 0);
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
    }

    /** The bar stays put while the page scrolls. */
    @Override
    public void onScrollHeightChanged(int height) {
    }
}
