/*
 * Contract the dispatch presenter reads its request fields from, all as strings, and calls back to
 * show or hide progress and to report the outcome.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.view;

public interface ISelectCompanyView {

    String getDriver();

    String getLetter_Type_Oid();

    String getShuttle_Fee();

    String getThreeOrg_Key();

    String getDriver_Tel();

    void show();

    void dismiss();

    void Error(String s);

    void Success(String s);

    String getFile_Type();

    String getFile_Size();

    String getFile_Name();

    String getLicense_Img();

    String getAll_Ticket_No();
}
