/*
 * Posts delivery requests over HTTP from a new background thread and passes the outcome to a
 * callback. SelectFrom builds its own body from the date range, page and fixed filter values,
 * while DelectOrder writes the ticket key into the shared Constants.RequestData object and
 * serializes that object as the body. Both parse the reply into ReturnsParameter and call Success
 * with its data value when it reports success, otherwise Error with its error text.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.model;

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

public class The_DeliveryBiz implements IThe_DeliveryBiz{

    @Override
    public void SelectFrom(final String time, final String startime, final String endtime, final int Number_pager, final int NearDate, final The_DeliveryListener listener) {
        // The JSON body is built and the post started on a new thread rather than the caller's.
        new Thread() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetOrder);
                JSONObject obj = new JSONObject();
                JSONObject Data = new JSONObject();
                try {
                    // With org.json a null value removes the key, so a null start or end time is
                    // left out of the query instead of being sent as null.
                    Data.put("endOperate_DateTime", endtime);
                    Data.put("staOperate_DateTime", startime);
                    // NearDate goes in as a JSON number, while the filter values below are fixed
                    // strings sent with every query.
                    Data.put("NearDate", NearDate);
                    Data.put("IsDelegate","1");
                    Data.put("CarGo","0");
                    Data.put("All_Ticket_No","");
                    Loger.debug("-------------"+Data.toString());
                    // Data is nested as JSON text, not as an object, so the server receives an
                    // escaped string field, e.g.
                    // {"Data":"{\"NearDate\":7,...}","Page":2,"Limit":"10",...}.
                    obj.put("Data", Data.toString());
                    obj.put("Page", Number_pager);
                    // Page size is fixed at ten and sent as a string; Number_pager only chooses
                    // which page.
                    obj.put("Limit", "10");
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no parameter name, xUtils sends the whole JSON text as the raw request body
                // instead of a named form field.
                params.addBodyParameter(null, obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ReturnsParameter mParameter = null;
                        try {
                            // On success the data value is forwarded as unparsed text; the
                            // presenter turns it into DeliveryBean objects.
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
                        // Any network or HTTP failure reaches the listener as one fixed message
                        // asking the user to check the network; the throwable's own message is
                        // only logged.
                        listener.Error("请求错误，请检查网络！");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        Loger.debug("-----------"+e.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }.start();
    }

    /**
     * Deletes the order identified by Ticket_Key and reports through a CommonListener instead of
     * The_DeliveryListener.
     */
    @Override
    public void DelectOrder(final String Ticket_Key, final CommonListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.DeleteOrder);
                JSONObject data = new JSONObject();
                try {
                    // Unlike SelectFrom, this overwrites the data field of the shared
                    // Constants.RequestData with {"Ticket_Key":...} and then serializes the whole
                    // shared object, so its token and other settings travel with the request.
                    data.put("Ticket_Key",Ticket_Key);
                    Constants.RequestData.setData(data.toString());
                    params.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The post still goes out if building the body threw, carrying whatever body was
                // set before the failure.
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ReturnsParameter mParameter = null;
                        try {
                            mParameter = JsonUtils.parseData(s, ReturnsParameter.class);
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
                        Loger.debug("----------s"+throwable.getMessage());
                        // Errors and cancellations both report the same fixed failure message, so
                        // the caller cannot tell them apart.
                        listener.Error("请求失败！");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        Loger.debug("----------s"+e.getMessage());
                        listener.Error("请求失败！");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();
    }
}
