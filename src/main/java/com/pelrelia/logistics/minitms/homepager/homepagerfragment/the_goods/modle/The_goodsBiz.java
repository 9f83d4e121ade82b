/*
 * Validates a new-order form and, only when every check passes, posts it to the order-creation
 * endpoint from a background thread. Checks run in a fixed order and stop at the first failure,
 * which is reported once through CommonListener.Error without any network call. Accepted values go
 * into a JSON data object nested as text inside an outer request that also carries a company id,
 * the shared token and a database type. The reply is parsed into ReturnsParameter and routed to
 * Success or Error, and parse, network and cancellation failures also end in Error.
 */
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

    /**
     * Parameters ending in 1 are the sender's and the others the receiver's, as the key mapping
     * below shows; for example, consignee1 becomes SendMan_Name and consignee becomes
     * ReceiveMan_Name.
     */
    @Override
    public void submit(final String waybill, final String consignee, final String phone, final String receivingArea,
                       final String deliverCityText, final String deliverAreaText, final String address, final String consignee1, final String phone1,
                       final String delivery, final String deliverCityText1, final String deliverAreaText1, final String address1,
                       final String nameOfThe, final String packaging, final String numberOf, final String amountOf,
                       final String heavy, final int serviceMode, final String payType, final String money, final String licenseImg, final String ischeck, final CommonListener listener) {


        // An empty waybill is rejected only when getIsAutoNo() returns exactly "否"; a null or any
        // other value lets it through.
        if (Constants.RequestData.getIsAutoNo() != null&& Constants.RequestData.getIsAutoNo().equals("否")&&TextUtils.isEmpty(waybill)) {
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
            // The request is built and posted on a new thread only after every check above has
            // passed.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    RequestParams mParams = new RequestParams(Constants.NewOrder);
                    JSONObject action = new JSONObject();
                    JSONObject data = new JSONObject();
                    JSONObject Images = new JSONObject();
                    try {
                        // An empty waybill is still sent as an empty string, while any null
                        // argument is dropped because org.json removes a key that is put with a
                        // null value.
                        data.put("Ticket_No", waybill);//运单号
                        data.put("SendMan_Name", consignee1);//发货人
                        data.put("SendMan_Tel", phone1);//发货人电话
                        data.put("SendProvince", delivery);//发货区域
                        data.put("ReceiveCity", deliverCityText);//收货区域（市）
                        data.put("ReceiveAreaCity", deliverAreaText);//收货区域(县/区)
                        data.put("SendMan_Address", address1);//发货人地址
                        data.put("ReceiveMan_Name", consignee);//收货人
                        data.put("ReceiveMan_Tel", phone);//收货人手机号码
                        data.put("ReceiveProvince", receivingArea);//收货区域
                        data.put("SendCity", deliverCityText1);//发货区域（市）
                        data.put("SendAreaCity", deliverAreaText1);//发货区域（县/区）
                        data.put("ReceiveMan_Address", address);//收货人地址
                        data.put("Goods_Breed", nameOfThe);//品名
                        data.put("Goods_Casing", packaging);//包装
                        data.put("Goods_Num", numberOf);//件数
                        data.put("Goods_Weight", heavy);//重量
                        data.put("Bulk_Weight", amountOf);//方量
                        // serviceMode is the only form value sent as a JSON number; all others are
                        // strings.
                        data.put("Service_Mode", serviceMode);//送货方式
                        data.put("Pay_Type", payType);//付款方式
                        data.put("Total_Fee", money);//金额
                        data.put("IsDelegate", ischeck);
                        // The image travels in its own nested object with a fixed png file type,
                        // and licenseImg is passed through as given.
                        Images.put("File_Type", "png");
                        Images.put("License_Img", licenseImg);
                        data.put("GetGoodsImages", Images);//图片
                        // Data is stored as its JSON text, so the server must parse the string
                        // again, and GetGoodsImages arrives inside that text.
                        action.put("Data", data.toString());
                        action.put("Company_Oid", "000000");
                        action.put("Token", Constants.RequestData.getToken());
                        action.put("DataBaseType", "0");
                    }catch (JSONException e1){
                        e1.printStackTrace();
                    }
                    // As in the delivery requests, a null parameter name makes the JSON text the
                    // raw request body.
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
                                // A malformed reply is reported with a fixed parse-failure message
                                // instead of only being printed.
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
                            // Network errors pass the throwable's own message through unchanged,
                            // and that message may be null.
                            listener.Error(throwable.getMessage());
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                            // Cancellation is reported as an error too, carrying the exception's
                            // message.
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
