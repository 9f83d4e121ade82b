/*
 * Callbacks the login model uses to return success text, error text or the stored user.
 */
package com.pelrelia.logistics.minitms.login.login.model;

import com.pelrelia.logistics.minitms.login.login.bean.UserBean;

public interface LoginListener {
    void loginSuccess(String result);
	void loginError(String errorText);
    void selectUserdb(UserBean bean);
}
