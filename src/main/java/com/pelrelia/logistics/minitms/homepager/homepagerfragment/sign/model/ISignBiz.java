/*
 * Contract for the sign model: a paged order query and a sign-off submission, each reporting its
 * outcome through a CommonListener callback.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface ISignBiz {
    void SelectFrom(String staTime, String endTime,int Number_pager,int NearDate,String Type,CommonListener mlistener);

    void submit(String Ticket_Key,String Deliver_Name,String Deliver_DateTime,String File_Type,String File_Size,String File_Name,String License_Img,CommonListener mlistener);
}
