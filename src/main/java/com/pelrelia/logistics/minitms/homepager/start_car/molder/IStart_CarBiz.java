/*
 * Contract for the order query and order delete calls, each answering through a CommonListener.
 */
package com.pelrelia.logistics.minitms.homepager.start_car.molder;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IStart_CarBiz {
    //查询订单
    void SelectFrom(String startime,String endtime,int Number_pager,int NearDate,CommonListener listener);
    //删除订单
    void DelectOrder(String Ticket_Key,CommonListener listener);

}
