package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.bean;

public class InComePayDetailBean {
    //交账类型
    public String Letter_Type;
    //交账类型GUID
    public String Letter_Type_Oid;
    //交账GUID
    public String Letter_Oid;
    //到达站点
    public String Arrive_Name;
    //营业部GUID
    public String Operate_Org;
    //营业部
    public String Operate_Name;
    //柜台
    public String Title_Name;
    //应交
    public double Profit;
    //收件总金额
    public double Total_Fee;
    //体积
    public double Bulk_Weight;
    //重量
    public double Goods_Weight;
    //总件数
    public int Goods_Num;
    //回单个数
    public int Ticket_Count;
    //车牌号
    public String CarCode;
    //司机
    public String Driver;
    //司机电话
    public String Driver_Tel;
    //班次日期
    public String DayTime;
    //发车/到达
    public String ZT;
    //发车/到达时间
    public String Arrive_DateTime;
    //交账时间
    public String Operate_DateTime;
    //比例费
    public double Shuttle_Fee;
}
