/*
 * Binds LastPeriodActivity's continue button and wheel picker by id and routes button clicks
 * through a debounced listener to onViewClicked. Unbind must be called once; it nulls both fields
 * and detaches the listener.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

public class LastPeriodActivity_ViewBinding implements Unbinder {
    public LastPeriodActivity target;

    public View viewBtnContinue;

    @UiThread
    public LastPeriodActivity_ViewBinding(final LastPeriodActivity target, View source) {
        this.target = target;

        View view;
        // Fetched untyped so one View can fill btn_continue, be kept for unbind and receive the
        // listener. A missing id or a non-Button view throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
        target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.wheelpicker = Utils.findRequiredViewAsType(source, R.id.wheelpicker, "field 'wheelpicker'", WheelPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LastPeriodActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_continue = null;
        target.wheelpicker = null;

        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
