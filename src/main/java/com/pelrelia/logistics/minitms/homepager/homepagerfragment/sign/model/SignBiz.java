/*
 * Sends the sign screens' two requests to the server: a paged order query and a delivery sign-off.
 * Each method builds a JSON body on a new thread, posts it with xUtils and hands the outcome to
 * the caller's CommonListener. Both put the field data as a JSON string under "Data", next to the
 * session token and a fixed company id. Both unpack the reply through ReturnsParameter, passing
 * its data value on success or its error text otherwise. submit checks its two required fields
 * before any thread or request is started.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.model;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.utils.CommonListener;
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

public class SignBiz implements ISignBiz {
    @Override
    public void SelectFrom(final String startime, final String endtime, final int Number_pager, final int NearDate, final String Type, final CommonListener listener) {
        new Thread() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetOrder);
                JSONObject obj = new JSONObject();
                JSONObject Data = new JSONObject();
                try {
                    Data.put("staOperate_DateTime", startime);
                    Data.put("endOperate_DateTime", endtime);
                    Data.put("Deliver_Status", Type);
                    Data.put("NearDate", NearDate);
                    // When no status type is given, a fixed OrderState value is added as well. A
                    // null Type and an empty Type both take this path; any other Type sends no
                    // OrderState.
                    if(Type == null || Type.equals("")){
                        Data.put("OrderState", "签收不限");
                    }
                    // Data is stored as its serialized string, not as a nested object, so the
                    // server receives a JSON string inside the outer JSON.
                    obj.put("Data", Data.toString());
                    obj.put("Page", Number_pager);
                    // The page size is fixed at ten rows per request and sent as a string. Page
                    // carries the caller's page number unchanged.
                    obj.put("Limit", "10");
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole outer JSON text is added as one body parameter with no name.
                params.addBodyParameter(null, obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ReturnsParameter mParameter;
                        try {
                            // The reply is mapped onto ReturnsParameter. isSuccess decides between
                            // passing getDataValue to Success and getErrorText to Error.
                            mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                            if (mParameter.isSuccess()) {
                                listener.Success(mParameter.getDataValue());
                            } else {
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
                        // A network error and a cancellation both reach the listener as the same
                        // generic failure text; only the error case logs the throwable's message.
                        Loger.debug("-----------1=" + throwable.getMessage());
                        listener.Error("请求失败！");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        listener.Error("请求失败！");
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }.start();
    }

    @Override
    public void submit(final String Ticket_Key,final String Deliver_Name,final String Deliver_DateTime,final String File_Type,final String File_Size,final String File_Name,final String License_Img, final CommonListener listener) {
        // Validation runs on the caller's thread before any thread starts. The sign-off time is
        // checked first, then the name, so when both are empty only the time message is reported
        // and nothing is sent.
        if (TextUtils.isEmpty(Deliver_DateTime)) {
            listener.Error("请选择签收时间！");
        } else if (TextUtils.isEmpty(Deliver_Name)) {
            listener.Error("请选择签收人！");
        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    RequestParams params = new RequestParams(Constants.DeliverOrder);
                    JSONObject obj = new JSONObject();
                    JSONObject Data = new JSONObject();
                    // Images nests inside Data as a real JSON object holding a fixed "png" type
                    // and the License_Img value, while Data itself is again sent as a string.
                    JSONObject Images = new JSONObject();
                    try {
                        Images.put("File_Type","png");
                        Images.put("License_Img",License_Img);

                        Data.put("Deliver_DateTime",Deliver_DateTime);
                        Data.put("Ticket_Key",Ticket_Key);
                        Data.put("Deliver_Name",Deliver_Name);
                        Data.put("DeliverImages",Images);

                        obj.put("Data", Data.toString());
                        obj.put("Token", Constants.RequestData.getToken());
                        obj.put("Company_Oid", "000000");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Token is left out of the log
                    Loger.debug("-----------" + Data.toString());
                    params.addBodyParameter(null, obj.toString());
                    // Reply handling matches SelectFrom, but a network error reports a
                    // network-check message, and a cancellation is only logged.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ReturnsParameter mParameter;
                            try {
                                mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                                if (mParameter.isSuccess()) {
                                    listener.Success(mParameter.getDataValue());
                                } else {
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
                            Loger.debug("-----------1=" +throwable.getMessage());
                            listener.Error("请求错误，请检查网络！");
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                            Loger.debug("-----------" + e.getMessage());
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
