package com.pelrelia.logistics.minitms.homepager.addlogisticscompany.bean;

/**
 * 添加新物流公司
 *
 */
public class AddLogisticsCompanyBean {
    public String Org_Name;//	Y	字符串	物流公司名称
    public String Contact_Name;//	Y	字符串	联系人
    public String Contact_Tel;//	Y	字符串	联系电话
}
