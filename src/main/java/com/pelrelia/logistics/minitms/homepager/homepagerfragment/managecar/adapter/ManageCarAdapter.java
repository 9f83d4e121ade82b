/*
 * Row binder for the saved-vehicle list, built on CommonAdapter used as a raw type.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;

import java.util.List;

/**
 * 常用车辆列表：车牌、司机、电话
 */
public class ManageCarAdapter extends CommonAdapter {

    public ManageCarAdapter(Context context, int layoutId, List<ManageCarBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, Object t) {
        // The raw base class hands items over as Object, so every list element must be a
        // ManageCarBean or this cast throws ClassCastException.
        ManageCarBean mBean = (ManageCarBean) t;
        // All three texts are set on each bind, overwriting whatever a recycled row showed.
        holder.setText(R.id.manage_car_CarCode_text, mBean.CarCode);
        holder.setText(R.id.manage_car_Driver_text, mBean.Driver);
        holder.setText(R.id.manage_car_phoneNum, mBean.Driver_Tel);
    }
}
