/*
 * Contract the delivery screen implements: it supplies the query range, page, near-date value and
 * ticket key, and receives loading state plus a list, a delete result or an error message.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

public interface The_DeliveryView {

    String getTime();

    String getStarTime();

    String getEndTime();

    void Error(String str);

    void Success(List<DeliveryBean> deliveryList);

    int getNumber_pager();

    int getNearDate();

    void showDidalog();

    void hideLoading();

    void Success(boolean b);

    String getTicket_key();
}
