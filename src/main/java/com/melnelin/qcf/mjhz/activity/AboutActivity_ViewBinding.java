/*
 * Binder for AboutActivity. The constructor finds seven views by id and assigns them to the
 * activity's fields. It then finds seven clickable views, keeps each in its own field and sends
 * their debounced clicks to onViewClicked. unbind reverses this: it nulls the activity's view
 * fields, removes every listener and drops the stored views. target also works as the bound flag,
 * so unbind may run only once and only after construction.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it before anything else.
   */
  public AboutActivity target;

  /**
   * The click views are held only so that unbind can remove their listeners.
   */
  public View viewAboutBack;

  public View viewSettingInvited;

  public View viewPrivacy;

  public View viewTermsOfUse;

  public View viewAboutUpdate;

  public View viewSettingScore;

  public View viewTestGoogle;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails on a missing id or on a view of the wrong class, so the layout
    // must contain each of these ids with the matching widget type.
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    target.tv_about_score_en = Utils.findRequiredViewAsType(source, R.id.tv_about_score_en, "field 'tv_about_score_en'", TextView.class);
    target.tv_about_invited_en = Utils.findRequiredViewAsType(source, R.id.tv_about_invited_en, "field 'tv_about_invited_en'", TextView.class);
    target.tv_update_en = Utils.findRequiredViewAsType(source, R.id.tv_update_en, "field 'tv_update_en'", TextView.class);
    target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
    target.iv_about_icon = Utils.findRequiredViewAsType(source, R.id.iv_about_icon, "field 'iv_about_icon'", ImageView.class);
    // Click-only views are not stored on the activity. The local variable view is reused for each
    // of them in turn.
    view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
    viewAboutBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. AboutActivity
    // adds its own longer guards for the update row and the link rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    viewSettingScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    viewSettingInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    viewAboutUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound like the others, although its case in onViewClicked does nothing.
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    viewTestGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "method 'onViewClicked'");
    viewTermsOfUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    viewPrivacy = view;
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
    AboutActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's references to its views. Any later use of them
    // inside AboutActivity would see null.
    target.red_point = null;
    target.tv_about_version = null;
    target.tv_about_score_en = null;
    target.tv_about_invited_en = null;
    target.tv_update_en = null;
    target.tv_about_title_en = null;
    target.iv_about_icon = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // into the activity.
    viewAboutBack.setOnClickListener(null);
    viewAboutBack = null;
    viewSettingScore.setOnClickListener(null);
    viewSettingScore = null;
    viewSettingInvited.setOnClickListener(null);
    viewSettingInvited = null;
    viewAboutUpdate.setOnClickListener(null);
    viewAboutUpdate = null;
    viewTestGoogle.setOnClickListener(null);
    viewTestGoogle = null;
    viewTermsOfUse.setOnClickListener(null);
    viewTermsOfUse = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
