/*
 * Sends an arrival submission to the Constants.ArriveCar endpoint and turns the reply into
 * listener calls. submit starts a new thread that builds a JSON payload (Letter_Oid,
 * Arrive_DateTime and a nested Images object), stores it in the shared Constants.RequestData
 * wrapper, serializes that wrapper with JsonUtils as the body, and posts it through xUtils. The
 * reply is parsed into ReturnsParameter. A true success flag leads to Listenter.Success with the
 * data value. A false flag, a parse failure, a network error or a cancellation each lead to
 * Listenter.Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.model;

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

public class OkCarToBiz implements IOkCarToBiz {
    @Override
    public void submit(final String Letter_Oid, final String Arrive_DateTime,final String License_Img, final CommonListener Listenter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The body parameter is added at the end of the try block, so it is attached only
                // if building and serializing the JSON both succeed.
                RequestParams Params=new RequestParams(Constants.ArriveCar);
                JSONObject data=new JSONObject();
                JSONObject Images=new JSONObject();
                try {
                    // The file type is fixed to png and the size and name are sent empty; only
                    // License_Img carries a value from the caller.
                    Images.put("File_Type","png");
                    Images.put("License_Img",License_Img);
                    Images.put("File_Size","");
                    Images.put("File_Name","");
                    data.put("Letter_Oid",Letter_Oid);
                    data.put("Arrive_DateTime",Arrive_DateTime);
                    data.put("Images",Images);
                    // Constants.RequestData is one shared object: its data and company fields are
                    // overwritten on every submit before it is serialized.
                    Constants.RequestData.setData(data.toString());
                    Constants.RequestData.setCompany_Oid("000000");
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
                // A checked exception in the block above is only printed, so control still reaches
                // this post.
                x.http().post(Params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ReturnsParameter mParameter = null;
                        try {
                            mParameter = JsonUtils.parseData(result,ReturnsParameter.class);
                            // Success is decided by the flag inside the parsed reply, not by the
                            // HTTP callback alone.
                            if(mParameter.isSuccess())
                            {
                                Listenter.Success(mParameter.getDataValue());
                            }else
                            {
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
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Transport errors and cancellations pass the throwable's own message to
                        // the listener instead of a server ErrorText.
                        Listenter.Error(ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Listenter.Error(cex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                    }
                });

            }
        }).start();

    }
}
