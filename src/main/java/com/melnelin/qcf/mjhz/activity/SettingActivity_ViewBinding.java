/*
 * Connects a SettingActivity to its layout. The constructor looks up thirteen views and stores
 * them in the activity's fields. Six of them, the back icon and five settings rows, also get
 * debounced click listeners that call the activity's onViewClicked with the clicked view. This
 * binding keeps its own reference to each clickable view, and unbind later uses those to detach
 * the listeners after clearing the activity's fields. Lookups run in source order and each is
 * required, so a missing id stops binding partway, with earlier fields already assigned. unbind
 * may run only once.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  public SettingActivity target;

  /**
   * The six view fields below mirror the clickable activity fields; they are needed because unbind
   * clears the activity's copies first and still has to remove the listeners.
   */
  public View viewIvSettingBack;

  public View viewRlStatus;

  public View viewRlSettingFeedback;

  public View viewRlSettingScore;

  public View viewRlSettingInvited;

  public View viewRlSettingMore;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and castView checks the type
    // against ImageView.
    view = Utils.findRequiredView(source, R.id.iv_setting_back, "field 'iv_setting_back' and method 'onViewClicked'");
    target.iv_setting_back = Utils.castView(view, R.id.iv_setting_back, "field 'iv_setting_back'", ImageView.class);
    viewIvSettingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The status row is bound next to the back icon, before the text views, so a missing rl_status
    // fails before any of the setting labels are assigned.
    view = Utils.findRequiredView(source, R.id.rl_status, "field 'rl_status' and method 'onViewClicked'");
    target.rl_status = Utils.castView(view, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    viewRlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four labels are display-only: the activity writes the version, dates and lengths into
    // them, and none of them has a listener.
    target.tv_setting_period = Utils.findRequiredViewAsType(source, R.id.tv_setting_period, "field 'tv_setting_period'", TextView.class);
    target.tv_setting_cycle = Utils.findRequiredViewAsType(source, R.id.tv_setting_cycle, "field 'tv_setting_cycle'", TextView.class);
    target.tv_setting_last_period = Utils.findRequiredViewAsType(source, R.id.tv_setting_last_period, "field 'tv_setting_last_period'", TextView.class);
    target.tv_setting_bottom = Utils.findRequiredViewAsType(source, R.id.tv_setting_bottom, "field 'tv_setting_bottom'", TextView.class);
    // Each row from here on repeats the same steps in this order: look up, cast to RelativeLayout,
    // remember for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rl_setting_feedback' and method 'onViewClicked'");
    target.rl_setting_feedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rl_setting_feedback'", RelativeLayout.class);
    viewRlSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The score row's click leads to the store launch in the activity, which has its own fallback
    // when no store app is installed.
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "field 'rl_setting_score' and method 'onViewClicked'");
    target.rl_setting_score = Utils.castView(view, R.id.rl_setting_score, "field 'rl_setting_score'", RelativeLayout.class);
    viewRlSettingScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "field 'rl_setting_invited' and method 'onViewClicked'");
    target.rl_setting_invited = Utils.castView(view, R.id.rl_setting_invited, "field 'rl_setting_invited'", RelativeLayout.class);
    viewRlSettingInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_setting_more is bound and clickable even though the activity's handler takes no action
    // for it.
    view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
    target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", RelativeLayout.class);
    viewRlSettingMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Facebook row and both ad containers are bound without listeners; the activity only holds
    // them.
    target.ll_facebook = Utils.findRequiredViewAsType(source, R.id.ll_facebook, "field 'll_facebook'", LinearLayout.class);
    target.mNativeBannerAdContainer = Utils.findRequiredViewAsType(source, R.id.native_banner_ad_container, "field 'mNativeBannerAdContainer'", RelativeLayout.class);
    target.bannerAdContainer = Utils.findRequiredViewAsType(source, R.id.bannerAdContainer, "field 'bannerAdContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Rejects a second call, which would otherwise reach the listener views below after they were
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added there must also be
    // added to this list, or the activity keeps a reference to a view.
    target.iv_setting_back = null;
    target.rl_status = null;
    target.tv_setting_period = null;
    target.tv_setting_cycle = null;
    target.tv_setting_last_period = null;
    target.tv_setting_bottom = null;
    target.rl_setting_feedback = null;
    target.rl_setting_score = null;
    target.rl_setting_invited = null;
    target.rl_setting_more = null;
    target.ll_facebook = null;
    target.mNativeBannerAdContainer = null;
    target.bannerAdContainer = null;

    // Listeners are removed through the binding's own references, because the activity's fields
    // were nulled just above.
    viewIvSettingBack.setOnClickListener(null);
    viewIvSettingBack = null;
    viewRlStatus.setOnClickListener(null);
    viewRlStatus = null;
    viewRlSettingFeedback.setOnClickListener(null);
    viewRlSettingFeedback = null;
    viewRlSettingScore.setOnClickListener(null);
    viewRlSettingScore = null;
    viewRlSettingInvited.setOnClickListener(null);
    viewRlSettingInvited = null;
    viewRlSettingMore.setOnClickListener(null);
    viewRlSettingMore = null;
  }
}
