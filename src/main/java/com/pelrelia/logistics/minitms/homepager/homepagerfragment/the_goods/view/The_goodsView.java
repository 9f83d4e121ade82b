package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.view;

/**
 *  出库管理
 */


public interface The_goodsView {

    void showDidalog();

    void hideLoading();

    String getWaybill();//运单号

    String getConsignee();//收货主

    String getPhone();//电话

    String getReceiving_area();//区域

    String getImag();//影像件

    String getDeliver_City_text();// 始发城市

    String getDeliver_Area_text();//始发地区

    String getAddress();//发货详细地址




    String getConsignee1();//收货主

    String getPhone1();//电话

    String getDelivery();//区域

    String getDeliver_City_text_1();// 始发城市

    String getDeliver_Area_text_1();//始发地区

    String getAddress1();//发货详细地址



    String getName_of_the();//货物名称



    String getPackaging();//包装方式

    String getNumber_of();//件数


    String getAmount_of();//金额

    String getHeavy();//重量



    int getElivery();//配送方式

    String getCash();//保价



    String getMoney();//回单收件

    String ischeck();//是否回单签收




    void toThe_GoodsActivity();



    void Error(String s);

}
