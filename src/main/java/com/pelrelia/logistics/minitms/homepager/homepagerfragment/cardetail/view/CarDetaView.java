/*
 * Callbacks CarDetaPresenter uses to drive the screen: the loading dialog, the id lookup, the
 * error message and the parsed result.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.bean.CarDetaBean;

public interface CarDetaView {
    void showDidalog();
    void hideLoading();
    String getCarID();
    void Error(String message);
    void Success(CarDetaBean Bean);
}
