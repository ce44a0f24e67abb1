/*
 * Connects a PeriodLengthActivity to its inflated layout. The constructor finds each required
 * child of the source view and stores it in the activity's fields. It also gives the back icon and
 * the continue button debounced click listeners, and both listeners call the activity's single
 * onViewClicked with the clicked view. unbind undoes this and may run only once.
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

public class PeriodLengthActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  public PeriodLengthActivity target;

  /**
   * The back icon is kept here as well as in the activity's field, so unbind can still detach its
   * listener after it has cleared the activity's references.
   */
  public View viewIvSkillBack;

  public View viewBtnContinue;

  @UiThread
  public PeriodLengthActivity_ViewBinding(final PeriodLengthActivity target, View source) {
    this.target = target;

    View view;
    target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
    target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
    // The description names both the field and the click method, so a layout without this id fails
    // with a message that covers both uses.
    view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
    target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
    viewIvSkillBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_period_cycle = Utils.findRequiredViewAsType(source, R.id.tv_period_cycle, "field 'tv_period_cycle'", TextView.class);
    // The continue button has no activity field; this lookup only exists to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    viewBtnContinue = view;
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
    PeriodLengthActivity target = this.target;
    // Clearing twice is rejected rather than ignored, so a second unbind surfaces as an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerHorizontal = null;
    target.tv_cycle_length_day = null;
    target.iv_skill_back = null;
    target.tv_period_cycle = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    viewIvSkillBack.setOnClickListener(null);
    viewIvSkillBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
