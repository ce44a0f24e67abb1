package com.melnelin.qcf.mjhz.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.period.tracker.core.slide.OnSlideChangedListener;

/**
 * A content view with side menus: a child laid out with gravity end (or right) is the right menu,
 * one with gravity start (or left) the left menu, and the other child is the content. An open
 * menu slides the content aside by the menu's width; a tap on the uncovered content closes it.
 */
public class SlideMenuLayout extends FrameLayout {

    private static final long DURATION = 250L;

    private View content;
    private View leftSlide;
    private View rightSlide;
    private boolean leftOpen;
    private boolean rightOpen;
    private final List<OnSlideChangedListener> listeners = new ArrayList<>();

    public SlideMenuLayout(Context context) {
        super(context);
    }

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.RIGHT) {
                rightSlide = child;
            } else if (gravity == Gravity.LEFT) {
                leftSlide = child;
            } else {
                content = child;
            }
        }
        if (leftSlide != null) leftSlide.setVisibility(INVISIBLE);
        if (rightSlide != null) rightSlide.setVisibility(INVISIBLE);
    }

    public void addOnSlideChangedListener(OnSlideChangedListener listener) {
        listeners.add(listener);
    }

    public boolean isLeftSlideOpen() {
        return leftOpen;
    }

    public boolean isRightSlideOpen() {
        return rightOpen;
    }

    /** Opens the right menu when no menu is open, else closes the open one. */
    public void toggleMenu() {
        if (leftOpen || rightOpen) {
            closeSlideMenu();
        } else if (rightSlide != null) {
            slide(false, true);
        }
    }

    public void closeSlideMenu() {
        if (leftOpen || rightOpen) {
            slide(false, false);
        }
    }

    private void slide(boolean left, boolean right) {
        leftOpen = left;
        rightOpen = right;
        float offset = 0;
        if (right) {
            rightSlide.setVisibility(VISIBLE);
            rightSlide.setTranslationX(rightSlide.getWidth());
            rightSlide.animate().translationX(0).setDuration(DURATION).start();
            offset = -rightSlide.getWidth();
        } else if (rightSlide != null && rightSlide.getVisibility() == VISIBLE) {
            final View menu = rightSlide;
            menu.animate().translationX(menu.getWidth()).setDuration(DURATION).withEndAction(() -> menu.setVisibility(INVISIBLE)).start();
        }
        if (left) {
            leftSlide.setVisibility(VISIBLE);
            offset = leftSlide.getWidth();
        } else if (leftSlide != null) {
            leftSlide.setVisibility(INVISIBLE);
        }
        if (content != null) {
            content.animate().translationX(offset).setDuration(DURATION).start();
        }
        for (OnSlideChangedListener listener : listeners) {
            listener.onSlideChanged(this, leftOpen, rightOpen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a menu is open, a touch on the part of the content still showing closes it.
        if ((leftOpen || rightOpen) && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View menu = rightOpen ? rightSlide : leftSlide;
            boolean onMenu = rightOpen ? ev.getX() >= getWidth() - menu.getWidth() : ev.getX() <= menu.getWidth();
            if (!onMenu) {
                closeSlideMenu();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
