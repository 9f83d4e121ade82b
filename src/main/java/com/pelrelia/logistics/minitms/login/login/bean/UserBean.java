/*
 * Maps a remembered login to the xUtils database table "user", one row per saved account, with a
 * getter and setter pair for each column, including the password and a boolean flag.
 */
package com.pelrelia.logistics.minitms.login.login.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 记住的登录用户（本地数据库）
 */
@Table(name = "user")
public class UserBean {
    /**
     * The database fills in this primary key on insert, so callers need not set it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userName")
    private String userName;
    @Column(name = "userPassword")
    private String userPassword;
    @Column(name = "checkBox")
    private boolean checkBox;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }
}
