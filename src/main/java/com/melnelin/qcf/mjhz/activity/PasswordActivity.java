/*
 * Collects a code from a VerificationCodeView and, depending on the integer "type" extra, either
 * stores it as the app password or checks it against the stored one. Modes 0 and 1 save the code
 * and finish with result 101 or 102. Mode 2 checks the code and opens HomeActivity on a match, and
 * mode 3 checks it and just closes. In modes 2 and 3 a wrong entry counts toward errorCount; the
 * first two misses show a message and clear the input, and the third erases the saved password and
 * lets the flow continue. The keyboard is raised 200 ms after setup and, in mode 3, again on every
 * resume.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

import app.network.ListController;

public class PasswordActivity extends BaseActivity {


    /**
     * Read from the "type" extra, default 0: 0 and 1 store a new code, 2 and 3 verify it, and any
     * other value stores it but leaves the screen open.
     */
    public int mode = 0;
    @BindView(R.id.verificationcodeview)
    public VerificationCodeView verificationcodeview;
    @BindView(R.id.tv_create_pwd)
    public TextView tv_create_pwd;
    @BindView(R.id.iv_pwd_back)
    public ImageView iv_pwd_back;
    @BindView(R.id.tv_pwd_tip)
    public TextView tv_pwd_tip;
    /**
     * Never reset here, so misses add up across attempts for the life of this activity instance.
     */
    public int errorCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mode = intent.getIntExtra("type", 0);
        // Swipe-back is turned off, so the screen cannot be dismissed by that gesture.
        getSwipeBackLayout().setEnableGesture(false);
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                // Only the length is logged, not the code.
                Log.e("1907", "content length: " + content.length());
                if (3 == mode) {
                    if (! content.equals(ListController.getString("password",""))) {
                        errorCount++;
                        // Trace: first miss gives errorCount 1 and the first message; second gives
                        // 2, the second message and the visible tip; third gives 3, which drops to
                        // the else branch.
                        if (errorCount <= 2) {
                            if (errorCount == 1) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_first));
                            }else if (errorCount == 2) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_twice));
                                tv_pwd_tip.setVisibility(View.VISIBLE);
                            }
                            // The entry is cleared 200 ms later, and return keeps the activity
                            // open for another try.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    verificationcodeview.clearCode();
                                }
                            }, 200);
                            return;
                        }else {
                            // On the third miss the stored password is erased and control falls
                            // through to finish(), closing the screen.
                            ListController.putString("password","");
                        }
                    }
                }else if (2 == mode){
                    // A match opens HomeActivity and then reaches finish() below.
                    if (content.equals(ListController.getString("password",""))) {
                        startActivity(new Intent(PasswordActivity.this, HomeActivity.class));
                    }else {
                        errorCount++;
                        if (errorCount <= 2) {
                            if (errorCount == 1) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_first));
                            }else if (errorCount == 2) {
                                tv_create_pwd.setText(getResources().getString(R.string.pwd_error_twice));
                                tv_pwd_tip.setVisibility(View.VISIBLE);
                            }
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    verificationcodeview.clearCode();
                                }
                            }, 200);
                            return;
                        }else {
                            // The third miss erases the password and still opens HomeActivity, as
                            // a match would.
                            ListController.putString("password","");
                            startActivity(new Intent(PasswordActivity.this, HomeActivity.class));
                        }
                    }
                }else {
                    //保存密码
                    ListController.putString("password", content);
                    // The result code tells the caller which store mode ran: 101 for mode 0, 102
                    // for mode 1.
                    if (mode==0) {
                        setResult(101);
                    } else if (mode==1) {
                        setResult(102);
                    } else {
                        // Any mode other than 0 to 3 has already saved the code here, but it
                        // returns without a result and without finishing.
                        return;
                    }
                }
                // Reached after a mode 3 match, a mode 2 match, the third miss in mode 2 or 3, and
                // a save in mode 0 or 1.
                finish();
            }
        });
        // The title text depends on the mode; in modes 2 and 3 the back icon is hidden, so only
        // the code flow leaves the screen.
        if(mode==0) {
            tv_create_pwd.setText(getResources().getString(R.string.create_pwd));
        } else if(mode==1) {
            tv_create_pwd.setText(getResources().getString(R.string.enter_new_pwd));
        } else if (2 == mode || 3 == mode) {
            iv_pwd_back.setVisibility(View.GONE);
        }

        // Focus and the keyboard are requested 200 ms later; the null checks cover the view or its
        // edit field being gone by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //显示软键盘
                if (verificationcodeview != null) {
                    verificationcodeview.focusInput();
                    EditText editText = verificationcodeview.editText;
                    if (editText != null) {
                        PasswordActivity.this.showSoftInputFromWindow(editText);
                    }
                }
            }
        }, 200);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Only mode 3 raises the keyboard again on each resume; other modes rely on the call in
        // initData.
        if (3 == mode) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //显示软键盘
                    if (verificationcodeview != null) {
                        verificationcodeview.focusInput();
                        EditText editText = verificationcodeview.editText;
                        if (editText != null) {
                            PasswordActivity.this.showSoftInputFromWindow(editText);
                        }
                    }
                }
            }, 200);
        }
    }

    @OnClick({R.id.iv_pwd_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_back:
                finish();
                break;
        }
    }

    /**
     * 显示输入法
     */

    public void showSoftInputFromWindow(View view) {
        //当控件无法获取焦点时，设置控件具有获取焦点的能力
        view.setFocusable(true);
        // 只有当一个view获取焦点之后,该view才可以处理自己的key事件
        view.setFocusableInTouchMode(true);
        //请求焦点
        view.requestFocus();
        // showSoftInput is called with flags 0 on the view that now holds focus.
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(view,0);

    }

}
