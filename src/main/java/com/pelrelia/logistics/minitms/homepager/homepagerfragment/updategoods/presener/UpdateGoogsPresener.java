/*
 * Connects the goods-edit screen to UpdateGoogsBiz. submit shows the dialog, collects every form
 * value from the view and hands them to the biz in its parameter order. Both outcomes hide the
 * dialog. Success moves on through toThe_GoodsActivity and ignores the returned data; failure
 * shows the message.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.presener;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.modle.IUpdateGoogsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.modle.UpdateGoogsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.view.UpdateGoogsView;
import com.pelrelia.logistics.minitms.utils.CommonListener;

/**
 * 修改物品信息
 * 声明访view层和modle层
 * 建立构造方法
 */


public class UpdateGoogsPresener {
    private UpdateGoogsView view;
    private IUpdateGoogsBiz biz ;
    public UpdateGoogsPresener(UpdateGoogsView view) {
        this.view = view;
        this.biz=new UpdateGoogsBiz();
    }
    public void  submit(){
      view.showDidalog();
           // Arguments are positional and must follow the order of IUpdateGoogsBiz.submit. A
           // validation failure calls Error synchronously, so the dialog opened just above is
           // closed within this same call.
           biz.submit(view.getWaybill(),view.getConsignee(),view.getPhone(),view.getReceiving_area(),view.getAddress(),view.getConsignee1(),view.getPhone1(),view.getDelivery(),view.getAddress1(),view.getName_of_the(),view.getPackaging(),view.getNumber_of(),view.getAmount_of(),view.getHeavy(),view.getIschenk4(),view.getIschenk5(),view.getIscheck(),view.getIscheck1(),view.getIscheck2(),view.getMoney(),view.getYes(), new CommonListener() {
               @Override
               public void Success(String data) {
                   view.hideLoading();
                   view.toThe_GoodsActivity();
               }

               @Override
               public void Error(String message) {
                   view.hideLoading();
                   view.Error(message);
               }
           });


    }
}
