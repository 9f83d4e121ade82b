/*
 * Connects the arrival form view to OkCarToBiz. submit shows the wait indicator, then posts a task
 * to a main-thread Handler that reads Letter_Oid, the arrival time and the image from the view and
 * calls the biz. Both listener outcomes first hide the indicator through heid and then pass the
 * text to the view's Success or Error.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.model.IOkCarToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.model.OkCarToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.view.IOkCarToView;
import com.pelrelia.logistics.minitms.utils.CommonListener;

public class OkCarToPresenter {

    private IOkCarToView view;
    private IOkCarToBiz biz;
    private Handler mHandler;

    public OkCarToPresenter(IOkCarToView view) {
        this.view = view;
        biz=new OkCarToBiz();
        // Bound to the main looper, so the posted task calls the view getters on the UI thread.
        mHandler=new Handler(Looper.getMainLooper());
    }

    public void submit() {
        view.show();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                biz.submit(view.getLetter_Oid(), view.getArrive_DateTime(),view.getImages(), new CommonListener() {
                    @Override
                    public void Success(String str) {
                        view.heid();
                        view.Success(str);
                    }

                    @Override
                    public void Error(String str) {
                        view.heid();
                        view.Error(str);
                    }
                });
            }
        });
    }

}
