/*
 * Passes the forgot-password screen's two actions from the view to the model and sends each result
 * back to the view. One action requests a verification code and the other submits the reset. Each
 * call reads the view's current field values at the moment it runs. It gives the model a callback
 * that routes Error to view.Error and Success to view.toForgot_Pwd(String).
 */
package com.pelrelia.logistics.minitms.login.forgot_pwd.presenter;

import com.pelrelia.logistics.minitms.login.forgot_pwd.model.Forgot_PasswordBiz;
import com.pelrelia.logistics.minitms.login.forgot_pwd.model.IForgot_PasswordBiz;
import com.pelrelia.logistics.minitms.login.forgot_pwd.view.Forgot_PasswordView;
import com.pelrelia.logistics.minitms.utils.CommonListener;

public class Forgot_PasswordPresenter {
    private Forgot_PasswordView view;
    private IForgot_PasswordBiz biz;

    /**
     * The model is created here rather than passed in, so every presenter has its own
     * Forgot_PasswordBiz.
     */
    public Forgot_PasswordPresenter(Forgot_PasswordView view) {
        biz = new Forgot_PasswordBiz();
        this.view = view;
    }

    public void getValidation() {
        biz.getValidation(view.getPhone(), new CommonListener() {
            @Override
            public void Error(String str) {
                view.Error(str);
            }

            @Override
            public void Success(String str) {
                view.toForgot_Pwd(str);
            }
        });
    }

    public void update() {
        // Both password entries reach the model unchanged, along with the code and the view's
        // UUID.
        biz.setUpdate(view.getPhone(), view.getValidation(), view.getPassword(), view.getPassword1(),view.getUUID(), new CommonListener() {
            @Override
            public void Error(String str) {
                view.Error(str);
            }

            @Override
            public void Success(String str) {
                view.toForgot_Pwd(str);
            }
        });
    }
}
