/*
 * Holds one delivery record as public fields, almost all strings, named like the JSON keys
 * The_goodsBiz sends when creating an order, plus a nested list of order entries; it is
 * Serializable so records can go through Java serialization.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.bean.OrderBean;

import java.io.Serializable;
import java.util.List;

public class DeliveryBean implements Serializable{

    /**
     * Fixed version id; serialized data written under a different value is rejected when read.
     */
    private static final long serialVersionUID = 1L;

    public String Arrive_DateTime;
    public String Ticket_Key;
    public String Arrive_Name;
    public String Leave_Name;
    /**
     * Fees, weights and counts are kept as text, so callers parse them before arithmetic.
     */
    public String Total_Fee;
    public String Service_Mode;
    public String IsDelegate;
    public String Pay_Type;
    public String Deliver_Status;
    public String Operate_Org;
    public String Company_Oid;
    public String Leave_DateTime;
    public String Deliver_DateTime;
    public String Goods_Weight;
    public String SendMan_Address;
    public String Bulk_Weight;
    public String ReceiveAreaCity;
    public String Operate_Name;
    public String Operate_DateTime;
    public String ReceiveCity;
    public String SendProvince;
    public String ReceiveMan_Tel;
    public String SendCity;
    public String SendMan_Tel;
    public String SendMan_Name;
    public String SendAreaCity;
    public String ReceiveMan_Name;
    public String ReceiveMan_Address;
    public String Ticket_No;
    public String All_Ticket_No;
    public String Goods_Breed;
    public String Goods_Num;
    public String Deliver_Status_Oid;
    public String DayTime;
    public String Goods_Casing;
    public String Letter_Oid;
    public String ReceiveProvince;
    /**
     * Each OrderBean in this list must itself be serializable for a DeliveryBean to serialize.
     */
    public List<OrderBean> OrderState;

}
