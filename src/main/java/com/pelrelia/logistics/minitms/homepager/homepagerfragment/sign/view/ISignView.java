/*
 * Order-list screen contract for SignPresenter: dialog and result callbacks, plus getters for the
 * query's dates, status type, page and day window.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

public interface ISignView {
    void showDidalog();

    void hideLoading();

    void Error(String error);

    void Success(List<DeliveryBean> deliveryList);

    String getStarTime();

    String getType();

    String getTime();

    int getNumber_pager();

    int getNearDate();

    String getEndTime();
}
