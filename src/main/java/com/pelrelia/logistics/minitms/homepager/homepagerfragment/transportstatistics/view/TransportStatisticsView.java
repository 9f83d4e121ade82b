/*
 * Implemented by the statistics screen. The presenter reads the query inputs from it, toggles
 * loading around the request, and delivers either a parsed TransportStatisticsBean or an error
 * text.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.view;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean.TransportStatisticsBean;

public interface TransportStatisticsView {
    public int getPage();

    public String getLetter_Type_Oid();

    public String getLimit();

    public String getBeginDate();

    public String getEndDate();

    public int getNearDate();

    public void showLoading();

    public void hideLoading();

    public void Success(TransportStatisticsBean Bean);

    public void Error(String Meg);
}
