/*
 * Checks the login screen: a good login lands on the home pager's first tab, while a wrong
 * password or an empty phone number shows a dialog. The phone and password come back on the next
 * start only when the remember box was checked.
 */
package com.pelrelia.logistics.minitms.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.login.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInAndLandsOnTheHomeTab() {
        // login returns the Intent the login screen started, without building that screen.
        Intent next = login(USER, PASSWORD);
        assertEquals(HomePagerActivity.class.getName(), next.getComponent().getClassName());
        HomePagerActivity home = start(HomePagerActivity.class, next);
        assertEquals("首页", text(home, R.id.titlt_textView));
        // Page 0 of the pager is the home tab whose title was just checked.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.mPhone, USER);
        type(login, R.id.mPassword, "wrong-one");
        login.findViewById(R.id.login_btn).performClick();
        // The dialog text is the error message the login request answers with.
        waitForDialog("密码错误，请重新输入");
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.mPhone, "");
        type(login, R.id.mPassword, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        waitForDialog("请输入手机号！");
    }

    @Test
    public void theUserIsPrefilledOnTheNextStart() {
        final LoginActivity login = start(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.isCheckBox)).setChecked(true);   // 记住密码
        // logInOn runs on this instance, so the checked box takes part in the login.
        logInOn(login, USER, PASSWORD);
        final LoginActivity again = start(LoginActivity.class, null);
        // The fill-in happens later, so waitFor polls until both fields hold the saved values.
        waitFor(() -> USER.equals(text(again, R.id.mPhone)) && PASSWORD.equals(text(again, R.id.mPassword)));
    }

    @Test
    public void aPasswordNotRememberedIsNotKept() throws Exception {
        login(USER, PASSWORD);
        LoginActivity again = start(LoginActivity.class, null);
        Thread.sleep(500);   // the pre-fill runs on its own thread
        waitFor(() -> true);
        // Only the password is checked; the phone field may still be filled in.
        assertEquals("", text(again, R.id.mPassword));
    }
}
