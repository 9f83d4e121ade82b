/*
 * The full address record that MyAddressAdapter casts each list item to before showing it. It
 * implements Serializable, and every field is a public String, so instances can go through Java
 * serialization as they are.
 */
package com.pelrelia.logistics.minitms.homepager.address.bean;

import java.io.Serializable;

public class MyAddressDetavalueBean implements Serializable
{

    public String Hot;
    public String Man_Tel;
    public String Man_Name;
    public String Company_Oid;
    public String Operate_Name;
    public String Operate_DateTime;
    public String Man_Type;
    public String Serial_Oid;
    public String ManProvince;
    public String ManStation;
    public String ManStation_Area;
    public String Man_Address;
}
