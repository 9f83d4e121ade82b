/*
 * CommonAdapter binding for InComePayDetailBean rows. It fills the car code, counts and money
 * fields, and shortens the date to its month-day part.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.bean.InComePayDetailBean;

import java.math.BigDecimal;
import java.util.List;

public class InComePayAdapter extends CommonAdapter {
    public InComePayAdapter(Context context, int layoutId, List<InComePayDetailBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, Object t) {
        // The base adapter passes items untyped, so anything other than an InComePayDetailBean
        // fails here with a ClassCastException.
        InComePayDetailBean bean = (InComePayDetailBean) t;
        if (bean != null) {
            holder.setText(R.id.Title_Name_text, bean.CarCode);
            holder.setText(R.id.Ticket_Count_Text, String.valueOf(bean.Ticket_Count));
            holder.setText(R.id.Goods_Num_text, String.valueOf(bean.Goods_Num));
            // BigDecimal(double) keeps the exact binary value before rounding to 2 places half-up.
            // For example, 12.5 shows as 12.50, while 1.005 shows as 1.00, because the stored
            // double is slightly below 1.005.
            holder.setText(R.id.Total_Fee_text, String.valueOf(new BigDecimal(bean.Total_Fee).setScale(2, BigDecimal.ROUND_HALF_UP)));
            holder.setText(R.id.Shuttle_Fee_text, String.valueOf(new BigDecimal(bean.Shuttle_Fee).setScale(2, BigDecimal.ROUND_HALF_UP)));
            holder.setText(R.id.Profit_text, String.valueOf(new BigDecimal(bean.Profit).setScale(2, BigDecimal.ROUND_HALF_UP)));
            // A value shaped like yyyy-MM-dd splits into three parts and shows as MM-dd. A value
            // with fewer than three dash-separated parts leaves the date text unchanged.
            String[] split = bean.DayTime.split("-");
            // show month-day only
            if (split.length > 2) {
                holder.setText(R.id.Operate_DateTime_text, split[1] + "-" + split[2]);
            }
        }
    }
}
