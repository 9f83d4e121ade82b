/*
 * Form contract for the goods-edit screen. UpdateGoogsBiz treats getConsignee, getPhone,
 * getReceiving_area and getAddress as receiver fields, and the 1-suffixed getters plus getDelivery
 * as sender fields. It uses getIschenk5 for service mode, getIscheck1 and getIscheck2 for payment
 * type, and getYes for delegate signing.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.view;

public interface UpdateGoogsView {

        public String  getWaybill();

   public  String  getConsignee();
  public  String getPhone();
   public String getReceiving_area();
    public String getAddress();
    public  String  getConsignee1();
    public String getPhone1();
    public String getDelivery();
    public String getAddress1();
    public String getName_of_the();
    public String getPackaging();
    public String getNumber_of();
    public String getAmount_of();
    public String getHeavy();
    public boolean getIschenk4();
    public boolean getIschenk5();
    public  boolean  getIscheck();
    public  boolean  getIscheck1();
    public  boolean  getIscheck2();
    public  String  getMoney();
    public boolean getYes();
    public void showDidalog();
    public void hideLoading();
    public void Error(String Meg);
    public void toThe_GoodsActivity();
}
