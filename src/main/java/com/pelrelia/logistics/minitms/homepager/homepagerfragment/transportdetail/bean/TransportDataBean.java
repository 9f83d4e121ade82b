/*
 * Holds the waybill-type code as a single public field.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean;

public class TransportDataBean {

    public String Letter_Type_Oid;// 单号类型

}
