/*
 * A reduced address record with key, name, phone, station and address text.
 */
package com.pelrelia.logistics.minitms.homepager.address.bean;

public class MyAddressBean
{

    public String Serial_Oid;
    public String Man_Name;
    public String Man_Tel;
    public String ManStation;
    public String Man_Address;
}
