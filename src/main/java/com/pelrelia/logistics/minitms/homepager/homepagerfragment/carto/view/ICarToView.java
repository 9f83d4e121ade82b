/*
 * Screen contract used by CarToPresenter: the getters supply query inputs, Success receives the
 * shipment list, success receives the single delivery detail, and Error receives any failure text.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

public interface ICarToView {
     void Success(List<CarToBean>list);
    void Error(String errorText);
    String getTime(); //当前时间
    String getStarTime();//上次时间
    String getEndTime();//最近
    void showDidalog();//等待
    void hideLoading();//消失
    /**
     * Sent as the Page value of the list request.
     */
    int getNumber_pager();
    int getNearDate();
    String getLetter_Type_Oid();
    String getLetter_Oid();//点点击传的运单号
    void success(DeliveryBean deliveryBean);
}
