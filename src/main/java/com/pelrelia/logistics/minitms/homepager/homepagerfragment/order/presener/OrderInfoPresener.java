/*
 * Loads one waybill by its key and hands it to an IOrderInfoView. getOrderInfo shows the view's
 * wait indicator and reads the key from the view. It then builds a JSON body of Data, Token and
 * Company_Oid and posts it to Constants.GetOrder with xUtils. Every callback outcome except
 * onFinished first calls heid, then calls either Success with the first returned waybill or Error
 * with a message, so the indicator is dismissed once per request. The view, fixed at construction,
 * is the only state.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.presener;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.bean.OrderBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.view.IOrderInfoView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 运单详情: 按 Ticket_Key 查询运单 (GetOrder)
 */
public class OrderInfoPresener {

    private IOrderInfoView view;

    public OrderInfoPresener(IOrderInfoView view) {
        this.view = view;
    }

    public void getOrderInfo() {
        view.show();
        // The key is read on the calling thread before the worker starts, and the anonymous
        // classes capture it as a final local.
        final String Ticket_Key = view.getTicket_Key();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetOrder);
                JSONObject obj = new JSONObject();
                JSONObject Data = new JSONObject();
                try {
                    Data.put("Ticket_Key", Ticket_Key);
                    // Data is stored as a JSON string inside the outer object, not as a nested
                    // object, so the server receives the inner key object already serialized as
                    // text.
                    obj.put("Data", Data.toString());
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole JSON text is sent as a single unnamed body parameter.
                params.addBodyParameter(null, obj.toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        view.heid();
                        try {
                            ReturnsParameter mParameter = JsonUtils.parseReturnsParameter(result);
                            // A reply the server marks as failed shows its own error text and
                            // never reaches Success.
                            if (!mParameter.isSuccess()) {
                                view.Error(mParameter.getErrorText());
                                return;
                            }
                            DeliveryBean bean = parseOrder(mParameter.getDataValue());
                            if (bean == null) {
                                view.Error("未找到该运单");
                                return;
                            }
                            // An absent step list is replaced by an empty one, so the view can
                            // bind OrderState without a null check.
                            if (bean.OrderState == null) {
                                bean.OrderState = new ArrayList<OrderBean>();
                            }
                            view.Success(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.Error("运单数据错误");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        view.heid();
                        view.Error("请求失败！");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        view.heid();
                        view.Error("请求失败！");
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }).start();
    }

    /**
     * DataValue 是运单数组, 取第一条
     */
    private DeliveryBean parseOrder(String dataValue) throws Exception {
        // Only the first waybill in the array is used. An empty array gives null, which onSuccess
        // reports as 未找到该运单.
        List<DeliveryBean> list = JsonUtils.parseDeliveryList(dataValue);
        return list.isEmpty() ? null : list.get(0);
    }
}
