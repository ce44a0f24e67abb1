/*
 * Stand-in for the iBookStar SDK's web page screen (the vendor SDK can't be had): the screen
 * TaskLauncher opens with the extras "url" and "fromTask" (also "title", "opennew", "taskType",
 * "adPage"), hosting TaskWebFragment with them under the same bar as VelviLiaView; its tip is that
 * bar's coin tip.
 */
package com.iBookStar.activityComm;

import android.animation.Animator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.velvilia.DelayedHideListener;
import app.velvilia.ResetViewListener;
import app.velvilia.TaskWebFragment;

public class SurveyWebView extends VelviLiaView implements TaskWebFragment.TaskListener {

    public TextView tipText;
    public View tipLayout;
    public View tipIconView;
    public View tipMarkView;
    public int tipBackgroundColor;
    public int tipTextColor;

    @Override
    protected Fragment createPage() {
        tipText = coinText;
        tipLayout = coinLayout;
        tipIconView = iconView;
        tipMarkView = badgeView;
        tipBackgroundColor = finishBgColor;
        tipTextColor = finishTextColor;
        TaskWebFragment fragment = new TaskWebFragment();
        Bundle args = getIntent().getExtras();
        fragment.setArguments(args == null ? new Bundle() : args);
        fragment.taskListener = this;
        return fragment;
    }

    public void animateTip(boolean show, Animator.AnimatorListener listener) {
        animateShow(show, listener);
    }

    public static void hideTip(SurveyWebView view) {
        startHide(view);
    }

    @Override
    public void onBackPressed() {
        ((TaskWebFragment) page).onKeyBack(KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void setTaskVisible(boolean isVisible) {
        animateTip(isVisible, null);
    }

    @Override
    public void setTaskTip(boolean canGoBack, String title) {
        onPageEvent(canGoBack, title);
    }

    @Override
    public void setBackState(int status) {
        updateBackState(status);
    }

    @Override
    public void setCoinLabel(String coin) {
        animateTip(false, new ResetViewListener(this, coin, new DelayedHideListener(this)));
    }

    @Override
    public void setTabIndex(int index) {
        setMode(index == 1 ? 1 : 0);
    }

    @Override
    public void setScrollHeight(int height) {
        onScrollHeightChanged(height);
    }
}
