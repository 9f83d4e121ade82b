/*
 * Connects a view to the QR upload model. submit reads the image text from the view and starts the
 * upload, then routes the listener's result back to the view.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.presenter;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.model.IQRToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.model.QRToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.view.IQRToView;
import com.pelrelia.logistics.minitms.utils.CommonListener;

public class QRToBizPresenter {
    private IQRToView view;
    /**
     * The model is created inside the presenter, so it cannot be replaced from outside.
     */
    private IQRToBiz biz = new QRToBiz();
    public QRToBizPresenter(IQRToView view) {
        this.view = view;
    }
    public void submit() {
        // show comes before the request, and each listener outcome calls heid before passing its
        // text on. That keeps one heid for each reported result.
        view.show();
        biz.submit(view.getLicense_Img(), new CommonListener() {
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
}
