/*
 * Local user table in the xUtils database built from the application's config. It finds the newest
 * row with a given checkBox flag, deletes rows by user name and saves new rows. Every DbException
 * is printed and swallowed, so callers see null or simply no change.
 */
package com.pelrelia.logistics.minitms.db;

import com.pelrelia.logistics.minitms.MiNiTmsApplication;
import com.pelrelia.logistics.minitms.login.login.bean.UserBean;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地用户表
 */
public class user_db {
    private DbManager getDb() throws DbException {
        return x.getDb(MiNiTmsApplication.getConfig());
    }

    /**
     * 最近记住的用户（checkBox为给定值），没有时返回null
     */
    public UserBean getFindFirst(boolean checkBox) {
        try {
            // Ordering by id descending makes findFirst return the most recently inserted matching
            // row.
            return getDb().selector(UserBean.class).where("checkBox", "=", checkBox)
                    .orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除该用户的记录（再次登录时按这次的选择重新保存）
     */
    public void deleteUser(String uname) {
        try {
            SqlInfo sql = new SqlInfo("DELETE FROM user WHERE userName = ?");
            // The user name is passed as a bound argument rather than pasted into the SQL text.
            sql.addBindArg(new KeyValue("userName", uname));
            getDb().executeUpdateDelete(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户
     */
    public void addUser(UserBean user) {
        try {
            getDb().save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
