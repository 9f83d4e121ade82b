/*
 * Plain data holder for one day's profit figures and its date text.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean;

public class DetailListBean {
	public double DayDelegate_Profit;
	public double DayCar_Profit;
	public double DayProfit;
	public String DayTime;
}
