/*
 * Wires the views of a MyStatusActivity layout into the activity's fields and sends clicks on five
 * views to its onViewClicked method, following Butter Knife's Unbinder contract. The constructor
 * looks up each required view by id under the given root view. It casts the views the activity
 * keeps to their widget types and holds its own references to the clickable ones. unbind undoes
 * this exactly once: it nulls the activity's fields, detaches every click listener and drops the
 * held references.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class MyStatusActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  public MyStatusActivity target;

  /**
   * Click targets are held here only so unbind can detach their listeners; the last, cycle and
   * period rows are bound for clicks alone and get no field on the activity.
   */
  public View statusBackView;

  public View closeAdView;

  public View lastView;

  public View cycleView;

  public View periodView;

  @UiThread
  public MyStatusActivity_ViewBinding(final MyStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_status_back, "field 'iv_status_back' and method 'onViewClicked'");
    target.iv_status_back = Utils.castView(view, R.id.iv_status_back, "field 'iv_status_back'", ImageView.class);
    statusBackView = view;
    // All five listeners forward the clicked view to the same onViewClicked, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_my_status_last = Utils.findRequiredViewAsType(source, R.id.tv_my_status_last, "field 'tv_my_status_last'", TextView.class);
    target.tv_my_status_cycle = Utils.findRequiredViewAsType(source, R.id.tv_my_status_cycle, "field 'tv_my_status_cycle'", TextView.class);
    target.tv_my_status_period = Utils.findRequiredViewAsType(source, R.id.tv_my_status_period, "field 'tv_my_status_period'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'container'", FrameLayout.class);
    target.cl_native = Utils.findRequiredViewAsType(source, R.id.cl_native, "field 'cl_native'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_ad, "field 'iv_close_ad' and method 'onViewClicked'");
    target.iv_close_ad = Utils.castView(view, R.id.iv_close_ad, "field 'iv_close_ad'", ImageView.class);
    closeAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last, "method 'onViewClicked'");
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cycle, "method 'onViewClicked'");
    cycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_period, "method 'onViewClicked'");
    periodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStatusActivity target = this.target;
    // A second unbind fails here instead of hitting the already nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status_back = null;
    target.tv_my_status_last = null;
    target.tv_my_status_cycle = null;
    target.tv_my_status_period = null;
    target.container = null;
    target.cl_native = null;
    target.iv_close_ad = null;

    // Each listener is detached before its reference is dropped; nulling the reference alone would
    // leave the view still holding a listener that points at the activity.
    statusBackView.setOnClickListener(null);
    statusBackView = null;
    closeAdView.setOnClickListener(null);
    closeAdView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    cycleView.setOnClickListener(null);
    cycleView = null;
    periodView.setOnClickListener(null);
    periodView = null;
  }
}
