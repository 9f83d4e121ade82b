/*
 * Contract the presenter calls to load one page of records asynchronously.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface InComePayDetailBiz {
    void InComePAy(int page, CommonListener Listener);
}
