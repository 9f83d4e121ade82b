/*
 * Requests income/pay data from the server and reports the raw reply to a CommonListener.
 * IInComePay starts a background thread that builds the JSON body and posts it to
 * Constants.GetCapacity. The body is built from the shared Constants.RequestData envelope, which
 * is mutated here, so its Data and Company_Oid fields hold this request's values afterwards. The
 * server reply is parsed into ReturnsParameter, and exactly one of listener.Success or
 * listener.Error is called for each callback that reaches onSuccess, onError or onCancelled.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.model;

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

public class InComePayBiz implements IInComePayToBiz {

    @Override
    public void IInComePay(final String startime, final String endtime, final int nearDate, final CommonListener listener) {
        // The body is assembled and the post is issued off the calling thread; the method itself
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams mParams = new RequestParams(Constants.GetCapacity);
                try {
                    JSONObject Data = new JSONObject();
                    Data.put("BeginDate", startime);
                    Data.put("EndDate", endtime);
                    Data.put("NearDate", nearDate);
                    // Data is stored as a JSON string inside the envelope, so the final body nests
                    // one JSON document as a string field of another.
                    Constants.RequestData.setData(Data.toString());
                    // Overwrites the shared envelope's Company_Oid on every call; any other caller
                    // using Constants.RequestData sees this value afterwards.
                    Constants.RequestData.setCompany_Oid("000000");
                    // The whole envelope is sent as a single unnamed body parameter. If
                    // serialization throws, only the trace is printed and the post below still
                    // runs with whatever was added so far.
                    mParams.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
                } catch (JsonGenerationException e2) {
                    e2.printStackTrace();
                } catch (JsonMappingException e2) {
                    e2.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                x.http().post(mParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ReturnsParameter mParameter = JsonUtils.parseData(result, ReturnsParameter.class);
                            if (mParameter.isSuccess()) {
                                // A successful reply with a null or empty DataValue is turned into
                                // an Error carrying a no-records message, so Success always
                                // receives non-empty text.
                                if (mParameter.getDataValue() != null && !mParameter.getDataValue().equals("")) {
                                    listener.Success(mParameter.getDataValue());
                                } else {
                                    listener.Error("没有收支记录！");
                                }
                            } else {
                                // A reply flagged as unsuccessful forwards the server's own error
                                // text unchanged.
                                listener.Error(mParameter.getErrorText());
                            }
                        } catch (JsonParseException e1) {
                            e1.printStackTrace();
                            listener.Error("数据解析失败！");
                        } catch (JsonMappingException e1) {
                            e1.printStackTrace();
                            listener.Error("数据解析失败！");
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            listener.Error("数据解析失败！");
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors and cancellation both pass the exception message straight
                        // to Error; onFinished adds nothing, so no extra callback follows.
                        listener.Error(ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        listener.Error(cex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                    }

                });
            }
        }).start();

    }
}
