package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.modle;

import com.pelrelia.logistics.minitms.utils.CommonListener;

/**
 *  出库管理: 校验并提交新运单
 */
public interface IThe_goodsBiz {

    void submit(String getWaybill, String getConsignee, String getPhone, String getReceiving_area,
                String getDeliver_City_text, String getDeliver_Area_text, String getAddress, String getConsignee1, String getPhone1,
                String getDelivery, String getDeliver_City_text1, String getDeliver_Area_text1, String getAddress1,
                String getName_of_the, String getPackaging, String getNumber_of, String getAmount_of,
                String getHeavy, int getElivery, String getCash, String getMoney, String getImag, String ischeck, CommonListener listener);
}
