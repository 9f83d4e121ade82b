/*
 * Sends the order query and order delete requests to the server with xUtils. Each method starts a
 * new thread that builds a JSON body and posts it to a URL taken from Constants. The reply is
 * parsed into ReturnsParameter and reported through the CommonListener. Success gets the data
 * value when isSuccess is true, and Error gets the server's error text otherwise. A network error
 * or a cancel gives Error a fixed message. The query reads the token from the shared
 * Constants.RequestData object, while the delete writes its payload into that same object before
 * serializing it.
 */
package com.pelrelia.logistics.minitms.homepager.start_car.molder;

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

public class Start_CarBiz implements IStart_CarBiz {

    @Override
    public void SelectFrom(final  String startime,final String endtime,final int Number_pager,final int NearDate,final  CommonListener listener) {
        new Thread() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetOrder);
//创建JSONobject对象，将data对象添加进去
                JSONObject obj = new JSONObject();
                // The filters go in their own object, which is sent as a JSON string under Data
                // inside obj rather than as a nested object.
                JSONObject Data= new JSONObject();
                try {
                    Data.put("staOperate_DateTime",startime );
                    Data.put("endOperate_DateTime", endtime);
                    Data.put("NearDate",NearDate);
                    Data.put("IsDelegate","0");
                    Data.put("CarGo","0");
                    obj.put("Data", Data.toString());
                    // Page is the caller's page number, and Limit fixes the page size at ten rows.
                    obj.put("Page",Number_pager);
                    obj.put("Limit","10");
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid","000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole JSON text is sent as the single body parameter, passed with no name.
                params.addBodyParameter(null, obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A reply that fails to parse is only printed, and neither Success nor
                            // Error is called.
                            ReturnsParameter mParameter= JsonUtils.parseData(s,ReturnsParameter.class);
                            if(mParameter.isSuccess()){
                                //返回成功
                                listener.Success(mParameter.getDataValue());
                            }else{
                                //请求失败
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

                    // Network errors and cancellation both hand the listener the same fixed
                    // message.
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        listener.Error("请求失败!");

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        listener.Error("请求失败!");
                        Loger.debug("-----------"+e.getMessage());
                    }
                    @Override
                    public void onFinished() {

                    }
                });
            }
        }.start();

    }
    @Override
    public void DelectOrder(final  String Ticket_Key, final  CommonListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.DeleteOrder);
                JSONObject data = new JSONObject();
                try {
                    //通过JSONObject把Ticket_Key数据拼接好
                    data.put("Ticket_Key",Ticket_Key);
                    // Replaces Data on the shared RequestData object and then serializes all of
                    // it, so the body also carries that object's other fields, such as the token;
                    // the next delete overwrites this Data again.
                    Constants.RequestData.setData(data.toString());
                    params.addBodyParameter(null,JsonUtils.toJsonData(Constants.RequestData));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // Parsed and reported as in the query; Success passes the reply's data
                            // value, which the presenter does not use.
                            ReturnsParameter mParameter= JsonUtils.parseData(s,ReturnsParameter.class);
                            if(mParameter.isSuccess()){
                                //返回成功
                                listener.Success(mParameter.getDataValue());
                            }else{
                                //请求失败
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

                    // Same fixed failure text for network error and cancel.
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        listener.Error("请求失败！");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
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
