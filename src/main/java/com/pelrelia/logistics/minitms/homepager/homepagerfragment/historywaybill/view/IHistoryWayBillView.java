/*
 * Supplies the query inputs for HistoryWayBillPresenter (page, limit as text, begin and end dates,
 * near-date count) and receives its results.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean.HistoryWayBillBean;

public interface
IHistoryWayBillView {
	int getPage();
	String getLimit();
	String getBeginDate();
	String getEndDate();
	int getNearDate();
	void showLoading();
	void hideLoading();
	void Error(String error);
	
	void Success(HistoryWayBillBean bean);
	
}
