/*
 * Drives the forgot-password and change-password screens end to end, and the tests that change a
 * password each seed their own phone number on the test server. The forgot flow goes from the
 * login screen to the verify screen (phone and code), then the reset screen, then back to login,
 * and finally logs in with the new password. The change flow logs in, walks the home pager to the
 * change screen and fills it through submit. Each screen is built from the Intent its predecessor
 * recorded as the next started activity, so each start must follow the click that causes it.
 */
package com.pelrelia.logistics.minitms.account;

import android.content.Intent;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.homepager.changepassword.ChangePasswordActivity;
import com.pelrelia.logistics.minitms.login.forgot_pwd.Forgot_Password1Activity;
import com.pelrelia.logistics.minitms.login.forgot_pwd.Forgot_PasswordActivity;
import com.pelrelia.logistics.minitms.login.login.LoginActivity;
import com.pelrelia.logistics.minitms.widget.dialog.CommonWaitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password and change password, each on its own account. */
public class PasswordTest extends AppTestBase {

    @Test
    public void forgotPasswordSetsOneThatLogsIn() {
        // Each test uses a different number (…0001 to …0003), so a password changed here never
        // meets another test's account.
        server.addAccount("13911110001", "old111");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.forget_butt).performClick();
        final Forgot_Password1Activity verify = start(Forgot_Password1Activity.class, shadowOf(login).getNextStartedActivity());
        type(verify, R.id.mPhone, "13911110001");
        verify.findViewById(R.id.iscode).performClick();
        // The value waitFor returns is the code the server recorded for this number, once it
        // exists.
        String code = waitFor(() -> server.sentCode("13911110001"));   // the code comes by text message
        // The activity's private UUID field is filled only after the send-code request has
        // answered, so the next button is not pressed before that.
        waitFor(() -> ReflectionHelpers.getField(verify, "UUID") != null);
        assertEquals("", text(verify, R.id.mPassword));   // only the phone's owner knows the code
        // This always gives a code different from the real one: if the sent code is 000000, 111111
        // is typed, otherwise 000000.
        type(verify, R.id.mPassword, code.equals("000000") ? "111111" : "000000");
        // The wrong code still runs through resetOn, and the refusal is expected as a dialog
        // rather than a new screen.
        resetOn(verify, "new222");
        waitForDialog("验证码错误，请重新获取");
        type(verify, R.id.mPassword, code);
        final Forgot_PasswordActivity reset = resetOn(verify, "new222");
        // After a successful reset, the reset screen starts the login screen, and waitFor polls
        // until that Intent is recorded.
        Intent back = waitFor(() -> shadowOf(reset).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The login is started from the very Intent the reset produced, so the new password is
        // proved on the screen the user lands on.
        assertEquals(HomePagerActivity.class.getName(),
                logInOn(start(LoginActivity.class, back), "13911110001", "new222").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesABadPhoneNumber() {
        Forgot_Password1Activity verify = start(Forgot_Password1Activity.class, null);
        type(verify, R.id.mPhone, "12345");
        // A five-digit number gets the bad-number dialog.
        verify.findViewById(R.id.iscode).performClick();
        waitForDialog("请输入正确的电话号码");
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        server.addAccount("13911110002", "old333");
        ChangePasswordActivity change = openChangePassword("13911110002", "old333");
        submit(change, "old333", "new444", "new444");
        // The change is only sent after the confirm dialog's btn_pos is pressed, and the screen
        // finishes once it succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePagerActivity.class.getName(), login("13911110002", "new444").getComponent().getClassName());
    }

    @Test
    public void changePasswordMessages() throws Exception {
        server.addAccount("13911110003", "old555");
        final ChangePasswordActivity change = openChangePassword("13911110003", "old555");
        // The empty old password and the mismatched repeat are refused with toasts, with no
        // confirm dialog in between.
        submit(change, "", "new666", "new666");
        assertEquals("请输入原密码！", ShadowToast.getTextOfLatestToast());
        submit(change, "old555", "new666", "new777");
        assertEquals("输入的两次新密码不一致 ！", ShadowToast.getTextOfLatestToast());
        submit(change, "wrong", "new666", "new666");
        // A wrong old password is rejected after confirmation, and the screen must stay open for
        // another try.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // From here on that path fails, and the toast is expected to carry the failure's reason
        // text.
        server.failPath("BaseService/UpdatePassword");
        submit(change, "old555", "new666", "new666");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The toast is read only once no CommonWaitDialog is still showing, that is, after the
        // request has ended.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CommonWaitDialog && d.isShowing()));
        assertEquals("Service Unavailable", ShadowToast.getTextOfLatestToast());
    }

    /** Goes on from the verify screen with the code typed there and sets the new password. */
    private static Forgot_PasswordActivity resetOn(Forgot_Password1Activity verify, String password) {
        // The next button starts the reset screen, and both password fields get the same text so
        // the match check passes.
        verify.findViewById(R.id.next).performClick();
        Forgot_PasswordActivity reset = start(Forgot_PasswordActivity.class, shadowOf(verify).getNextStartedActivity());
        type(reset, R.id.mpwd1, password);
        type(reset, R.id.mpwd2, password);
        reset.findViewById(R.id.update_btn).performClick();
        return reset;
    }

    /** Logs in, opens the 我的 tab and its 修改密码 entry. */
    private ChangePasswordActivity openChangePassword(String user, String password) {
        // login returns the Intent for the home pager, which is built here so its 我的 tab can be
        // tapped.
        HomePagerActivity home = start(HomePagerActivity.class, login(user, password));
        home.findViewById(R.id.c_me_layout).performClick();
        home.findViewById(R.id.me_change_password_layout).performClick();
        return start(ChangePasswordActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * click comes from the base class and may throw InterruptedException, hence the throws clause.
     */
    private static void submit(ChangePasswordActivity change, String old, String pwd, String again) throws InterruptedException {
        type(change, R.id.change_Original_password_edit, old);
        type(change, R.id.change_new_password_edit, pwd);
        type(change, R.id.agin_new_password_edit, again);
        click(change, R.id.change_password_btn);
    }
}
