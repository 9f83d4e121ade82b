/*
 * Contract for the two shipment queries; both report asynchronously through the given
 * CommonListener instead of returning data.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface ICarToBiz {
    void SelectFrom(String time, String startime,String endtime,int Number_pager ,int NearDate , String Letter_Type_Oid,CommonListener listener);
    void selectOrinfo(String Letter_Oid  ,CommonListener listener);
}
