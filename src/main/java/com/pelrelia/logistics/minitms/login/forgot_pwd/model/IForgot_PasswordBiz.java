/*
 * Contract for the password-reset model: request a verification code, then submit the new
 * password, with results reported through CommonListener.
 */
package com.pelrelia.logistics.minitms.login.forgot_pwd.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IForgot_PasswordBiz {
	 void getValidation(String mPhone,CommonListener listener);

	void setUpdate(String mPhone, String validation, String pwd, String pwd1,String UUID, CommonListener listener);
}
