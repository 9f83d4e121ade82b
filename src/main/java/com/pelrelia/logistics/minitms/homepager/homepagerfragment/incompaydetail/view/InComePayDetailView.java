/*
 * Callbacks the presenter uses: a page number to request, then either the parsed list or an error
 * message.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.bean.InComePayDetailBean;

import java.util.List;

public interface InComePayDetailView {
    void Success(List<InComePayDetailBean> incomePayDetailBeanList);

    void Error(String Error);

    int getPage();
}
