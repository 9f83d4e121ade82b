/*
 * Connects the sign screens to SignBiz: one constructor serves the order-list view, the other the
 * sign-off view, and each public method drives one of them. select reads the list filters from
 * ISignView and shows a dialog. On success it parses the returned data into DeliveryBean objects
 * on the main thread before handing them to the view. Submit reads the sign-off fields from
 * ISignOkView and turns the outcome into a fixed success text or the server's error message.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.model.ISignBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.model.SignBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.view.ISignOkView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.view.ISignView;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class SignPresenter {
    private ISignView view;
    private ISignBiz biz;
    private ISignOkView OKview;
    /**
     * Handler bound to the main looper, used to run work on the UI thread.
     */
    private Handler mhHandler;

    /**
     * Only view is set here and OKview stays null, so this instance supports select but not
     * Submit; the other constructor is the reverse.
     */
    public SignPresenter(ISignView view) {
        this.view = view;
        biz = new SignBiz();
        mhHandler = new Handler(Looper.getMainLooper());
    }

    public SignPresenter(ISignOkView view) {
        OKview = view;
        biz = new SignBiz();
        mhHandler = new Handler(Looper.getMainLooper());
    }


    public void select() {
        view.showDidalog();
        biz.SelectFrom(view.getStarTime(), view.getEndTime(), view.getNumber_pager(), view.getNearDate(),view.getType(),new CommonListener() {
            @Override
            public void Success(final String data) {
                mhHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and the view update both run on the main thread inside the
                        // posted runnable, not on the thread that delivered Success.
                        List<DeliveryBean> deliveryList = null;
                        try {
                            deliveryList = JsonUtils.parseDeliveryList(data);
                            view.hideLoading();
                            view.Success(deliveryList);
                        } catch (JsonGenerationException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void Error(String message) {
                view.hideLoading();
                view.Error(message);
            }
        });
    }

    public void Submit(){
        OKview.showLoading();
        // The submit call itself is posted to the main thread, so SignBiz's field checks and any
        // immediate Error callback run there. The request is then sent from SignBiz's own thread.
        mhHandler.post(new Runnable() {
            @Override
            public void run() {
                biz.submit(OKview.getTicket_Key(),OKview.getDeliver_Name(),OKview.getDeliver_DateTime(),OKview.getFile_Type(),OKview.getFile_Size(),OKview.getFile_Name(),OKview.getLicense_Img(), new CommonListener() {
                    @Override
                    public void Success(String data) {
                        // The server's data is ignored here, and a fixed confirmation text is
                        // shown instead.
                        OKview.hideLoading();
                        OKview.Success("签收成功！");
                    }

                    @Override
                    public void Error(String message) {
                        OKview.hideLoading();
                        OKview.Error(message);
                    }
                });
            }
        });
    }
}
