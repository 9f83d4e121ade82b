/*
 * The contract the waybill-details presenter reads its query from and reports back to; show and
 * heid bracket each request.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

public interface IWaybill_detailsView {
	int getPage();
	int getLimit();
	String getTicket_Key();
	
	void show();
	void heid();
	void Error(String error);
	
	void Success(List<DeliveryBean> list);
	
}
