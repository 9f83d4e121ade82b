/*
 * Holds one company record as public strings. It is Serializable, so whole records can travel as
 * Intent extras.
 */
package com.pelrelia.logistics.minitms.homepager.companymanage.bean;

import java.io.Serializable;

public class LogisticsCompanyDataValueBean implements Serializable {

    public String Org_Type_Oid;
    public String Operate_Org;
    public String Operate_DateTime;
    public String Org_Key;
    public String Org_Type;
    public String Operate_Name;
    public String Org_Name;
    public String Contact_Name;
    public String Contact_Tel;
}
