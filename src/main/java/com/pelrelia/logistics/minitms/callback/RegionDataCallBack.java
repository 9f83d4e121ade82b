/*
 * Callback for region data, delivered either on its own or with a type string the receiver can
 * branch on.
 */
package com.pelrelia.logistics.minitms.callback;

public interface RegionDataCallBack {
    void onRegionData(Object obj);
    void onRegionDataByTag(Object obj,String type);
}
