/*
 * Declares the two delivery operations, a paged query and a delete by ticket key, both answering
 * asynchronously through a listener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IThe_DeliveryBiz {

    void SelectFrom(String time, String startime, String endtime, int Number_pager, int NearDate,The_DeliveryListener listener);

    void DelectOrder(String Ticket_Key,CommonListener listener);
}
