/*
 * Callbacks OrderInfoPresener drives: it reads the key, brackets the request with show and heid,
 * then reports Error or Success.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

/**
 * 运单详情
 */
public interface IOrderInfoView {

    String getTicket_Key();//运单主键

    void show();

    void heid();

    void Error(String str);

    void Success(DeliveryBean bean);
}
