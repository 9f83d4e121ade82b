/*
 * The forgot-password screen implements this contract to supply the phone, code, passwords and
 * UUID, and to show results, errors and loading.
 */
package com.pelrelia.logistics.minitms.login.forgot_pwd.view;

public interface Forgot_PasswordView {
    String getPhone();
    String getValidation();
    String getPassword();
    String getPassword1();
    void toForgot_Pwd(String str);
	void toForgot_Pwd(boolean flag);
	void Error(String error);
    String getUUID();
    void showLoading();
    void hideLoading();
}
