/*
 * Connects an ICarToView to a CarToBiz: it reads the query inputs from the view, starts the
 * request, and turns the listener's data string into beans before handing them back. The list
 * query shows a waiting dialog first and hides it on either outcome, while the detail query shows
 * none. Parse failures are only printed, so in that case the view receives no call.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.presenter;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.model.CarToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.model.ICarToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.view.ICarToView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONArray;
import org.json.JSONException;

public class CarToPresenter {
    private ICarToView view; //view接口变量
    private ICarToBiz biz; //model接口变量

    /**
     * The model is created here, so each presenter owns its own CarToBiz.
     */
    public CarToPresenter(ICarToView view) {
        this.view = view;
        biz = new CarToBiz();  //model接口实现类接口
    }

    //执行搜索
    public void select() {
        // 显示等待进度对话框，
        view.showDidalog();
        // 调用接口实现类的方法
        biz.SelectFrom(view.getTime(), view.getStarTime(), view.getEndTime(), view.getNumber_pager(), view.getNearDate(), view.getLetter_Type_Oid(), new CommonListener() {
            @Override
            public void Success(String str) {
                try {
                    // Loading is hidden before parsing, so the dialog goes away even when the list
                    // fails to parse.
                    view.hideLoading();//隐藏等待进度对话框
                    List<CarToBean> list = JsonUtils.parseCarToBeanList(str);
                    view.Success(list);
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String str) {
                view.hideLoading();//隐藏等待进度对话框
                view.Error(str);   //返回错误信息
            }
        });
    }

    //执行搜索
    public void selectinfo() {
        biz.selectOrinfo(view.getLetter_Oid(), new CommonListener() {
            @Override
            public void Success(String str) {
                try {
                    // The data string must be a JSON array whose first element is JSON text for
                    // one DeliveryBean; an empty array makes getString(0) throw JSONException,
                    // which is only printed, so success is not called.
                    view.success(JsonUtils.parseDeliveryBean(new JSONArray(str).getString(0)));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(String str) {
                view.Error(str);   //返回错误信息
            }
        });
    }
}
