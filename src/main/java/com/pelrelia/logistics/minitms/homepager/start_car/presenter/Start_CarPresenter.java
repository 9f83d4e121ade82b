/*
 * Connects the start-car view to Start_CarBiz. It reads query inputs from the view, shows a
 * loading dialog, runs the request and passes results back. A successful query reply is posted to
 * the main thread and parsed into a DeliveryBean list, then the view gets hideLoading and Success.
 * Errors call hideLoading and view.Error directly on whatever thread the listener runs on. Delete
 * shows no dialog and reports view.Success(true).
 */
package com.pelrelia.logistics.minitms.homepager.start_car.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.start_car.molder.IStart_CarBiz;
import com.pelrelia.logistics.minitms.homepager.start_car.molder.Start_CarBiz;
import com.pelrelia.logistics.minitms.homepager.start_car.view.Start_CarView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class Start_CarPresenter {
    private  Start_CarView view=null;
    private IStart_CarBiz biz=null;
    /**
     * Bound to the main looper; the query success path posts through it so parsing and view
     * updates run on the UI thread.
     */
    private Handler mhHandler =null;
    public Start_CarPresenter(Start_CarView view){
        this.view=view;
        biz=new Start_CarBiz();
        mhHandler=new Handler(Looper.getMainLooper());

    }
    /**
     * Queries with the start and end times the view holds now, plus its page number and NearDate.
     */
    public  void  getSelectCar(){
                view.showDidalog();
                biz.SelectFrom(view.getStarTime(),view.getEndTime(),view.getNumber_pager(),view.getNearDate(),new CommonListener() {
                    @Override
                    public void Success(final String str) {
                        mhHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // hideLoading and Success run only if this parse succeeds; a
                                    // parse exception is printed and the view gets neither call.
                                    List<DeliveryBean> deliveryList= JsonUtils.parseDeliveryList(str);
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
                    public void Error(String str) {
                        view.hideLoading();
                        view.Error(str);
                    }
                });
    }
    /**
     * Same as getSelectCar but sends empty strings for both time bounds, so the view supplies only
     * the page number and NearDate.
     */
    public  void  getSelectCar1(){
        view.showDidalog();
        biz.SelectFrom("","",view.getNumber_pager(),view.getNearDate(),new CommonListener() {
            @Override
            public void Success(final String str) {
                mhHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<DeliveryBean> deliveryList= JsonUtils.parseDeliveryList(str);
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
            public void Error(String str) {
                view.hideLoading();
                view.Error(str);
            }
        });
    }
    /**
     * Deletes the order with the ticket key the view gives; both outcomes reach the view without
     * going through the handler.
     */
    public void  DelectOrder(){
        biz.DelectOrder(view.getTicket_key(),new CommonListener() {
            @Override
            public void Error(String str) {
                view.Error(str);
            }
            @Override
            public void Success(String str) {
                // The reply's data string is dropped; the view only learns that the delete
                // succeeded.
                view.Success(true);
            }
        });
    }
}
