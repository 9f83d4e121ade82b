/*
 * Carries a contact's name, phone and address parts as public strings, with no logic.
 */
package com.pelrelia.logistics.minitms.homepager.address.address.bean;

public class AddreaaBean
{
    public String Man_Name;
    public String Man_Tel;
    public String ManProvince;
    public String ManStation;
    public String Man_Address;
    public String ManStation_Area;
}
