/*
 * Sends the outbound goods form to the business layer to create a waybill and reports the outcome
 * back to the view. The constructor creates the biz object and a main-looper handler. submit shows
 * the dialog and posts a task that reads every form field through the view getters. The listener
 * then either hides loading and opens the next screen, or hides loading and passes the error text
 * to the view.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.presener;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.modle.IThe_goodsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.modle.The_goodsBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.view.The_goodsView;
import com.pelrelia.logistics.minitms.utils.CommonListener;

/**
 *  出库管理
 */


public class The_GoodsPresener {

    private The_goodsView view;
    private IThe_goodsBiz biz;

    private Handler mHandler;



    public The_GoodsPresener(The_goodsView view)
    {
        this.view=view;
        biz=new The_goodsBiz();

        // Bound to the main looper, so the posted task runs on the UI thread even when submit is
        // called from another thread.
        mHandler=new Handler(Looper.getMainLooper());


    }



    /**
     *  生成运单
     */

    public void submit()
    {
        view.showDidalog();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Field values are read when the posted task runs, not at the moment submit is
                // called.
                biz.submit(view.getWaybill(),view.getConsignee(),view.getPhone(),view.getReceiving_area(),view.getDeliver_City_text(),view.getDeliver_Area_text(),view.getAddress(),
                        view.getConsignee1(),view.getPhone1(),view.getDelivery(),view.getDeliver_City_text_1(),view.getDeliver_Area_text_1(),view.getAddress1(),view.getName_of_the(),view.getPackaging(),
                        view.getNumber_of(),view.getAmount_of(),view.getHeavy(),view.getElivery(),view.getCash(),view.getMoney(),view.getImag(),view.ischeck(),

                        new CommonListener() {
                            @Override
                            public void Success(String s) {
                                view.hideLoading();
                                
                                view.toThe_GoodsActivity();

                            }

                            @Override
                            public void Error(String s) {
                                view.hideLoading();
                                view.Error(s);

                            }
                        });
            }
        });
    }

}
