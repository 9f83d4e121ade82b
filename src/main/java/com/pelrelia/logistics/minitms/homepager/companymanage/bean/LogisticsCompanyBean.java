/*
 * Holds a company's key, name, contact name and contact phone.
 */
package com.pelrelia.logistics.minitms.homepager.companymanage.bean;

public class LogisticsCompanyBean {
    public String Org_Key;
    public String Org_Name;
    public String Contact_Name;
    public String Contact_Tel;
}
