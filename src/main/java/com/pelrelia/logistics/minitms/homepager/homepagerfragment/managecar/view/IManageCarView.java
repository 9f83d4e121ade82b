/*
 * View contract for the saved-vehicle screen: it supplies the current page and a vehicle id, and
 * receives either an error text, a boolean result or one page of vehicles.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;

import java.util.List;

public interface IManageCarView {
    /**
     * 当前页号
     */
    int getPager();

    /**
     * 要删除的车辆编号
     */
    String getManageCarID();

    void Error(String error);

    void Success(boolean Success);

    /**
     * 一页常用车辆
     */
    void Success(List<ManageCarBean> Beanlist);
}
