/*
 * Connects a RecordActivity to its layout. The constructor fills sixteen activity fields: six
 * RecyclerViews, the title and notes views, a flow row, banner and ad-tip containers, a tip icon
 * and a LightningView. It also gives debounced click listeners to the close-ad icon, the back icon
 * and the save area, and all three call the activity's onViewClicked with the clicked view.
 * Lookups run in source order and each one is required, so a layout missing any id stops binding
 * at that point with an error naming the field. unbind clears every field and listener and can run
 * only once.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are assigned; null after unbind, which makes a repeat call throw.
   */
  public RecordActivity target;

  /**
   * The close-ad icon, kept for listener removal even though the activity also holds it as
   * iv_close_ad.
   */
  public View viewIvCloseAd;

  public View viewIvRecordBack;

  /**
   * The save area has no activity field; this reference exists only so unbind can remove its
   * listener.
   */
  public View viewRlRecordSave;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each RecyclerView is looked up by its own id and cast to RecyclerView; a view of another
    // type under the same id fails here rather than at first use.
    target.flow_recyclerview = Utils.findRequiredViewAsType(source, R.id.flow_recyclerview, "field 'flow_recyclerview'", RecyclerView.class);
    target.mood_recyclerview = Utils.findRequiredViewAsType(source, R.id.mood_recyclerview, "field 'mood_recyclerview'", RecyclerView.class);
    target.symptoms_recyclerview = Utils.findRequiredViewAsType(source, R.id.symptoms_recyclerview, "field 'symptoms_recyclerview'", RecyclerView.class);
    target.sex_recyclerview = Utils.findRequiredViewAsType(source, R.id.sex_recyclerview, "field 'sex_recyclerview'", RecyclerView.class);
    target.medicine_recyclerview = Utils.findRequiredViewAsType(source, R.id.medicine_recyclerview, "field 'medicine_recyclerview'", RecyclerView.class);
    target.leucorrhea_recyclerview = Utils.findRequiredViewAsType(source, R.id.leucorrhea_recyclerview, "field 'leucorrhea_recyclerview'", RecyclerView.class);
    target.tv_record_title = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tv_record_title'", TextView.class);
    target.et_record_notes = Utils.findRequiredViewAsType(source, R.id.et_record_notes, "field 'et_record_notes'", EditText.class);
    target.ll_record_flow = Utils.findRequiredViewAsType(source, R.id.ll_record_flow, "field 'll_record_flow'", LinearLayout.class);
    // The field is named container while its layout id is banner_container, so renaming either one
    // means keeping this pairing in step.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    target.cl_banner = Utils.findRequiredViewAsType(source, R.id.cl_banner, "field 'cl_banner'", ConstraintLayout.class);
    // A single lookup serves both the field and the click binding, and castView then checks that
    // the result is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close_ad, "field 'iv_close_ad' and method 'onViewClicked'");
    target.iv_close_ad = Utils.castView(view, R.id.iv_close_ad, "field 'iv_close_ad'", ImageView.class);
    viewIvCloseAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    // LightningView is a custom widget class, so the layout must declare this id with that exact
    // class for the cast to succeed.
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    // The back icon is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_record_back, "method 'onViewClicked'");
    viewIvRecordBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save area is looked up as a plain View because only its click is needed, so any view
    // type in the layout works here.
    view = Utils.findRequiredView(source, R.id.rl_record_save, "method 'onViewClicked'");
    viewRlRecordSave = view;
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
    RecordActivity target = this.target;
    // A second unbind throws instead of being ignored, so a double teardown shows up immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, so a field added to the constructor
    // should be added here too.
    target.flow_recyclerview = null;
    target.mood_recyclerview = null;
    target.symptoms_recyclerview = null;
    target.sex_recyclerview = null;
    target.medicine_recyclerview = null;
    target.leucorrhea_recyclerview = null;
    target.tv_record_title = null;
    target.et_record_notes = null;
    target.ll_record_flow = null;
    target.container = null;
    target.cl_banner = null;
    target.iv_close_ad = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.lv_light = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // anonymous listeners, and through them the activity.
    viewIvCloseAd.setOnClickListener(null);
    viewIvCloseAd = null;
    viewIvRecordBack.setOnClickListener(null);
    viewIvRecordBack = null;
    viewRlRecordSave.setOnClickListener(null);
    viewRlRecordSave = null;
  }
}
