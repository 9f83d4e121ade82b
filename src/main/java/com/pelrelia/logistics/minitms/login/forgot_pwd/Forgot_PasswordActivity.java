/*
 * Second step of the password reset. It reads the phone, verification code and UUID from the
 * intent that launched it, collects the new password twice, and after local checks asks the
 * presenter to update. The getters below feed the presenter, either from the intent extras or from
 * the password fields. On a string result, toForgot_Pwd(String) goes back to LoginActivity.
 */
package com.pelrelia.logistics.minitms.login.forgot_pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.login.forgot_pwd.presenter.Forgot_PasswordPresenter;
import com.pelrelia.logistics.minitms.login.forgot_pwd.view.Forgot_PasswordView;
import com.pelrelia.logistics.minitms.login.login.LoginActivity;
import com.pelrelia.logistics.minitms.widget.EditTextWithDel;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

public class Forgot_PasswordActivity extends BaseActivity implements Forgot_PasswordView {
    private TextView titlt_textView;
    /**
     * The new password and its repeat; they are compared after trimming.
     */
    private EditTextWithDel mpwd1, mpwd2;
    private Forgot_PasswordPresenter mPresenter = new Forgot_PasswordPresenter(this);
    private CommonWaitDialog waitDialog;
    /**
     * Captured in initView; getPhone, getValidation and getUUID read their values from it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__password1);
        initView();
    }

    private void initView() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mIntent=getIntent();
        mpwd1 = (EditTextWithDel) findViewById(R.id.mpwd1);
        mpwd2 = (EditTextWithDel) findViewById(R.id.mpwd2);
        findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: first password empty, second empty, then mismatch. Trimming
                // means "abc " and "abc" count as equal and pass.
                if(TextUtils.isEmpty(mpwd1.getText())){
                    Error("请填写密码！！");
                }else if(TextUtils.isEmpty(mpwd2.getText())){
                    Error("请再次填写密码！");
                }else if(!mpwd1.getText().toString().trim().equals(mpwd2.getText().toString().trim())){
                    Error("两次密码输入不一致！");
                }else{
                    // Runs only after all three local checks pass; the result arrives through
                    // toForgot_Pwd or Error.
                    mPresenter.update();
                }
            }
        });

        titlt_textView = (TextView) findViewById(R.id.titlt_textView);
        titlt_textView.setText("设置密码");
        findViewById(R.id.back_linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public String getPassword() {
        // Returns the same trimmed value the click handler compared, so the presenter sees what
        // passed the checks.
        return mpwd1.getText().toString().trim();
    }

    @Override
    public String getPassword1() {
        return mpwd2.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        // Set by Forgot_Password1Activity under "mPhone"; null if this screen was started without
        // that extra.
        return mIntent.getStringExtra("mPhone");
    }

    @Override
    public String getValidation() {
        return mIntent.getStringExtra("mValidation");
    }

    @Override
    public void showLoading() {
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void toForgot_Pwd(String s) {
        // The string result is ignored. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
        // existing LoginActivity in the task, including both reset screens, and brings it forward;
        // otherwise a new one is started.
        startActivity(new Intent(Forgot_PasswordActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void toForgot_Pwd(boolean flag) {

    }

    @Override
    public void Error(String error) {
        // Shows both local validation messages and presenter errors in a modal dialog with a
        // confirm button that only closes it.
        new AlertDialog(Forgot_PasswordActivity.this).builder()
                .setTitle("温馨提示")
                .setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public String getUUID() {
        // Holds the UUID that the first step took from the verification code response; it may be
        // null.
        return mIntent.getStringExtra("UUID");
    }
}
