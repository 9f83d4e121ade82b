/*
 * Loads one page of records from the server and reports the outcome through a CommonListener. The
 * request is built and posted from a new worker thread. It sends a JSON envelope with the shared
 * token, a fixed page size of 10, the page number the caller passes, and an empty
 * TransportDataBean as the filter, all to Constants.GetTransport. The server reply is unwrapped
 * with JsonUtils.parseReturnsParameter. The caller gets either the raw data-value string or an
 * error message, and parsing that data is left to the caller.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.model;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean.TransportDataBean;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InComePayDetail implements InComePayDetailBiz {

    @Override
    public void InComePAy(final int page, final CommonListener Listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetTransport);
                TransportDataBean dataBean = new TransportDataBean();
                //传递给后台的数据
                try {
                    // The body is one envelope. It holds the token, a limit of 10 rows, the
                    // requested page and the serialised empty filter, and it is added as a single
                    // unnamed body parameter.
                    DataRequestData requestData = new DataRequestData();
                    requestData.setToken(Constants.RequestData.getToken());
                    requestData.setLimit(10);
                    requestData.setPage(page);
                    requestData.setData(JsonUtils.toJsonData(dataBean));
                    params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.http().post(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(CancelledException cancelledException) {
                    }

                    // Any transport failure reaches the listener as one fixed network error
                    // message, whatever the throwable was.
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Listener.Error("请求错误，请检查网络！");
                    }

                    @Override
                    public void onFinished() {

                    }

                    // The reply is an envelope whose isSuccess flag chooses the path: on success
                    // the listener gets the unparsed data-value string, and otherwise it gets the
                    // server's error text.
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.e("SelectCarActivity------>>请求成功" + data);
                        try {
                            ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(data);
                            if (returnsParameter.isSuccess()) {
                                Listener.Success(returnsParameter.getDataValue());
                            } else {
                                Listener.Error(returnsParameter.getErrorText());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Listener.Error("数据解析失败！");
                        }
                    }
                });
            }
        }).start();
    }
}
