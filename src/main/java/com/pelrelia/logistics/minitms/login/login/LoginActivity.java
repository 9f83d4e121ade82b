/*
 * Login screen that forwards the login button to LoginPresenter and, at start, asks it to load a
 * saved user so the fields and checkbox can be refilled. The presenter calls back through
 * ILoginView for the loading dialog, the error alert, the field setters and the move to the home
 * page. The screen also opens the forgot-password flow and offers a confirm-then-call action for
 * the service number.
 */
package com.pelrelia.logistics.minitms.login.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.BaseActivity;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.login.forgot_pwd.Forgot_Password1Activity;
import com.pelrelia.logistics.minitms.login.login.bean.UserBean;
import com.pelrelia.logistics.minitms.login.login.presenter.LoginPresenter;
import com.pelrelia.logistics.minitms.login.login.view.ILoginView;
import com.pelrelia.logistics.minitms.widget.EditTextWithDel;
import com.pelrelia.logistics.minitms.widget.dialog.AlertDialog;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

public class LoginActivity extends BaseActivity implements ILoginView,
		View.OnClickListener {
	private EditTextWithDel mUname_Editext;
	private EditTextWithDel mPwd_Editext;
	private CommonWaitDialog waitDialog;
	/**
	 * The presenter is built in a field initializer, before onCreate, so it must not touch views
	 * until initView has run.
	 */
	private LoginPresenter mPresenter = new LoginPresenter(this);
	/**
	 * This flag mirrors the checkbox through its change listener, and isCheck reports it.
	 */
	private boolean mIsCheckBox;
	private CheckBox isCheckBox;
	private TextView tel_call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		// This runs after initView because the presenter may answer with showUserBean, which
		// writes into the views found there.
		initDate();
	}

	private void initDate() {
		mPresenter.getUnameBean();
	}

	private void initView() {
		waitDialog = new CommonWaitDialog(this, R.style.progress_dialog);
		mUname_Editext = (EditTextWithDel) findViewById(R.id.mPhone);
		mPwd_Editext = (EditTextWithDel) findViewById(R.id.mPassword);
		isCheckBox = (CheckBox) findViewById(R.id.isCheckBox);
		tel_call = (TextView) findViewById(R.id.tel_call);
		tel_call.setOnClickListener(this);
		isCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				mIsCheckBox = isChecked;
			}
		});

		findViewById(R.id.login_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mPresenter.Login();
					}
				});
		findViewById(R.id.forget_butt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(LoginActivity.this,Forgot_Password1Activity.class));
					}
				});
	}

	@Override
	public String getUname() {
		// Surrounding spaces are trimmed, so " 138... " is read as the bare number.
		return mUname_Editext.getText().toString().trim();
	}

	@Override
	public String getPwd() {
		// The password is trimmed as well, so leading or trailing spaces never reach the
		// presenter.
		return mPwd_Editext.getText().toString().trim();
	}

	@Override
	public Boolean isCheck() {
		return mIsCheckBox;
	}

	@Override
	public void showLoading() { waitDialog.show(); }

	@Override
	public void hideLoading() { waitDialog.dismiss(); }

	@Override
	public void toHomePagerActivity() {
		startActivity(new Intent(LoginActivity.this,HomePagerActivity.class));
		// The login screen is finished, so pressing back from the home page does not return here.
		finish();
	}

	@Override
	public void error(String err) {
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg(err)
				.setPositiveButton("确认",new View.OnClickListener() {
					@Override
					public void onClick(View v) {}}).show();
	}

	@Override
	public void showUserBean(final UserBean user) {
		// A null user means nothing was saved, and the fields are left as they are.
		if(user != null){
			setUsername(user.getUserName().trim());
			setUpwd(user.getUserPassword().trim());
			// setChecked fires the change listener when the state changes, which keeps mIsCheckBox
			// in step.
			setIsCheck(user.isCheckBox());
		}
	}

	@Override
	public void setUsername(String uname) {
		mUname_Editext.setText(uname);
	}

	@Override
	public void setUpwd(String upwd) {
		mPwd_Editext.setText(upwd);
	}

	@Override
	public void setIsCheck(boolean isCheck) { isCheckBox.setChecked(isCheck); }

	private void call(){
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg("确定要拨打客服电话吗？")
				.setPositiveButton("确定",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly instead of opening the dialer, and
						// Android allows this only with the CALL_PHONE permission.
						startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000")));
					}}).setNegativeButton("取消",new View.OnClickListener() {
			@Override
			public void onClick(View v) {}}).show();
	}

	@Override
	public void onClick(View view) {
		// Only tel_call uses this listener, because the login and forget buttons have their own
		// anonymous listeners.
		switch (view.getId()) {
			case R.id.tel_call:
				call();
				break;
		}
	}
}
