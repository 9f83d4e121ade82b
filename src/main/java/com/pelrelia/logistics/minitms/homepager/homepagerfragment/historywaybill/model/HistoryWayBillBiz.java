/*
 * Sends a history-report query to the GetOrderReport endpoint and reports the outcome through a
 * CommonListener. Each call starts a new thread. That thread writes the query fields into the
 * shared Constants.RequestData object, serializes that object's current state as the request body,
 * and dispatches an xUtils POST. The reply is unwrapped into a ReturnsParameter. Only a success
 * flag together with a non-empty data value reaches listener.Success. A success with no data, a
 * server-side failure, cancellation or a transport error reaches listener.Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.model;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.utils.CommonListener;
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

public class HistoryWayBillBiz implements IHistoryWayBillBiz{

    @Override
    public void HistoryWayBill(final int page, final String limit,final String beginDate,final String endDate,final int nearDate, final CommonListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {

        RequestParams mParams = new RequestParams(Constants.GetOrderReport);

        try {
            // All three range fields are put into Data on every call, whatever their values.
            JSONObject Data=new JSONObject();
            Data.put("NearDate", nearDate);
            Data.put("staOperate_DateTime", beginDate);
            Data.put("endOperate_DateTime", endDate);
            // Data is stored as a JSON string inside the shared request object, so the outer body
            // carries it as nested text rather than as a nested object. The company oid is set to
            // a fixed value before serialization.
            Constants.RequestData.setData(Data.toString());
            Constants.RequestData.setCompany_Oid("000000");
            Loger.debug("-----------------JsonUtils.toJsonData(Constants.RequestData)="+ JsonUtils.toJsonData(Constants.RequestData));
            // The serialized request object is added as a body parameter with a null name.
            mParams.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The post returns at once. Results arrive only through the callbacks below, so the
        // surrounding thread ends right after dispatching.
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                // Cancellation and transport errors both reach listener.Error with the exception
                // message.
                listener.Error(arg0.getMessage());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                listener.Error(arg0.getMessage());
            }

            @Override
            public void onFinished() {}

            @Override
            public void onSuccess(String arg0) {
                try {
                    ReturnsParameter mParameter = JsonUtils.parseData(arg0,ReturnsParameter.class);
                    // Example: a reply with success true and an empty data value goes to Error
                    // with the no-records message, not to Success with an empty string.
                    if (mParameter.isSuccess()) {

                        if (mParameter.getDataValue()!=null&& !mParameter.getDataValue().equals("")) {
                            listener.Success(mParameter.getDataValue());
                        } else {
                                listener.Error("该阶段没有运单记录！");
                        }
                    } else {
                        // A failure reported by the server forwards the server's own error text.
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
        });

        }
        }).start();

    }
}
