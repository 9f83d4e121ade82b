/*
 * Contract for fetching one page of waybill records, with the result or an error reported through
 * the listener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

/**
 * 运单明细查询接口
 */

public interface IWaybill_detailsBiz {
    void select(int Page, int Limit,String Ticket_Key, CommonListener Listener);
}
