/*
 * Declares one operation that takes a new waybill's sender, receiver, goods, service and payment
 * fields, mostly as strings with serviceMode as an int, and reports the outcome to a
 * CommonListener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.modle;

import com.pelrelia.logistics.minitms.utils.CommonListener;

/**
 *  出库管理: 校验并提交新运单
 */
public interface IThe_goodsBiz {

    /**
     * Returns nothing, so the caller learns the result only through listener.
     */
    void submit(String waybill, String consignee, String phone, String receivingArea,
                String deliverCityText, String deliverAreaText, String address, String consignee1, String phone1,
                String delivery, String deliverCityText1, String deliverAreaText1, String address1,
                String nameOfThe, String packaging, String numberOf, String amountOf,
                String heavy, int serviceMode, String payType, String money, String licenseImg, String ischeck, CommonListener listener);
}
