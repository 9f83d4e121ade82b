/*
 * Holds the history waybill report totals, most of them as strings, plus the per-day breakdown
 * list.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean;

import java.util.List;

public class HistoryWayBillBean {

	public String CarTicket_Count;

	public String Total_Income;

	public String TotalGoods_Weight;

	public String DelegateTicket_Count;

	public String TotalBulk_Weight;

	public String TotalGoods_Num;

	public String TotalTicket_Count;

	public List<DetailList> DetailList;

}
