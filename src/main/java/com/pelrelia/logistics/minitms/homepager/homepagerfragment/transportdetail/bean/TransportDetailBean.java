package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean;

public class TransportDetailBean {

    public String Title_Name;//抬头名称
    public String CarCode;//车牌号码
    public String Driver;//司机姓名
    public String Driver_Tel;//司机手机号码
    public String Letter_Oid;//获取系统运单号
    public String Letter_Type_Oid;//单号类型
    public String Letter_Type;//单号类型
    public String Operate_Org; //操作部门代码
    public String Operate_Name; //操作部门
    public String Operate_DateTime;//操作时间/登记时间
    public String Arrive_DateTime;//到达时间
    public String Arrive_Name;//到达地名称
    public double Total_Fee;//收入合计
    public double Shuttle_Fee;//支出合计
    public double Profit;//利润
    public int Ticket_Count;//总票数
    public int Goods_Num;//总件数
    public double Goods_Weight;//总重量
    public double Bulk_Weight;//总体积
    public String ZT;//在途状态
    /**
     * Grouping key. The list adapter compares it with the previous row by exact string match, so
     * every row must use one format.
     */
    public String DayTime; //根据日期进行分组
}
