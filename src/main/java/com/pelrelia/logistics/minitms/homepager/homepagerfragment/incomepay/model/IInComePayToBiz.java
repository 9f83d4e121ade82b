/*
 * Contract for requesting income/pay data for a date range, with the reply delivered through a
 * CommonListener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IInComePayToBiz {
    void IInComePay(String starTime, String endTime, int nearDate, CommonListener listener);
}
