/*
 * A serializable record of one shipment row, kept as plain public strings: fees, counts and dates
 * are all text, so the adapter prints them unchanged and compares the type code by string
 * equality.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean;

import java.io.Serializable;

public class CarToBean implements Serializable {

    public String Total_Fee;
    public String Driver_Tel;
    public String Leave_DateTime;
    public String Title_Name;
    public String Ticket_Count;
    public String Goods_Num;
    public String Goods_Weight;
    public String Shuttle_Fee;
    public String Operate_DateTime;
    public String Operate_Org;
    public String Operate_Name;
    public String Leave_Name;
    public String Driver;
    public String Letter_Type_Oid;
    public String Letter_Oid;
    public String CarCode;

}
