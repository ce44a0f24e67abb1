/*
 * Stand-in for the iBookStar SDK's task bar (the vendor SDK can't be had): a coin label beside a
 * 360-step progress bar and a tip (title over text). In progress mode a tap asks the OnTipListener
 * for a tip; in reward mode taps on the coin and on the tip go to the OnCoinClickListener.
 * setProgress may be called from any thread.
 */
package com.iBookStar.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TaskProgressBar extends LinearLayout {

    public interface OnTipListener {
        void onShowTip();
        void onHideTip();
    }

    public interface OnCoinClickListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }

    /** Coin backgrounds by coin mode, bar colours by background kind (placeholders). */
    private static final int[] COIN_COLORS = {0xff9e9e9e, 0xffffc107, 0xffffecb3, 0xffe53935, 0xff43a047, 0xff1e88e5, 0xffff7043, 0xff8e24aa};
    private static final int[] BAR_COLORS = {0xffe0e0e0, 0xffffe0b2, 0xffc8e6c9};

    public final TextView coinView;
    public final ProgressBar bar;
    public final TextView tipView;
    private boolean progressMode = true;
    private boolean tipShowing;
    private OnTipListener tipListener;
    private OnCoinClickListener coinListener;
    private final Runnable hideTip = () -> showTip(false, 0);

    public TaskProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        coinView = new TextView(context);
        coinView.setGravity(Gravity.CENTER);
        coinView.setTextColor(Color.BLACK);
        coinView.setPadding(8, 4, 8, 4);
        addView(coinView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(360);
        column.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.BLACK);
        tipView.setVisibility(GONE);
        column.addView(tipView);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        coinView.setOnClickListener(v -> click(true));
        tipView.setOnClickListener(v -> click(false));
        bar.setOnClickListener(v -> click(true));
        iconView = coinView;
        contentView = tipView;
    }

    private void click(boolean primary) {
        if (progressMode) {
            if (tipListener != null) {
                tipListener.onShowTip();
            }
        } else if (coinListener != null) {
            if (primary) {
                coinListener.onPrimaryClick();
            } else {
                coinListener.onSecondaryClick();
            }
        }
    }

    public void setListener(OnTipListener listener) {
        tipListener = listener;
    }

    public void setListener(OnCoinClickListener listener) {
        coinListener = listener;
    }

    public void setCoinMode(int mode) {
        coinView.setBackgroundColor(COIN_COLORS[Math.abs(mode) % COIN_COLORS.length]);
    }

    public void setProgressBarBackground(int kind) {
        bar.setBackgroundColor(BAR_COLORS[Math.abs(kind) % BAR_COLORS.length]);
    }

    public void setCoinText(String text) {
        coinView.setText(text);
    }

    public void setCoinSpannedText(CharSequence text) {
        coinView.setText(text);
    }

    public void setCoinTextColor(int color) {
        coinView.setTextColor(color);
    }

    public void setProgress(float progress) {
        bar.setProgress((int) progress);
    }

    public void useProgressMode() {
        progressMode = true;
    }

    public void useRewardMode() {
        progressMode = false;
    }

    public boolean isActive() {
        return progressMode;
    }

    public boolean isProgressShowing() {
        return progressMode && getVisibility() == VISIBLE;
    }

    public void setTip(String title, String desc) {
        tipView.setText((title == null ? "" : title) + "\n" + (desc == null ? "" : desc));
    }

    /** Shows the tip (and the bar) for the given time, or until hidden when the time is 0; hides it with false. */
    public void showTip(boolean show, long time) {
        cancelTip();
        tipShowing = show;
        tipView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            setVisibility(VISIBLE);
            if (time > 0) {
                postDelayed(hideTip, time);
            }
        } else if (tipListener != null) {
            tipListener.onHideTip();
        }
    }

    public void cancelTip() {
        removeCallbacks(hideTip);
    }

    public boolean isTipShowing() {
        return tipShowing;
    }

    /** The tip shown on its own, as a notice on the bar. */
    public void setRewardInfo(String title, String desc) {
        setTip(title, desc);
        showTip(true, 0);
    }

    /** Back to the bar's start: progress mode, empty, no tip. */
    public void restore() {
        showTip(false, 0);
        progressMode = true;
        setProgress(0);
    }

    public void animateShow(final boolean show, long delay) {
        Runnable apply = () -> setVisibility(show ? VISIBLE : GONE);
        if (delay > 0) {
            postDelayed(apply, delay);
        } else {
            apply.run();
        }
    }

    /** Taps a touch listener that drags the bar (app.ads.TaskProgressTouchListener) hands on. */
    public interface ActionListener {
        void onIconClick();
        void onContentClick();
    }

    /** The drag state that touch listener keeps here, and the bounds the bar's host gives it. */
    public View iconView;
    public View contentView;
    public ActionListener actionListener;
    public long downTime;
    public int touchOffsetX;
    public int touchOffsetY;
    public int downX;
    public int downY;
    public int maxMoveDistance;
    public int maxLeftMargin;
    public int hiddenWidth;

    /** The bar is expanded while its tip shows. */
    public boolean isExpanded() {
        return tipShowing;
    }

    public boolean isPointInView(View view, int rawX, int rawY) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return rawX >= at[0] && rawX < at[0] + view.getWidth() && rawY >= at[1] && rawY < at[1] + view.getHeight();
    }
}
