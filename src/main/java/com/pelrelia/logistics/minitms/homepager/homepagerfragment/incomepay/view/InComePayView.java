/*
 * Callbacks the income/pay presenter uses: the start time, end time and near-date inputs it reads,
 * show and hide around the request, and the result or error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean.InComePayBean;

public interface InComePayView {
    String getTime();

    String getStarTime();

    String getEndTime();

    String getLetter_Type_Oid();

    int getNearDate();

    void show();

    void hide();

    void Success(InComePayBean Bean);

    void Error(String message);
}
