/*
 * Loads one record's details for a CarDetaView. CarInfo shows the wait dialog and passes the
 * view's id to a CarDetaBiz. On success it parses the reply on the main thread and hands the bean
 * to the view. Every parse failure becomes the same error message on the view, and a failed
 * request passes the listener's message straight through.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.bean.CarDetaBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.model.CarDetaBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.model.ICarDetaBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.view.CarDetaView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONArray;
import org.json.JSONException;

public class CarDetaPresenter {

    private CarDetaView view;
    private ICarDetaBiz biz = new CarDetaBiz();
    /**
     * Bound to the main looper, so the parsing and view calls in the success path run on the UI
     * thread.
     */
    private  Handler mHandler = new Handler(Looper.getMainLooper());
    public CarDetaPresenter(CarDetaView view) {
        this.view = view;
    }

    public void CarInfo()
    {
        view.showDidalog();
        // Both listener callbacks hide the dialog that was shown just above.
        biz.CarDetaInfo(view.getCarID(), new CommonListener() {
            @Override
            public void Success(final String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Hidden before parsing, so a parse failure still closes the dialog
                            // and the view gets Error.
                            view.hideLoading();
                            // The reply must be a JSON array whose first element is the record,
                            // e.g. "[{...}]"; an empty array or non-array text throws
                            // JSONException and shows the parse error.
                            CarDetaBean Bean = JsonUtils.parseCarDetaBean(new JSONArray(result).getString(0));
                            view.Success(Bean);
                        } catch (JsonGenerationException e) {
                            e.printStackTrace();
                            view.Error("数据解析失败！");
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                            view.Error("数据解析失败！");
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.Error("数据解析失败！");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.Error("数据解析失败！");
                        }
                    }
                });
            }

            @Override
            public void Error(String message) {
                // Hides the dialog and passes the request's message on unchanged.
                view.hideLoading();
                view.Error(message);
            }
        });
    }

}
