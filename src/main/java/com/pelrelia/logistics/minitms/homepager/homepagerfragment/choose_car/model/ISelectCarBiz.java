/*
 * Callback for handing a vehicle record chosen on one screen to whatever object registered to
 * receive it.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.model;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;

public interface ISelectCarBiz {

	/**
	 * 将选中的车辆信息回调出去
	 */
	public void setSelectCar(ManageCarBean car);
	
}
