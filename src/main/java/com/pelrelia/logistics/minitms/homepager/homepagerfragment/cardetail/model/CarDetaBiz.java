/*
 * Fetches one dispatch record by id from the GetTransport endpoint and reports the outcome through
 * a CommonListener. The request body is a JSON object whose Data field holds a second JSON object
 * serialized to a string, together with the session token from Constants.RequestData and a company
 * id. The reply is parsed into ReturnsParameter, and its success flag chooses between Success with
 * the data value and Error with the server's error text.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.model;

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

public class CarDetaBiz implements ICarDetaBiz {

    /**
     * 查询车辆（派车单）详情：GetTransport {Letter_Oid}
     */
    @Override
    public void CarDetaInfo(final String Car_Id, final CommonListener listener) {
        // The new thread only builds the request; xUtils posts asynchronously, so the callbacks
        // arrive after this thread has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetTransport);
                JSONObject obj = new JSONObject();
                JSONObject Data = new JSONObject();
                try {
                    Data.put("Letter_Oid", Car_Id);
                    // Data is put in as a string, so the server receives a JSON string field
                    // rather than a nested object.
                    obj.put("Data", Data.toString());
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Loger.debug("-----------" + Data.toString());
                // With a null parameter name xUtils sends the whole JSON text as the raw request
                // body.
                params.addBodyParameter(null, obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ReturnsParameter mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                            if (mParameter.isSuccess()) {
                                listener.Success(mParameter.getDataValue());
                            } else {
                                // A reply that parses but reports failure passes the server's text
                                // through unchanged.
                                listener.Error(mParameter.getErrorText());
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            // All three parse exceptions end the same way, so the listener gets
                            // one generic message whatever went wrong.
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
                        Loger.debug("-----------1=" + ex.getMessage());
                        listener.Error("请求失败！");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // Cancellation reports the same message as a network error, so the
                        // listener cannot tell the two apart.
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
