/*
 * Binds the settings fragment's view by looking up the view with id rl_status inside the given
 * source view and casting it to RelativeLayout.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

public class SettingFragment_ViewBinding implements Unbinder {

	@UiThread
	public SettingFragment_ViewBinding(SettingFragment target, View source) {
		// findRequiredView fails if rl_status is absent, and its message names the field and
		// onViewClicked.
		View rl_status = Utils.findRequiredView(source, R.id.rl_status, "field 'rl_status' and method 'onViewClicked'");
		// castView checks that the found view really is a RelativeLayout before handing it back.
		RelativeLayout statusLayout = Utils.castView(rl_status, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
		throw null;
	}

	@CallSuper
	@Override
	public void unbind() {
		throw new IllegalStateException("Bindings already cleared.");
	}
}
