/*
 * Holds one day's entry of the history report: its date text and its ticket count.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean;

public class DetailList {

	public String DayTime;

	public int DayTicket_Count;
}
