/*
 * Connects a PwdProtectActivity to its layout. The constructor stores the two password panels in
 * the activity. It also gives four clickable views debounced listeners that all call the
 * activity's onViewClicked, which then branches on the view id. The clickable views get no
 * activity fields; this binding keeps them only so unbind can remove their listeners. unbind
 * clears the activity fields and listeners and throws if called a second time.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class PwdProtectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
   * call.
   */
  public PwdProtectActivity target;

  /**
   * Holds the back icon, the only reference that unbind needs to detach its listener.
   */
  public View viewIvPwdBack;

  public View viewBtnSetPwd;

  public View viewBtnClosePwd;

  public View viewBtnChangePwd;

  @UiThread
  public PwdProtectActivity_ViewBinding(final PwdProtectActivity target, View source) {
    this.target = target;

    View view;
    // Both panels must exist in the layout; a missing id makes the lookup fail instead of leaving
    // a null field that initData would later dereference.
    target.ll_set_password = Utils.findRequiredViewAsType(source, R.id.ll_set_password, "field 'll_set_password'", LinearLayout.class);
    target.ll_pwd_protect = Utils.findRequiredViewAsType(source, R.id.ll_pwd_protect, "field 'll_pwd_protect'", LinearLayout.class);
    // The description mentions only the method, because this view is bound for clicks and not to
    // any activity field.
    view = Utils.findRequiredView(source, R.id.iv_pwd_back, "method 'onViewClicked'");
    viewIvPwdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_pwd, "method 'onViewClicked'");
    viewBtnSetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button's click opens the confirmation dialog in the activity; debouncing drops
    // extra clicks that arrive before the first one is handled.
    view = Utils.findRequiredView(source, R.id.btn_close_pwd, "method 'onViewClicked'");
    viewBtnClosePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'onViewClicked'");
    viewBtnChangePwd = view;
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
    PwdProtectActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference listener views that were
    // already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_set_password = null;
    target.ll_pwd_protect = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing at the
    // anonymous listeners and, through them, at the activity.
    viewIvPwdBack.setOnClickListener(null);
    viewIvPwdBack = null;
    viewBtnSetPwd.setOnClickListener(null);
    viewBtnSetPwd = null;
    viewBtnClosePwd.setOnClickListener(null);
    viewBtnClosePwd = null;
    viewBtnChangePwd.setOnClickListener(null);
    viewBtnChangePwd = null;
  }
}
