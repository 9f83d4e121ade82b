package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.modle;

import android.text.TextUtils;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.ContextUtil;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class The_goodsBiz implements IThe_goodsBiz{

    @Override
    public void submit(final String getWaybill, final String getConsignee, final String getPhone, final String getReceiving_area,
                       final String getDeliver_City_text, final String getDeliver_Area_text, final String getAddress, final String getConsignee1, final String getPhone1,
                       final String getDelivery, final String getDeliver_City_text1, final String getDeliver_Area_text1, final String getAddress1,
                       final String getName_of_the, final String getPackaging, final String getNumber_of, final String getAmount_of,
                       final String getHeavy, final int getElivery, final String getCash, final String getMoney, final String getImag, final String ischeck, final CommonListener listener) {


        if (Constants.RequestData.getIsAutoNo() != null&& Constants.RequestData.getIsAutoNo().equals("否")&&TextUtils.isEmpty(getWaybill)) {
            listener.Error("请输入运单号");
        } else if (TextUtils.isEmpty(getConsignee1)) {
            listener.Error("请输入发货人");
        } else if (TextUtils.isEmpty(getPhone1)) {
            listener.Error("请输入发货电话");
        } else if (!ContextUtil.isMobileNO(getPhone1)) {
            listener.Error("请输入正确的电话号码");
        } else if (TextUtils.isEmpty(getDelivery)) {
            listener.Error("请输入发货区域");
        } else if (TextUtils.isEmpty(getConsignee)) {
            listener.Error("请输入收货人姓名");
        } else if (TextUtils.isEmpty(getPhone)) {
            listener.Error("请输入收货人手机号码");
        } else if (!ContextUtil.isMobileNO(getPhone)) {
            listener.Error("请输入正确的电话号码");
        } else if (TextUtils.isEmpty(getReceiving_area)) {
            listener.Error("请输入收货区域（省市）");
        } else if (TextUtils.isEmpty(getNumber_of)) {
            listener.Error("请输入货物件数");
        } else if (!getNumber_of.matches("\\d{1,9}") || Integer.valueOf(getNumber_of) > 30000) {
            listener.Error("物品件数不能大于30000");
        } else if (TextUtils.isEmpty(getMoney)) {
            listener.Error("请选择付款金额");
        } else if (TextUtils.isEmpty(getHeavy) && TextUtils.isEmpty(getAmount_of)) {
            listener.Error("重量方量至少填写一个！");
        } else {
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    RequestParams mParams = new RequestParams(Constants.NewOrder);
                    JSONObject action = new JSONObject();
                    JSONObject data = new JSONObject();
                    JSONObject Images = new JSONObject();
                    try {
                        data.put("Ticket_No", getWaybill);//运单号
                        data.put("SendMan_Name", getConsignee1);//发货人
                        data.put("SendMan_Tel", getPhone1);//发货人电话
                        data.put("SendProvince", getDelivery);//发货区域
                        data.put("ReceiveCity", getDeliver_City_text);//收货区域（市）
                        data.put("ReceiveAreaCity", getDeliver_Area_text);//收货区域(县/区)
                        data.put("SendMan_Address", getAddress1);//发货人地址
                        data.put("ReceiveMan_Name", getConsignee);//收货人
                        data.put("ReceiveMan_Tel", getPhone);//收货人手机号码
                        data.put("ReceiveProvince", getReceiving_area);//收货区域
                        data.put("SendCity", getDeliver_City_text1);//发货区域（市）
                        data.put("SendAreaCity", getDeliver_Area_text1);//发货区域（县/区）
                        data.put("ReceiveMan_Address", getAddress);//收货人地址
                        data.put("Goods_Breed", getName_of_the);//品名
                        data.put("Goods_Casing", getPackaging);//包装
                        data.put("Goods_Num", getNumber_of);//件数
                        data.put("Goods_Weight", getHeavy);//重量
                        data.put("Bulk_Weight", getAmount_of);//方量
                        data.put("Service_Mode", getElivery);//送货方式
                        data.put("Pay_Type", getCash);//付款方式
                        data.put("Total_Fee", getMoney);//金额
                        data.put("IsDelegate", ischeck);
                        Images.put("File_Type", "png");
                        Images.put("License_Img", getImag);
                        data.put("GetGoodsImages", Images);//图片
                        action.put("Data", data.toString());
                        action.put("Company_Oid", "000000");
                        action.put("Token", Constants.RequestData.getToken());
                        action.put("DataBaseType", "0");
                    }catch (JSONException e1){
                        e1.printStackTrace();
                    }
                    mParams.addBodyParameter(null,action.toString());
                    x.http().post(mParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ReturnsParameter mParameter = null;
                            try {
                                mParameter = JsonUtils.parseData(s, ReturnsParameter.class);
                                if (mParameter.isSuccess()) {
                                    listener.Success(mParameter.getDataValue());
                                } else {
                                    listener.Error(mParameter.getErrorText());
                                }
                            } catch (JsonParseException e) {
                                e.printStackTrace();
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
                        public void onError(Throwable throwable, boolean b) {
                            listener.Error(throwable.getMessage());
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                            listener.Error(e.getMessage());
                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                }
            }.start();
        }
    }
}
