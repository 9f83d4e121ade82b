package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IHistoryWayBillBiz {
	
	  /**
	   * Results come back through Listenter, not through a return value.
	   */
	  public void HistoryWayBill(int getPage, String getLimit, String getBeginDate, String getEndDate, int getSelect, CommonListener Listenter);
}
