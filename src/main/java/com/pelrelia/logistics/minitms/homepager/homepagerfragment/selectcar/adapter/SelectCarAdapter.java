/*
 * Fills the three text views of a car row from a ManageCarBean: the driver's phone, the car code
 * and the driver's name.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;

import java.util.List;

public class SelectCarAdapter extends CommonAdapter {

    public SelectCarAdapter(Context context, int layoutId, List<ManageCarBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, Object t) {
        // The cast is unchecked, so every item in the list passed to the constructor must be a
        // ManageCarBean, or binding throws ClassCastException.
        ManageCarBean mBean = (ManageCarBean) t;

        holder.setText(R.id.select_car_phoneNum, mBean.Driver_Tel);
        holder.setText(R.id.CarCode_text, mBean.CarCode);
        holder.setText(R.id.Driver_text, mBean.Driver);
    }


}
