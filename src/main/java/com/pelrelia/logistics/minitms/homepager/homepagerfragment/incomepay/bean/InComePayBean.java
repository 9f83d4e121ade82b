/*
 * Plain data holder for income, pay and profit totals, plus a list of per-day DetailListBean rows.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean;

import java.util.List;

public class InComePayBean {

	public double Total_Income;
	public double Profit;
	public double Car_Profit;
	public double Delegate_Profit;

	public double Total_Pay;
	public List<DetailListBean> DetailList;
}
