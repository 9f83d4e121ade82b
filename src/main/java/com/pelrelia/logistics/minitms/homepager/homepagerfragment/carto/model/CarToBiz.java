/*
 * Sends the screen's two transport queries to the server and reports each outcome through a
 * CommonListener. Each method starts a new thread, builds a request whose Data field is itself
 * JSON text, posts it with xUtils, and unwraps the reply into ReturnsParameter. A successful reply
 * passes its data value on as a raw string, a server failure passes its error text, and parse or
 * network failures pass fixed messages.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.model;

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

public class CarToBiz implements ICarToBiz {
    /**
     * Requests one page of shipments between the begin and end dates for one letter type, with the
     * Limit value set to ten per page; ArrConfirm is always sent as "0".
     */
    @Override
    public void SelectFrom(final String time,final String startime,final String endtime, final int Number_pager , final int NearDate ,final String Letter_Type_Oid,final CommonListener listener) {
        // The work runs on a new thread, so the method returns at once and results come back only
        // through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params=new RequestParams(Constants.GetTransport);
                JSONObject obj=new JSONObject();
                JSONObject Data=new JSONObject();
                 try {
                    Data.put("ArrConfirm","0");
                     Data.put("Letter_Type_Oid",Letter_Type_Oid);
                     Data.put("BeginDate",startime);
                     Data.put("EndDate",endtime);
                     Data.put("NearDate",NearDate);
                    // Data is stored as its JSON text, so the server receives a string field that
                    // contains JSON rather than a nested object.
                    obj.put("Data",Data.toString());
                     // Page is sent as a number, while Limit is sent as the text "10".
                     obj.put("Page", Number_pager);
                     obj.put("Limit", "10");
                     obj.put("Token", Constants.RequestData.getToken());
                     obj.put("Company_Oid", "000000");
                   } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Log only the query data, the full request carries the token
                Loger.debug("-----------"+Data.toString());
                params.addBodyParameter(null,obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Loger.debug("--------------------"+result);
                            ReturnsParameter mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                            // Only the wrapper's success flag decides the branch: the data value
                            // is forwarded unparsed, and on failure the server's error text goes
                            // to the listener.
                            if (mParameter.isSuccess()){
                                listener.Success(mParameter.getDataValue());
                            }else {
                                listener.Error(mParameter.getErrorText());
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            listener.Error("数据解析失败！");
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            listener.Error("数据解析失败！");
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.Error("数据解析失败！");

                        }
                    }

                    // Any transport failure is reported with one fixed network error message, and
                    // the exception text goes only to the log.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Loger.debug("-----------1="+ex.getMessage());
                        listener.Error("请求错误，请检查网络！");
                    }

                    // Cancellation is only logged, so the listener receives neither Success nor
                    // Error for a cancelled request.
                    @Override
                    public void onCancelled(CancelledException cex) {
                        Loger.debug("-----------"+cex.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();

    }

    /**
     * Fetches the order for one letter id from the order endpoint, with the same thread, envelope
     * and reply handling as SelectFrom but no Page field.
     */
    @Override
    public void selectOrinfo(final String Letter_Oid, final CommonListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params=new RequestParams(Constants.GetOrder);
                JSONObject obj=new JSONObject();
                JSONObject Data=new JSONObject();
                try {
                    Data.put("Letter_Oid",Letter_Oid);
                    Loger.debug("-----------------Letter_Oid="+"-"+Letter_Oid);
                    obj.put("Data", Data.toString());
                    obj.put("Limit", "10");
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Log only the query data, the full request carries the token
                Loger.debug("-----------"+Data.toString());
                params.addBodyParameter(null,obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                             // Unwraps the reply as the page query does: success forwards the data
                             // string, and failure forwards the server's error text.
                             ReturnsParameter mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                            if (mParameter.isSuccess()){
                                listener.Success(mParameter.getDataValue());
                            }else {
                                listener.Error(mParameter.getErrorText());
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            listener.Error("数据解析失败！");
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            listener.Error("数据解析失败！");
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.Error("数据解析失败！");

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Loger.debug("-----------1="+ex.getMessage());
                        listener.Error("请求错误，请检查网络！");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Loger.debug("-----------"+cex.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).start();

    }
}
