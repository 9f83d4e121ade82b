package com.pelrelia.logistics.minitms.homepager.addlogisticscompany.bean;

public class UpdataLogisticsCompanyBean {
    public String Org_Key;//	Y	字符串	记录ID
    public String Org_Name;//	Y	字符串	物流公司名称
    public String Contact_Name;//	Y	字符串	联系人
    public String Contact_Tel;//	Y	字符串	联系电话
}
