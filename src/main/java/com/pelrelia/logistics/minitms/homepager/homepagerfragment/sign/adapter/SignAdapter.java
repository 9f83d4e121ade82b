/*
 * Binds one DeliveryBean per row of the sign-for list: waybill number, time, cities, receiver and
 * piece count. Both the status label and the action text are derived from Deliver_Status.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.List;

/**
 * 签收列表的行：运单号、时间、起止城市、收货人、件数、签收状态
 */
public class SignAdapter extends CommonAdapter<DeliveryBean> {

    public SignAdapter(Context context, int layoutId, List<DeliveryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, DeliveryBean bean) {
        // Only the exact text 已签收 counts as signed. Any other status, including null, shows 待签收
        // and offers 确认签收.
        boolean signed = "已签收".equals(bean.Deliver_Status);
        holder.setText(R.id.The_awb, bean.Ticket_No);
        holder.setText(R.id.goods_time_text, bean.Operate_DateTime);
        holder.setText(R.id.SendStation, bean.SendCity);
        holder.setText(R.id.ArrStation, bean.ReceiveCity);
        holder.setText(R.id.ReceiveMan_Name, bean.ReceiveMan_Name);
        holder.setText(R.id.ReceiveMan_Tel, bean.ReceiveMan_Tel);
        // A null count shows nothing rather than null件. Otherwise the unit is appended, so 3 shows
        // as 3件.
        holder.setText(R.id.Goods_Num, bean.Goods_Num == null ? "" : bean.Goods_Num + "件");
        holder.setText(R.id.sign_status, signed ? "已签收" : "待签收");
        holder.setText(R.id.ok_sign_text, signed ? "已签收" : "确认签收");
    }
}
