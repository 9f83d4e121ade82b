/*
 * Contract for a screen that lists deliveries: it supplies paging, keyword and date filters, and
 * receives a loading state, an error text, a delivery list or a boolean result.
 */
package com.pelrelia.logistics.minitms.homepager.start_car.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

public interface Start_CarView {
	/**显示加载框*/
	void showDidalog();
	/**隐藏加载框*/
	void hideLoading();
	/**错误信息反馈*/
	void Error(String error);

	int getNumber_pager();//页数
	String getTicket_key();//关键字
	int getNearDate();//时间
	String getStarTime();//起始时间
	String getEndTime();//结束时间

	void Success(List<DeliveryBean> deliveryList);

	void Success(boolean success);
}
