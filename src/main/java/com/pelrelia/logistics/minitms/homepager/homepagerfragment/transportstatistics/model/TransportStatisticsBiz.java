/*
 * Runs the transport statistics query. HistoryWayBill starts a thread that builds the query JSON,
 * stores it in the shared Constants.RequestData, serializes that whole object as the POST body to
 * Constants.GetCapacity, and reports back through the CommonListener. The reply is parsed as a
 * ReturnsParameter. A successful reply with a non-empty DataValue reaches Success as the raw
 * DataValue string; the other handled outcomes reach Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.model;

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

public class TransportStatisticsBiz implements ITransportStatisticsBiz {

    @Override
    public void HistoryWayBill(final int page, final String limit, final String beginDate, final String endDate,
                               final int nearDate, final CommonListener Listenter) {
        // The method returns as soon as the thread starts; results arrive only through Listenter.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams mParams=new RequestParams(Constants.GetCapacity);
                try {
                    // Data is converted to a string and set as the Data of Constants.RequestData,
                    // so the body carries the query as nested JSON text, not as an object.
                    JSONObject Data = new JSONObject();
                    Data.put("Limit", "10");
                    Data.put("NearDate", nearDate);   //快捷查询
                    Data.put("Letter_Type_Oid", "B");
                    Data.put("BeginDate", beginDate);
                    Data.put("EndDate", endDate);
                    // Constants.RequestData is shared static state. These setters overwrite
                    // whatever an earlier request left there, and they must run before the object
                    // is serialized two lines below.
                    Constants.RequestData.setData(Data.toString());
                    Constants.RequestData.setCompany_Oid("000000");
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
                x.http().post(mParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A reply that cannot be mapped to ReturnsParameter ends in one of the
                            // catches below with the parse-failure message.
                            ReturnsParameter mParameter= JsonUtils.parseData(result,ReturnsParameter.class);
                            if(mParameter.isSuccess()){
                                // Example: a success reply whose DataValue is null or "" is
                                // reported as Error("没有发车记录！"), not as an empty Success, so the
                                // presenter never tries to parse an empty body.
                                if(mParameter.getDataValue()!=null&&!mParameter.getDataValue().equals("")){
                                    Listenter.Success(mParameter.getDataValue());
                                }else{
                                    Listenter.Error("没有发车记录！");
                                }
                            }else{
                                // A failed reply passes the server's ErrorText through as the
                                // message.
                                Listenter.Error(mParameter.getErrorText());
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            Listenter.Error("数据解析失败！");
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            Listenter.Error("数据解析失败！");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Listenter.Error("数据解析失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Network failures forward the throwable's own message as the error text.
                        Listenter.Error(throwable.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        // A cancelled request is also reported as an error, with the cancellation
                        // exception's message.
                        Listenter.Error(e.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        });
        thread.start();

    }

}
