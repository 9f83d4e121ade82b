/*
 * Uploads a base64 QR image to Constants.UploadQRCode and reports the outcome through a
 * CommonListener. submit starts a thread that wraps the image in a JSON object and stores that
 * text as the data of the shared Constants.RequestData. It then serializes the whole request into
 * the body and posts it with xUtils. The reply is parsed into a ReturnsParameter: a true success
 * flag passes its data value to Success, and every other outcome ends in Error with a message.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.model;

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

public class QRToBiz implements IQRToBiz {
    @Override
    public void submit(final String License_Img, final CommonListener Listenter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams Params = new RequestParams(Constants.UploadQRCode);
                JSONObject data = new JSONObject();
                try {
                    data.put("File_Type", "png");
                    data.put("License_Img", License_Img);
                    // Only the type is fixed, as png; size and name go out as empty strings.
                    data.put("File_Size", "");
                    data.put("File_Name", "");
                    // Writes into the shared Constants.RequestData, so the token and any other
                    // fields it already holds are sent with this data. Later requests built from
                    // that object also see this data until something replaces it.
                    Constants.RequestData.setData(
                            data.toString()
                    );
                    Params.addBodyParameter(null, JsonUtils.toJsonData(Constants.RequestData));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The post goes out even when building the body threw, because each catch above
                // only prints the trace and falls through to here.
                x.http().post(Params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                        // Cancellation and transport errors both reach Error with the exception's
                        // message, which can be null.
                        Listenter.Error(arg0.getMessage());
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        Listenter.Error(arg0.getMessage());
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            // If the reply cannot be parsed, the trace is printed and the listener
                            // gets Error with 数据解析失败！.
                            ReturnsParameter mParameter = JsonUtils.parseData(arg0, ReturnsParameter.class);
                            // The server's success flag picks the branch: the data value goes to
                            // Success, the server's error text to Error.
                            if (mParameter.isSuccess()) {
                                Listenter.Success(mParameter.getDataValue());
                            } else {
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
                });
            }
        }).start();
    }
}
