package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.bean;

import java.io.Serializable;

/**
 * 运单明细实体类
 */

public class Waybill_detailsBean implements Serializable{
    public String Ticket_Key ;    //运单号KEY
    public String Ticket_No ;    //运单号
    public String All_Ticket_No;//全运单号
    public String Leave_Name;//发货城市
    public String Arrive_Name;//目的城市
    public String Goods_Breed ;//货物品名
    public String Goods_Num ;//件数
    public String Goods_Casing;//货物外包装
    public String Goods_Weight;//货物重量
    public String ulk_Weight;//货物体积
    public String Total_Fee ;//费用合计
    public String SendStation ;//出发站
    public String ArrStation ;//目的站
    public String ReceiveMan_Tel;//收货人电话
    public String ReceiveMan_Name ;//收货人名字
    public String ReceiveMan_Address;//收货人地址
    public String SendMan_Tel;//发货人电话
    public String SendMan_Name ;//发货人名字
    public String SendMan_Address ;//发货人地址
    public String Leave_DateTime ;//出发站时间
    public String Arrive_DateTime ;//到达站时间
    public String Deliver_Status;//状态
    public String Deliver_DateTime ;//送达时间
    public String Operate_DateTime ;//操作时间
    public String Operate_Org ;//操作部门
    public String Operate_Name ;//操作人
    public String Pay_Type ;//支付方式
    public String Service_Mode;//服务模式
}
