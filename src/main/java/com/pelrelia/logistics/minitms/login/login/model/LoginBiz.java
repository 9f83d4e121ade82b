/*
 * Model for the login screen. Login checks the phone and password locally, then on a new thread
 * wraps them in JSON, stores that in the shared Constants.RequestData and posts it with xUtils.
 * getGoodsBreed posts that same shared object to another endpoint, and getUserBean reads a saved
 * user from the local user database. Outcomes go to the given LoginListener: loginSuccess with the
 * response's data value, loginError with a message, or selectUserdb with the stored user.
 */
package com.pelrelia.logistics.minitms.login.login.model;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.db.user_db;
import com.pelrelia.logistics.minitms.login.login.bean.UserBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.utils.Loger;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginBiz implements ILoginBiz {

    @Override
    public void Login(final String mUname, final String mPwd, final boolean check, final LoginListener listener) {
        // The checks run in order, so an empty phone is reported before an empty password, and the
        // format check applies only to a non-empty phone.
        if (TextUtils.isEmpty(mUname)) {
            listener.loginError("请输入手机号！");
        } else if (TextUtils.isEmpty(mPwd)) {
            listener.loginError("请输入密码！");
        } else if (!ContextUtil.isMobileNO(mUname)) {
            listener.loginError("请输入正确的手机号！");
        } else {
            new Thread() {
                public void run() {
                    super.run();
                    RequestParams mParams = new RequestParams(Constants.Login);//连接地址
                    JSONObject json = new JSONObject();
                    try {
                        // These keys form the inner JSON, which is then embedded as the data
                        // string of the shared request object.
                        json.put("User_Tel", mUname);
                        json.put("User_Pwd", mPwd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // This changes the static request object, so later requests that send it,
                        // such as getGoodsBreed, carry these credentials too.
                        Constants.RequestData.setData(json.toString());
                        // The whole request JSON goes as one body parameter with no name.
                        mParams.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
                    } catch (JsonGenerationException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    x.http().post(mParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Loger.debug("-------------s" + s);
                            try {
                                ReturnsParameter mParameter = JsonUtils.parseData(s, ReturnsParameter.class);
                                // Only a response that parses and reports success calls
                                // loginSuccess, and any other parsed response passes its error
                                // text on.
                                if (mParameter.isSuccess()) {
                                    listener.loginSuccess(mParameter.getDataValue());
                                } else {
                                    listener.loginError(mParameter.getErrorText());
                                }
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            } catch (JsonMappingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // Transport failures and cancellations pass on the exception's own
                            // message rather than a fixed text.
                            listener.loginError(throwable.getMessage());
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                            listener.loginError(e.getMessage());
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void getUserBean(final LoginListener listener) {
        new Thread() {
            public void run() {
                super.run();
                user_db mUserdb = new user_db();
                UserBean userBean = mUserdb.getFindFirst(true);
                // The listener is called on this worker thread, not on the thread that called
                // getUserBean.
                listener.selectUserdb(userBean);
            }
        }.start();
    }

    @Override
    public void getGoodsBreed(final LoginListener loginListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is added to RequestData here, so the request carries whatever data the
                // last setData left on it.
                RequestParams params = new RequestParams(Constants.GetGoodsBreed);
                // The whole request JSON is sent as a single unnamed body parameter.
                try {
                    params.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            Loger.debug("-----------------------" + s);
                            ReturnsParameter mParameter = JsonUtils.parseData(s, ReturnsParameter.class);
                            // Success hands the data value to loginSuccess, the same callback
                            // Login uses, so the listener cannot tell which request answered.
                            if (mParameter.isSuccess()) {
                                loginListener.loginSuccess(mParameter.getDataValue());
                            } else {
                                loginListener.loginError(mParameter.getErrorText());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Unlike Login, failures here report a fixed message.
                        loginListener.loginError("请求失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        loginListener.loginError("请求失败");
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }).start();
    }
}
