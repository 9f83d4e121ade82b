/*
 * Screen contract that the login presenter reads the name, password and checkbox from, and uses to
 * drive loading, errors, stored-user display and navigation home.
 */
package com.pelrelia.logistics.minitms.login.login.view;

import com.pelrelia.logistics.minitms.login.login.bean.UserBean;

public interface ILoginView {
    String getUname();
    void setUsername(String uname);
    String getPwd();
    void setUpwd(String pwd);
    Boolean isCheck();
    void setIsCheck(boolean checkBox);
    void showLoading();
    void hideLoading();
    void showUserBean(UserBean user);
    void toHomePagerActivity();
    void error(String msg);
}
