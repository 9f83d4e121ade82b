package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IHistoryWayBillBiz {
	
	  /**
	   * Results come back through listener, not through a return value.
	   */
	  public void HistoryWayBill(int page, String limit, String beginDate, String endDate, int nearDate, CommonListener listener);
}
