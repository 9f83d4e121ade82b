/*
 * Declares loading a waybill and submitting an edited one; both report back through a
 * CommonListener, not a return value.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.modle;

import com.pelrelia.logistics.minitms.utils.CommonListener;

/**
 * 修改物品信息: 载入运单, 提交修改
 */
public interface IUpdateGoogsBiz {

    /**
     * Takes no waybill key, so the order to load must be identified outside this call.
     */
    void select(CommonListener listener);

    void submit(String waybill, String consignee, String phone, String receivingArea, String address, String consignee1, String phone1, String delivery, String address1, String nameOfThe, String packaging, String numberOf, String amountOf, String heavy, boolean ischenk4, boolean ischenk5, boolean ischeck, boolean ischeck1, boolean ischeck2, String money, boolean yes, CommonListener listener);
}
