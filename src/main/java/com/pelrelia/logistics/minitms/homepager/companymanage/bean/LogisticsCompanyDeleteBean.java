/*
 * Carries only an organisation key, as a single public string.
 */
package com.pelrelia.logistics.minitms.homepager.companymanage.bean;

public class LogisticsCompanyDeleteBean {
    public String Org_Key;
}
