/*
 * Validates a vehicle dispatch form and, if it passes, posts the dispatch to the server on a new
 * thread. The request body is built from the form values plus the tickets held in
 * Constants.selectedDeliveries, wrapped in the shared Constants.RequestData envelope and
 * serialized with JsonUtils. The outcome goes back through the CommonListener: Error for a failed
 * check, a server-side failure or a transport problem, and Success with the reply's data value.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Choose_CarBiz implements IChoose_CarBiz {

	@Override
	public void Star_Car(String Letter_Oid, String Letter_Type_Oid,
			String Shuttle_Fee, String CarCode, String Driver, String Driver_Tel, String All_Ticket_No,
			String File_Type, String File_Size, String File_Name,
			String License_Img, String Remark,
			final CommonListener Listener) {
		// Checks run in this order and only the first failing one is reported, so an empty phone
		// number gets the enter-contact message rather than the format message; when any check
		// fails no request is made.
		if (TextUtils.isEmpty(CarCode)) {
			Listener.Error("请输入或选择车牌号！");
		} else if (TextUtils.isEmpty(Driver)) {
			Listener.Error("请输入司机姓名！");
		} else if (TextUtils.isEmpty(Driver_Tel)) {
			Listener.Error("请输入司机联系方式！");
		} else if (!ContextUtil.isMobileNO(Driver_Tel)) {
			Listener.Error("请输入正确的手机号码！");
		} else if (TextUtils.isEmpty(Shuttle_Fee)) {
			Listener.Error("请输入此次货物运费");
		} else {
			// 开启新的线程上传数据到服务器
			new Thread(new Runnable() {
				@Override
				public void run() {
					RequestParams mParams = new RequestParams(
							Constants.CreateTransport);
					try {
						JSONObject Data = new JSONObject();
						JSONObject Images = new JSONObject();
						Images.put("File_Type", "png");
						Images.put("License_Img", License_Img);
						Data.put("Letter_Type_Oid", Letter_Type_Oid);
						Data.put("CarCode", CarCode);
						Data.put("Driver", Driver);
						Data.put("Driver_Tel", Driver_Tel);
						Data.put("Shuttle_Fee", Shuttle_Fee);
						JSONArray list = new JSONArray();
						// Ticket numbers come from every bean in the shared selectedDeliveries
						// map, each wrapped as an object with a single All_Ticket_No key; an empty
						// map gives an empty Ticket_List.
						for (DeliveryBean bean : Constants.selectedDeliveries.values()) {
							JSONObject obj = new JSONObject();
							obj.put("All_Ticket_No",
									bean.All_Ticket_No);
							list.put(obj);
						}
						Data.put("Ticket_List", list);
						Data.put("Images", Images);

						// RequestData is shared static state, so its data and company fields are
						// set here, right before it is serialized into the body.
						Constants.RequestData.setData(Data.toString());
						Constants.RequestData.setCompany_Oid("000000");

						mParams.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
					} catch (JsonGenerationException e1) {
						e1.printStackTrace();
					} catch (JsonMappingException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					x.http().post(mParams, new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							try {
								ReturnsParameter mParameter = (ReturnsParameter) JsonUtils
										.parseData(result,
												ReturnsParameter.class);
								// The parsed reply decides the callback: a success flag passes its
								// data value to Success, otherwise its error text goes to Error.
								if (mParameter.isSuccess())
									Listener.Success(mParameter.getDataValue());
								else
									Listener.Error(mParameter.getErrorText());
							} catch (JsonParseException e) {
								e.printStackTrace();
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Listener.Error(ex.getMessage());
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							Listener.Error(cex.getMessage());
						}

						@Override
						public void onFinished() {

						}
					});
				}
			}).start();
		}

	}

}
