/*
 * Connects CycleLengthActivity's annotated fields and click handler to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view in the source view and attaches
 * listeners that forward to onViewClicked. unbind must run exactly once, since it nulls the target
 * and throws on a second call.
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
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;

public class CycleLengthActivity_ViewBinding implements Unbinder {
  public CycleLengthActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  public View viewSkillBack;

  public View viewContinue;

  @UiThread
  public CycleLengthActivity_ViewBinding(final CycleLengthActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id or the
    // view has another type.
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    viewSkillBack = view;
    // The debouncing listener drops a click that follows right after another, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_period_date = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tv_period_date'", TextView.class);
    // The continue button has no field in the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CycleLengthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerHorizontal = null;
    target.tv_cycle_length_day = null;
    target.iv_skill_back = null;
    target.tv_period_date = null;

    viewSkillBack.setOnClickListener(null);
    viewSkillBack = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
