/*
 * Screens are built entirely in onCreate. The inflated layout is bound before any hook runs, and
 * the hooks always run as createPresenter, initView, initData, setupSplash, then initAnylayerShow.
 * A subclass overrides only the hooks it needs, because the defaults do nothing and
 * createPresenter returns null. onDestroy releases the view bindings made in onCreate.
 */
package com.melnelin.qcf.mjhz.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Base of every screen: sets the layout from getLayoutId() inside a swipe-back frame, binds the
 * views, sets up the status bar, then runs the subclass's hooks in order.
 */
public abstract class BaseActivity<P> extends FragmentActivity {

    public P presenter;
    public Context context;
    public int proPageIndex;
    public ImmersionBar mImmersionBar;
    private SwipeBackLayout swipeBackLayout;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void setupSplash(Bundle savedInstanceState) {
    }

    public void initAnylayerShow() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        swipeBackLayout = new SwipeBackLayout(this);
        // Attaching to the swipe frame makes the subclass layout its child, so the frame itself
        // must become the content view before the views can be bound.
        LayoutInflater.from(this).inflate(getLayoutId(), swipeBackLayout, true);
        setContentView(swipeBackLayout);
        // ButterKnife finds views in the content view, so binding has to follow setContentView.
        unbinder = ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        // The presenter is created before initView so the later hooks can already use it.
        presenter = createPresenter();
        initView(savedInstanceState);
        initData(savedInstanceState);
        setupSplash(savedInstanceState);
        initAnylayerShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references that ButterKnife.bind set up in onCreate.
        unbinder.unbind();
    }
}
