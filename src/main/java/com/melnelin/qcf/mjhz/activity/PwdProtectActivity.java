/*
 * Lets the user set, change or turn off a stored app password. The choice between two panels is
 * driven by the "password" value in ListController: an empty string means no password. initData
 * and onActivityResult both re-read that value to show either the protect panel (change or close)
 * or the set-password panel. Setting and changing are delegated to PasswordActivity, whose result
 * code decides whether the panels are refreshed. Closing the password happens here, after the user
 * confirms in a ConfirmDialog.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.network.ListController;
import app.setup.dialog.ConfirmDialog;

public class PwdProtectActivity extends BaseActivity {

    /**
     * Shown only while no password is stored.
     */
    @BindView(R.id.ll_set_password)
    public LinearLayout ll_set_password;
    /**
     * Shown only while a non-empty password is stored; always the opposite visibility of
     * ll_set_password.
     */
    @BindView(R.id.ll_pwd_protect)
    public LinearLayout ll_pwd_protect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_protect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests dark status-bar text before the bar settings are applied by init.
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.init();
        // A missing key falls back to "", so a fresh install shows the set-password panel.
        String password = ListController.getString("password", "");
        if (!"".equals(password)){
            ll_pwd_protect.setVisibility(View.VISIBLE);
            ll_set_password.setVisibility(View.GONE);
        }else {
            ll_pwd_protect.setVisibility(View.GONE);
            ll_set_password.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves all four ids; the binding class calls it with the clicked view, and the
     * switch picks the action from that view's id.
     */
    @OnClick({R.id.btn_change_pwd,R.id.btn_close_pwd,R.id.btn_set_pwd,R.id.iv_pwd_back})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_pwd_back:
                finish();
                break;
            case R.id.btn_set_pwd:
                Intent intent = new Intent(PwdProtectActivity.this, PasswordActivity.class);
                // PasswordActivity receives type 0 for first-time setup; the change path below
                // sends type 1.
                intent.putExtra("type", 0);
                // Request code 0 is shared by both launches; onActivityResult tells the outcomes
                // apart only by resultCode.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_close_pwd:
                // Declared final so the anonymous listener can dismiss this same dialog.
                final ConfirmDialog dialog = new ConfirmDialog(PwdProtectActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Writing "" rather than removing the key matches the empty-string check
                        // used everywhere else, so the panels stay consistent on the next
                        // initData.
                        ListController.putString("password", "");
                        ll_pwd_protect.setVisibility(View.GONE);
                        ll_set_password.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                };
                dialog.show();
                break;
            case R.id.btn_change_pwd:
                Intent i = new Intent(PwdProtectActivity.this, PasswordActivity.class);
                i.putExtra("type", 1);
                startActivityForResult(i, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 re-reads the stored password and swaps the panels to match. Code 102 only shows
        // the toast, leaving the panels as they are. Any other code, such as a cancelled
        // PasswordActivity, does nothing.
        if (101 == resultCode){
            String password = ListController.getString("password", "");
            if (!"".equals(password)){
                ll_pwd_protect.setVisibility(View.VISIBLE);
                ll_set_password.setVisibility(View.GONE);
            }else {
                ll_pwd_protect.setVisibility(View.GONE);
                ll_set_password.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, getResources().getString(R.string.set_pwd_success), Toast.LENGTH_SHORT).show();
        }else if (102 == resultCode){
            Toast.makeText(this, getResources().getString(R.string.set_pwd_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds nothing beyond the base class's onResume; panel state is refreshed only in initData and
     * onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
