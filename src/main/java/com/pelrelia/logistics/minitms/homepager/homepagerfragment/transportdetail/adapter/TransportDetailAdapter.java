/*
 * Binds one transport-detail record to a list row through the shared CommonAdapter base. The base
 * receives the context, row layout and list, and calls convert for each item to write the plate
 * number, departure time, arrival time, fee and day into the row's text views.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean.TransportDetailBean;

import java.util.List;

public class TransportDetailAdapter extends CommonAdapter<TransportDetailBean> {
    public TransportDetailAdapter(Context context, int layoutId, List<TransportDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, TransportDetailBean bean) {
        holder.setText(R.id.carcode_text, bean.CarCode);
        holder.setText(R.id.start_time_text, bean.Operate_DateTime);
        holder.setText(R.id.end_time_text, bean.Arrive_DateTime);
        // String.valueOf prints the double fee in its default decimal form, so 12.5 shows as
        // "12.5", with no fixed scale and no currency.
        holder.setText(R.id.pay_text, String.valueOf(bean.Shuttle_Fee));
        holder.setText(R.id.time_text, String.valueOf(bean.DayTime));
    }
}
