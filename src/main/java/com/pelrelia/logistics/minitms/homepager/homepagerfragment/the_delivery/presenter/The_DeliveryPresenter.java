/*
 * Connects the delivery screen to the request layer: each action reads its inputs from the view,
 * shows a loading dialog, starts the request and, when the listener answers, hides the dialog and
 * reports back. Query data is parsed into a DeliveryBean list on the main thread through a
 * Handler, while a delete reports success through the boolean Success overload of the view.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.model.IThe_DeliveryBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.model.The_DeliveryBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.model.The_DeliveryListener;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.view.The_DeliveryView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class The_DeliveryPresenter {

    private The_DeliveryView view;
    private IThe_DeliveryBiz biz;
    private Handler mHandler;

    public The_DeliveryPresenter(The_DeliveryView view) {
        this.view = view;
        biz = new The_DeliveryBiz();
        // Bound to the main looper, so posted runnables reach the view on the UI thread whatever
        // thread the network callback used.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void select() {
        // Both listener methods below hide this dialog again.
        view.showDidalog();
        biz.SelectFrom(view.getTime(), view.getStarTime(), view.getEndTime(),view.getNumber_pager(),view.getNearDate(),new The_DeliveryListener() {
            @Override
            public void Success(final String str) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<DeliveryBean> deliveryList;
                        try {
                            // The dialog is hidden before parsing, so if parsing throws, the
                            // dialog is closed but no list reaches the view.
                            view.hideLoading();
                            deliveryList = JsonUtils.parseDeliveryList(str);
                            view.Success(deliveryList);
                        } catch (JsonGenerationException e1) {
                            e1.printStackTrace();
                        } catch (JsonMappingException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void Error(String str) {
                // Unlike Success, the error goes to the view directly on whichever thread the
                // request layer calls back on, without the Handler.
                view.hideLoading();
                view.Error(str);
            }
        });
    }

    public void DelectOrder() {
        view.showDidalog();
        biz.DelectOrder(view.getTicket_key(),new CommonListener() {
            @Override
            public void Error(String str) {
                view.hideLoading();
                view.Error(str);
            }

            @Override
            public void Success(String str) {
                view.hideLoading();
                // The reply's data text is ignored; the view only learns that the delete
                // succeeded.
                view.Success(true);
            }
        });
    }
}
