package com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.bean;

/*实体类*/
public class UpdataGoodsBean {
    /**
     * Quantities, weights and fees are strings. Only File_Size is an int.
     */
    public String SendProvince; //发货省份
    public String SendCity; //发货市
    public String SendAreaCity; //发货地区
    public String SendMan_Name; //发货人公司
    public String SendMan_Address;  //发货地址
    public String SendMan_Tel;  //发货电话
    public String ReceiveProvince;  //收货省份
    public String ReceiveCity;  //收货市
    public String ReceiveAreaCity;  //收货地区
    public String ReceiveMan_Name;  //收货人公司
    public String ReceiveMan_Address;   //收货地址
    public String ReceiveMan_Tel;   // 收货电话
    public String Goods_Casing; //包装
    public String Goods_Breed;  //物品名称
    public String Goods_Num;    //件数
    public String Goods_Weight; //重量
    public String Bulk_Weight;  //体积
    public String Service_Mode; //配送方式
    public String Pay_Type; //付款方式
    public String Total_Fee;    //费用
    public String SendGoodsImages;  //货物照片
    public String GetGoodsImages;   //提货点照片
    public String CarGoImages;  //发车点照片
    public String CarArrImages; //到达点照片
    public String IsDelegate;   //是否代签
    public String Ticket_Key;   //运单号
    public String Ticket_No;
    public String File_Type;
    public String File_Name;
    /**
     * Size as an int.
     */
    public int File_Size;
}
