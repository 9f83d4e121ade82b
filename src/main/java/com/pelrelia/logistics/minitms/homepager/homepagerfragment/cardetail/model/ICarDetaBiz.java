/*
 * Fetches the details for one id and reports the result to a listener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface ICarDetaBiz {
    void CarDetaInfo(String Car_Id, CommonListener listener);
}
