/*
 * Submits an arrival time and license image for a Letter_Oid, reporting back via CommonListener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IOkCarToBiz {
    void submit(String Letter_Oid, String Arrive_DateTime, String License_Img, CommonListener Listenter);
}
