package com.pelrelia.logistics.minitms.homepager.start_car.bean;

import java.io.Serializable;

public class Start_CarBean implements Serializable {
    public String Ticket_No;//运单号
    public String Ticket_Key;//运单键
    public String SendStation;//发货城市名
    public String ArrStation;//到货城市名
    public String Goods_Breed;//货物名称
    public String Goods_Casing;//包装
    public String Goods_Num;//数量
    public String Goods_Weight;//重量
    public String Bulk_Weight;//体积
    public String SendMan_Name;//发货人
    public String SendMan_Tel;//发货人电话
    public String SendMan_Address;//发货人地址
    public String ReceiveMan_Name;//收货人
    public String ReceiveMan_Tel;//收货人电话
    public String ReceiveMan_Address;//收货人地址
    public String Pay_Type;//到付或回付
    public String Total_Fee;//到付或回付金额
    public String All_Ticket_No;//所有单据
    public String Operate_Name;//操作人
    public String Operate_Org;//操作地点
    public String Operate_DateTime;//操作时间
    public String Deliver_Status;//操作状态
    public String Deliver_Status_Oid;//状态id
    public String Deliver_DateTime;//操作时间
    public String Leave_Name;//出厂车辆
    public String Leave_DateTime;//出厂时间
    public String Arrive_Name;//到厂车辆
    public String Arrive_DateTime;//到厂时间
    public String Service_Mode;//授权服务
    public String Company_Oid;//服务公司Oid
}
