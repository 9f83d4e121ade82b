package com.pelrelia.logistics.minitms.login.login.model;

public interface ILoginBiz {
    void Login(String mUanme, String mPwd, boolean isCheck, LoginListener loginListener);
    void getUserBean(LoginListener loginListener);
	void getGoodsBreed(final LoginListener loginListener);
}
