/*
 * Performs the two network calls of the password reset: requesting a verification code for a
 * phone, and resetting the password with phone, code, new password and UUID. Each method first
 * validates its input on the calling thread and reports the first failure through listener.Error.
 * Otherwise it starts a thread that writes a JSON payload into the shared Constants.RequestData,
 * serializes it and posts it with xUtils. The response is parsed into ReturnsParameter, and the
 * listener gets Success with the data value or Error with the error text. Parse failures and
 * network errors never reach the listener.
 */
package com.pelrelia.logistics.minitms.login.forgot_pwd.model;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.utils.Loger;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Forgot_PasswordBiz implements IForgot_PasswordBiz {
	@Override
	public void getValidation(final String mPhone, final CommonListener listener) {
		// An empty phone is reported before the format check, so "" gets the first message and
		// "123" the second.
		if (TextUtils.isEmpty(mPhone)) {
			listener.Error("请输入手机号码");
		} else if(!ContextUtil.isMobileNO(mPhone)){
			listener.Error("请输入正确的电话号码");
		}else{
			new Thread() {
				@Override
				public void run() {
					super.run();
					JSONObject json=new JSONObject();
					try {
						json.put("User_Tel",mPhone);

						// The payload is written into the shared RequestData envelope, and the
						// serialized envelope is what gets posted below.
						Constants.RequestData.setData(json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams(Constants.GetVerifyCode);
					try {
						// The whole serialized envelope is sent as one body parameter with a null
						// name.
						params.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
					} catch (IOException e) {
						e.printStackTrace();
					}
					x.http().post(params, new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String s) {
							Loger.debug("------------>>>s"+s);
							try {
								ReturnsParameter mParameter= JsonUtils.parseData(s,ReturnsParameter.class);
								if(mParameter.isSuccess()){
									// The data value is passed on as-is; the first reset screen
									// expects it to be JSON text with a "UUID" key.
									listener.Success(mParameter.getDataValue());
								}else{
									listener.Error(mParameter.getErrorText());
								}
							} catch (JsonParseException e) {
								e.printStackTrace();
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// A network failure here is neither logged nor passed to the listener, so
						// the caller gets no callback.
						@Override
						public void onError(Throwable throwable, boolean b) {

						}

						@Override
						public void onCancelled(Callback.CancelledException e) {
							Loger.debug("------------>>>s"+e.getMessage());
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
	public void setUpdate(final String mPhone, final String validation, final String pwd, final String pwd1, final String UUID, final CommonListener listener) {
		// Repeats the screen's checks, but compares pwd and pwd1 exactly, without trimming.
		if (TextUtils.isEmpty(mPhone)) {
			listener.Error("请输入手机号码");
		} else if(!ContextUtil.isMobileNO(mPhone)){
			listener.Error("请输入正确的电话号码");
		}else if(TextUtils.isEmpty(pwd)){
			listener.Error("请输入密码");
		}else if(TextUtils.isEmpty(pwd1)){
			listener.Error("请再次输入密码");
		}else if(!pwd.equals(pwd1)){
			listener.Error("两次输入密码不一致！");
		}else{
			new Thread() {
				@Override
				public void run() {
					super.run();
					JSONObject json=new JSONObject();
					try {
						json.put("User_Tel",mPhone);
						json.put("User_New_Pwd",pwd);
						// UUID and VerifyCode come from the first step; a null UUID is passed
						// straight to json.put.
						json.put("UUID",UUID);
						json.put("VerifyCode",validation);

						Constants.RequestData.setData(json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RequestParams params = new RequestParams(Constants.ResetPassword);
					try {
						params.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
					} catch (IOException e) {
						e.printStackTrace();
					}
					x.http().post(params, new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String s) {
							Loger.debug("------------>>>s"+s);
							try {
								ReturnsParameter mParameter= JsonUtils.parseData(s,ReturnsParameter.class);
								if(mParameter.isSuccess()){
									listener.Success(mParameter.getDataValue());
								}else{
									listener.Error(mParameter.getErrorText());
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
							// Only logs the failure; the listener is not told.
							Loger.debug("------------>>>s"+throwable.getMessage());
						}

						@Override
						public void onCancelled(Callback.CancelledException e) {
							Loger.debug("------------>>>s"+e.getMessage());
						}

						@Override
						public void onFinished() {

						}
					});

				}
			}.start();
		}
	}

}
