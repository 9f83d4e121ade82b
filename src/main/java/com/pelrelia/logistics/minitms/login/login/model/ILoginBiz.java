/*
 * Model contract for login, covering the credential request, the saved-user lookup and the
 * goods-breed fetch, all reporting through a LoginListener.
 */
package com.pelrelia.logistics.minitms.login.login.model;

public interface ILoginBiz {
    void Login(String mUname, String mPwd, boolean isCheck, LoginListener loginListener);
    void getUserBean(LoginListener loginListener);
	void getGoodsBreed(final LoginListener loginListener);
}
