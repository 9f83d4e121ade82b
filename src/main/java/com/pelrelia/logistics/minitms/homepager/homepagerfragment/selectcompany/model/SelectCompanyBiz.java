/*
 * Validates the delivery form values and, if they pass, posts a transport-creation request built
 * as JSON, reporting the outcome through CommonListener. Validation errors call Error at once on
 * the caller's thread. Otherwise a new thread builds the payload, stores it in the shared
 * Constants.RequestData and posts it with xUtils. The reply is parsed into ReturnsParameter, whose
 * success flag chooses between Success with the data value and Error with the server's text.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.model;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.utils.Loger;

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

public class SelectCompanyBiz implements ISelectCompanyBiz {

	@Override
	public void The_delivery(final String Driver, final String Letter_Type_Oid,
			final String Shuttle_Fee, final String ThreeOrg_Key,
			final String Driver_Tel, final String File_Type,
			final String File_Size, final String File_Name,
			final String License_Img, final String All_Ticket_No,
			final CommonListener mListener) {

		// Company is checked before fee: an empty phone with a fee of "10" reports the company
		// message and never reaches the fee check.
		if (TextUtils.isEmpty(Driver_Tel) || TextUtils.isEmpty(Driver)) {
			mListener.Error("请选择常用物流公司");
		} else if (TextUtils.isEmpty(Shuttle_Fee)) {
			mListener.Error("请输入运费");
		} else {
			new Thread(new Runnable() {
				public void run() {
					RequestParams mParams = new RequestParams(
							Constants.CreateTransport);

					JSONObject Data = new JSONObject();
					JSONObject Images = new JSONObject();
					try {

						// The image type is always "png"; the File_Type, File_Size and File_Name
						// arguments are not used.
						Images.put("File_Type", "png");
						Images.put("License_Img", License_Img);

						Data.put("Letter_Type_Oid", Letter_Type_Oid);
						Data.put("Shuttle_Fee", Shuttle_Fee);
						Data.put("ThreeOrg_Key", ThreeOrg_Key);
						Data.put("Driver", Driver);
						Data.put("Driver_Tel", Driver_Tel);
						// Ticket_List always holds exactly one entry, this ticket number.
						Data.put("Ticket_List", new JSONArray()
								.put(new JSONObject().put("All_Ticket_No",
										All_Ticket_No)));
						Data.put("Images", Images);

						// The payload string goes into the shared RequestData envelope, which is
						// serialized whole as the request body.
						Constants.RequestData.setData(Data.toString());

						mParams.addBodyParameter(
								null,
								JsonUtils.toJsonData(Constants.RequestData));

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (JsonGenerationException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Every outcome reaches mListener except cancellation, which is only logged,
					// and onFinished, which does nothing.
					x.http().post(mParams, new Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(CancelledException arg0) {
							Loger.debug("-----------" + arg0.getMessage());
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							Loger.debug("-----------1=" + arg0.getMessage());
							mListener.Error("请求错误，请检查网络！");

						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String arg0) {

							try {
								ReturnsParameter mParameter = (ReturnsParameter) JsonUtils
										.parseData(arg0,
												ReturnsParameter.class);

								// The server's flag decides the branch; Error receives the
								// server's own error text.
								if (mParameter.isSuccess()) {
									mListener.Success(mParameter.getDataValue());
								} else {
									mListener.Error(mParameter.getErrorText());
								}
							} catch (JsonParseException e) {
								e.printStackTrace();
								mListener.Error("数据解析失败！");
							} catch (JsonMappingException e) {
								e.printStackTrace();
								mListener.Error("数据解析失败！");
							} catch (IOException e) {
								e.printStackTrace();
								mListener.Error("数据解析失败！");
							}
						}
					});

				}
			}).start();

		}

	}

}
