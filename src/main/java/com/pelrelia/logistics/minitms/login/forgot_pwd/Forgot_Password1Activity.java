/*
 * First step of the password reset. It collects a phone number, asks the presenter to request a
 * verification code, and then starts Forgot_PasswordActivity with the phone, the typed code and
 * the UUID taken from the code response. The presenter is built with this activity as its view, so
 * the view methods here are the callbacks it is given. toForgot_Pwd(String) stores the UUID, and
 * Error shows failures in a dialog. If next is pressed before a code response has been parsed, the
 * UUID extra is null.
 */
package com.pelrelia.logistics.minitms.login.forgot_pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.login.forgot_pwd.presenter.Forgot_PasswordPresenter;
import com.pelrelia.logistics.minitms.login.forgot_pwd.view.Forgot_PasswordView;
import com.pelrelia.logistics.minitms.widget.EditTextWithDel;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgot_Password1Activity extends BaseActivity implements Forgot_PasswordView {
    private TextView titlt_textView;
    /**
     * mPoneEditext holds the phone; mCodeEditext is bound to the view with id mPassword and holds
     * the verification code the user typed.
     */
    private EditTextWithDel mCodeEditext, mPoneEditext;
    private TextView iscode;
    /**
     * Created during construction with this activity as its view, before any views are bound in
     * initView.
     */
    private Forgot_PasswordPresenter mPresenter = new Forgot_PasswordPresenter(this);
    /**
     * Created in initView, so showLoading and hideLoading only work once onCreate has run.
     */
    private CommonWaitDialog waitDialog;
    /**
     * Set only by toForgot_Pwd(String) from the code request response and forwarded to the next
     * step as the "UUID" extra; null until then.
     */
    private String UUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__password);
        // Must follow setContentView, because findViewById looks up views in the layout set here.
        initView();

    }
    private void initView() {
        waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
        mPoneEditext = (EditTextWithDel) findViewById(R.id.mPhone);
        mCodeEditext = (EditTextWithDel) findViewById(R.id.mPassword);
        iscode = (TextView) findViewById(R.id.iscode);
        iscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is not checked here; the code request goes through the presenter, and
                // its result comes back through toForgot_Pwd(String) or Error.
                mPresenter.getValidation();


            }
        });
        titlt_textView = (TextView) findViewById(R.id.titlt_textView);
        titlt_textView.setText("验证");
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the phone first, then the code, and reports only the first missing field;
                // it does not check that a code was ever requested.
                if(TextUtils.isEmpty(mPoneEditext.getText())){
                    Toast.makeText(getApplicationContext(),"请填写手机号！",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mCodeEditext.getText())){
                    Toast.makeText(getApplicationContext(),"请填写验证码！",Toast.LENGTH_SHORT).show();
                }else{
                    // This activity is not finished, so pressing back on the next step returns
                    // here with the fields still filled.
                    startActivity(new Intent(Forgot_Password1Activity.this,
                            Forgot_PasswordActivity.class).putExtra("mPhone", getPhone())
                            .putExtra("mValidation",mCodeEditext.getText().toString().trim()).putExtra("UUID",UUID));
                }
            }
        });
        findViewById(R.id.back_linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * This screen collects no passwords or separate validation value, so these view getters return
     * null.
     */
    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getPassword1() {
        return null;
    }

    @Override
    public String getPhone() {
        // Trimmed so that surrounding spaces are not sent with the phone number or forwarded as
        // the "mPhone" extra.
        return mPoneEditext.getText().toString().trim();
    }

    @Override
    public String getValidation() {
        return null;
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
        try {

            // Expects the response data to be JSON text with a "UUID" key; if parsing fails, the
            // stack trace is printed and UUID keeps its previous value.
            JSONObject jsonObject=new JSONObject(s);
            UUID=jsonObject.getString("UUID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toForgot_Pwd(boolean flag) {

    }
    /**
     * Shows the message in a modal dialog whose confirm button only closes it.
     */
    @Override
    public void Error(String error) {
        new AlertDialog(Forgot_Password1Activity.this).builder()
                .setTitle("温馨提示")
                .setMsg(error)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Returns null; on this screen the UUID reaches the next step through the intent instead.
     */
    @Override
    public String getUUID() {
        return null;
    }
}
