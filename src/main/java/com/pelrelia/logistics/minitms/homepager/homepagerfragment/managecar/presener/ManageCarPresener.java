/*
 * Loads one page of saved vehicles for an IManageCarView. It wraps an empty SelectCarBean as the
 * query data inside a DataRequestData that carries the token, the page size and the view's current
 * page, and posts that JSON as the raw body to GetCars. The reply is parsed into ReturnsParameter;
 * on success its data value becomes a list of ManageCarBean handed to view.Success, otherwise a
 * message goes to view.Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.presener;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.view.IManageCarView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.bean.SelectCarBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ManageCarPresener {
    private IManageCarView view;
    /**
     * Page size sent as the limit on every request; it does not change after construction.
     */
    private int limit = 10;

    public ManageCarPresener(IManageCarView view) {
        this.view = view;
    }

    /**
     * 查询常用车辆（第 view.getPager() 页，每页10条）
     */
    public void getManageCar() {
        RequestParams params = new RequestParams(Constants.GetCars);
        // Any failure while building the body is only printed and the post still goes out; if it
        // happens before addBodyParameter, the request carries no body.
        try {
            DataRequestData requestData = new DataRequestData();
            requestData.setToken(Constants.RequestData.getToken());
            requestData.setLimit(limit);
            requestData.setPage(view.getPager());
            requestData.setData(JsonUtils.toJsonData(new SelectCarBean()));
            params.addBodyParameter(null, JsonUtils.toJsonData(requestData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("ManageCarPresener------>>请求成功" + data);
                try {
                    ReturnsParameter returnsParameter = JsonUtils.parseReturnsParameter(data);
                    // A parsed reply with isSuccess false passes the server text to the view; any
                    // exception while parsing becomes one generic message.
                    if (returnsParameter.isSuccess()) {
                        view.Success(JsonUtils.parseManageCarBean(returnsParameter.getDataValue()));
                    } else {
                        view.Error(returnsParameter.getErrorText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.Error("数据解析失败！");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Every transport failure gets the same network message, and the throwable itself
                // is dropped.
                view.Error("请求错误，请检查网络！");
            }

            // Cancellation calls neither view method, so the view hears nothing for a cancelled
            // load.
            @Override
            public void onCancelled(CancelledException cancelledException) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
