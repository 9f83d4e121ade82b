/*
 * Binds DeliveryBean rows through CommonAdapter into the same view ids as the row layout. Unlike
 * WayBillDetailAdapter, it puts Operate_DateTime in star_time and Deliver_DateTime in end_time,
 * and it has no date header.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

/**
 * 运单明细适配器
 */
public class Waybill_detailsAdapter extends CommonAdapter<DeliveryBean> {
    /**
     * The layout id comes from the caller and must contain the four ids set in convert.
     */
    public Waybill_detailsAdapter(Context context, int layoutId, List<DeliveryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, DeliveryBean t) {
        holder.setText(R.id.The_awb, t.Ticket_No);
        holder.setText(R.id.income, t.Total_Fee+" 元");
        holder.setText(R.id.star_time, t.Operate_DateTime);
        holder.setText(R.id.end_time, t.Deliver_DateTime);
    }
}
