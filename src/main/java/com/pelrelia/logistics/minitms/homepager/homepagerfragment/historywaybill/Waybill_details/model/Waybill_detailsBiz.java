/*
 * Posts a paged order query to Constants.GetOrder from a new thread and reports the outcome
 * through CommonListener. The body is built by filling the shared Constants.RequestData with Page,
 * Limit and a JSON string holding Deliver_Status "1" and Ticket_Key, then serialising it. The
 * reply is parsed into ReturnsParameter and routed to Success with its data value, or to Error
 * with its error text. Parse failure, network error and cancellation each also end in
 * Listener.Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.model;

import android.util.Log;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Waybill_detailsBiz implements IWaybill_detailsBiz {
    @Override
    public void select(final int Page, final int Limit, final String Ticket_Key, final CommonListener Listener) {
        // 发起请求；
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target address is fixed by Constants.GetOrder; only the body varies per
                // call.
                RequestParams mParams = new RequestParams(Constants.GetOrder);
                try {
                    JSONObject jsonObject =new JSONObject();
                    jsonObject.put("Deliver_Status","1");
                    // With org.json, putting a null value removes the key, so a null Ticket_Key
                    // leaves that field out of the data string.
                    jsonObject.put("Ticket_Key", Ticket_Key);
                    // Paging and the data string are written into the single shared
                    // Constants.RequestData, which is then serialised whole as the request body.
                    Constants.RequestData.setPage(Page);
                    Constants.RequestData.setLimit(Limit);
                    Constants.RequestData.setData(jsonObject.toString());
                    // A null parameter name with the serialised JSON adds the whole object as one
                    // body parameter.
                    mParams.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
                } catch (JsonGenerationException e1) {
                    e1.printStackTrace();
                } catch (JsonMappingException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                x.http().post(mParams, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            ReturnsParameter mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                            // The server's success flag, not the HTTP status, decides whether the
                            // listener gets the data or the error text.
                            if (mParameter.isSuccess()) {
                                Listener.Success(mParameter.getDataValue());
                            } else {
                                Listener.Error(mParameter.getErrorText());
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            Listener.Error("数据解析失败！");
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            Listener.Error("数据解析失败！");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Listener.Error("数据解析失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The throwable's message may be null, and it is passed on to the listener
                        // as is.
                        Listener.Error(ex.getMessage());
                        Log.e("LoginBiz", "e" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e("LoginBiz", "e" + cex.getMessage());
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
