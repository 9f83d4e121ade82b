/*
 * Loads and saves the goods details of one waybill. select posts the Ticket_Key held in the static
 * mUpdataGoodsBean to Constants.GetOrder. submit validates the form values, merges them with the
 * key and city fields kept in that same bean, and posts the result to Constants.UpdateOrder. Both
 * methods build a body of Data, Token and Company_Oid on a new thread and share post, which turns
 * the reply into a Success or Error call. The static bean must therefore be filled before either
 * method is called.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.modle;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.bean.UpdataGoodsBean;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改物品信息
 *
 */
public class UpdateGoogsBiz implements   IUpdateGoogsBiz{
    /**
     * 正在修改的运单: Ticket_Key 与收发货的市、区不在 submit 的参数里,
     * 由 UpdateGoogsActivity 填入 (select 按其 Ticket_Key 载入运单)
     */
    public static UpdataGoodsBean mUpdataGoodsBean = new UpdataGoodsBean();

    @Override
    public void select(CommonListener listener) {
        // Read on the calling thread, so the request uses the key as it was at call time even if
        // the shared bean changes before the thread runs.
        final String Ticket_Key = mUpdataGoodsBean.Ticket_Key;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(Constants.GetOrder);
                JSONObject obj = new JSONObject();
                // Data is nested as a string inside obj, so the body's Data field holds JSON text.
                // Unlike the statistics query, Constants.RequestData is only read here for the
                // token and is not modified.
                JSONObject Data = new JSONObject();
                try {
                    Data.put("Ticket_Key", Ticket_Key);
                    obj.put("Data", Data.toString());
                    obj.put("Token", Constants.RequestData.getToken());
                    obj.put("Company_Oid", "000000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.addBodyParameter(null, obj.toString());
                post(params, listener);
            }
        }).start();
    }

    @Override
    public void submit(String waybill, String consignee, String phone, String receivingArea, String address, String consignee1, String phone1, String delivery, String address1, String nameOfThe, String packaging, String numberOf, String amountOf, String heavy, boolean ischenk4, boolean ischenk5, boolean ischeck, boolean ischeck1, boolean ischeck2, String money, boolean yes, CommonListener listener) {
        // Checks run in this order and stop at the first failure. That failure is reported through
        // listener.Error synchronously, and no request is sent.
        if (TextUtils.isEmpty(mUpdataGoodsBean.Ticket_Key)) {
            listener.Error("运单信息错误");
        } else if (Constants.RequestData.getIsAutoNo() != null && Constants.RequestData.getIsAutoNo().equals("否") && TextUtils.isEmpty(waybill)) {
            listener.Error("请输入运单号");
        } else if (TextUtils.isEmpty(consignee1)) {
            listener.Error("请输入发货人");
        } else if (TextUtils.isEmpty(phone1)) {
            listener.Error("请输入发货电话");
        } else if (!ContextUtil.isMobileNO(phone1)) {
            listener.Error("请输入正确的电话号码");
        } else if (TextUtils.isEmpty(delivery)) {
            listener.Error("请输入发货区域");
        } else if (TextUtils.isEmpty(consignee)) {
            listener.Error("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            listener.Error("请输入收货人手机号码");
        } else if (!ContextUtil.isMobileNO(phone)) {
            listener.Error("请输入正确的电话号码");
        } else if (TextUtils.isEmpty(receivingArea)) {
            listener.Error("请输入收货区域（省市）");
        } else if (TextUtils.isEmpty(numberOf)) {
            listener.Error("请输入货物件数");
        } else if (!numberOf.matches("\\d{1,9}") || Integer.valueOf(numberOf) > 30000) {
            listener.Error("物品件数不能大于30000");
        } else if (TextUtils.isEmpty(money)) {
            listener.Error("请选择付款金额");
        } else if (TextUtils.isEmpty(heavy) && TextUtils.isEmpty(amountOf)) {
            listener.Error("重量方量至少填写一个！");
        } else {
            // A fresh bean is built, so the shared mUpdataGoodsBean is left unchanged. Provinces
            // come from the form, while cities and areas are copied from the shared bean.
            final UpdataGoodsBean bean = new UpdataGoodsBean();
            bean.Ticket_Key = mUpdataGoodsBean.Ticket_Key;
            bean.Ticket_No = waybill;
            bean.SendMan_Name = consignee1;
            bean.SendMan_Tel = phone1;
            bean.SendProvince = delivery;
            bean.SendCity = mUpdataGoodsBean.SendCity;
            bean.SendAreaCity = mUpdataGoodsBean.SendAreaCity;
            bean.SendMan_Address = address1;
            bean.ReceiveMan_Name = consignee;
            bean.ReceiveMan_Tel = phone;
            bean.ReceiveProvince = receivingArea;
            bean.ReceiveCity = mUpdataGoodsBean.ReceiveCity;
            bean.ReceiveAreaCity = mUpdataGoodsBean.ReceiveAreaCity;
            bean.ReceiveMan_Address = address;
            bean.Goods_Breed = nameOfThe;
            bean.Goods_Casing = packaging;
            bean.Goods_Num = numberOf;
            bean.Goods_Weight = heavy;
            bean.Bulk_Weight = amountOf;
            bean.Service_Mode = ischenk5 ? "1" : "0";//0 送货上门, 1 客户自提
            // ischeck1 takes precedence over ischeck2: with both true the type is "到付", and with
            // neither it is "现付".
            bean.Pay_Type = ischeck1 ? "到付" : ischeck2 ? "回单付" : "现付";
            bean.Total_Fee = money;
            bean.IsDelegate = yes ? "1" : "0";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RequestParams params = new RequestParams(Constants.UpdateOrder);
                    JSONObject obj = new JSONObject();
                    try {
                        // toJsonData returns JSON text that becomes the string value of Data; its
                        // IOException is caught below.
                        obj.put("Data", JsonUtils.toJsonData(bean));
                        obj.put("Token", Constants.RequestData.getToken());
                        obj.put("Company_Oid", "000000");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    params.addBodyParameter(null, obj.toString());
                    post(params, listener);
                }
            }).start();
        }
    }

    /**
     * 发出请求, 成功时交回 DataValue, 失败时交回 ErrorText
     */
    private void post(RequestParams params, final CommonListener listener) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A reply that cannot be parsed is reported as "数据错误".
                    ReturnsParameter mParameter = JsonUtils.parseReturnsParameter(result);
                    if (mParameter.isSuccess()) {
                        // Unlike the statistics query, a null or empty DataValue is still passed
                        // on as a success.
                        listener.Success(mParameter.getDataValue());
                    } else {
                        listener.Error(mParameter.getErrorText());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.Error("数据错误");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failure and cancellation both give the same fixed message, so the
                // exception's details are not passed on.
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
}
