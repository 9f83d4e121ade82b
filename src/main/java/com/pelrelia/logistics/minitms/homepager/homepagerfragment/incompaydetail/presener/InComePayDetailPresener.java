/*
 * Connects the view to the model. It reads the page number from the view, asks InComePayDetail for
 * that page, and turns the returned JSON string into a list of InComePayDetailBean with JsonUtils.
 * The list or the error message is then passed back to the view.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.presener;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.model.InComePayDetail;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.model.InComePayDetailBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.view.InComePayDetailView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

public class InComePayDetailPresener {
    private InComePayDetailBiz Biz;
    private InComePayDetailView view;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public InComePayDetailPresener(InComePayDetailView view) {
        this.view = view;
        this.Biz = new InComePayDetail();
    }

    /**
     * The page is read from the view when the call is made, so the view must update its page
     * number before calling this.
     */
    public void InComePAy() {
        Biz.InComePAy(view.getPage(), new CommonListener() {
            @Override
            public void Success(String data) {
                // If parsing throws an IOException, it is only printed, and neither Success nor
                // Error runs on the view.
                try {
                    view.Success(JsonUtils.parseInComePayDetailBean(data));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String data) {
                view.Error(data);
            }
        });
    }
}
