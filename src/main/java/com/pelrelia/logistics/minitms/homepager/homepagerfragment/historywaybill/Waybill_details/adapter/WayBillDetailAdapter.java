/*
 * Binds each DeliveryBean in a shared list to a row showing ticket number, fee in 元, delivery time
 * and operation time, plus a date group header. The header is a date text and a divider view. It
 * is shown on the first row and on any row whose day string, from ContextUtil.getStringDates of
 * Deliver_DateTime, differs from the previous row's. Because only neighbours are compared,
 * grouping reads correctly only when the list is ordered by delivery date.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;

import java.util.List;

public class WayBillDetailAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * This is the caller's list, not a copy, so getCount and getView see its current contents
     * after notifyDataSetChanged.
     */
    private List<DeliveryBean> mList;

    public WayBillDetailAdapter(Context mContext, List<DeliveryBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public int getCount() {
        return mList.size() ;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return i;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewGroup layout = null;
        // A recycled row is reused when one is given; otherwise a new one is inflated with the
        // parent for layout params but not attached to it.
        if (converView == null) {
            layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.
                    saybill_details_itme, parent, false);
        } else {
            layout = (ViewGroup) converView;
        }
        // Views are looked up on every call, even for recycled rows.
        TextView The_awb = (TextView) layout.findViewById(R.id.The_awb);
        TextView income = (TextView) layout.findViewById(R.id.income);
        TextView star_time = (TextView) layout.findViewById(R.id.star_time);
        TextView end_time = (TextView) layout.findViewById(R.id.end_time);
        TextView Operate_DateTime = (TextView) layout.findViewById(R.id.Operate_DateTime);
        View view = layout.findViewById(R.id.view);

        DeliveryBean bean = mList.get(position);
        // 与上一条送达日期相同时隐藏日期分组头
        if (position > 0) {
            // The header is hidden only when this row's Deliver_DateTime is non-empty, the
            // previous row's day string is non-empty, and both day strings are equal; an empty
            // time on either side keeps the header visible.
            if (!TextUtils.isEmpty(bean.Deliver_DateTime) && !TextUtils.isEmpty(ContextUtil.getStringDates(mList.get(position - 1).Deliver_DateTime)) && ContextUtil.getStringDates(bean.Deliver_DateTime).equals(ContextUtil.getStringDates(mList.get(position - 1).Deliver_DateTime))) {
                view.setVisibility(View.GONE);
                Operate_DateTime.setVisibility(View.GONE);
            } else {
                // Both visibilities are set explicitly because a recycled row may still carry GONE
                // from the row it showed before.
                Operate_DateTime.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                Operate_DateTime.setText(ContextUtil.getStringDates(bean.Deliver_DateTime));
            }
        } else {
            // The first row has no predecessor, so it always opens a group.
            Operate_DateTime.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            Operate_DateTime.setText(ContextUtil.getStringDates(bean.Deliver_DateTime));
        }
        The_awb.setText(bean.Ticket_No);
        income.setText(bean.Total_Fee + " 元");
        // star_time shows Deliver_DateTime and end_time shows Operate_DateTime.
        star_time.setText(bean.Deliver_DateTime);
        end_time.setText(bean.Operate_DateTime);

        // A fresh holder is tagged on the row each call; getView never reads the tag back, since
        // it always uses findViewById.
        ViewHolder holder = new ViewHolder();
        holder.The_awb = The_awb;
        holder.income = income;
        holder.star_time = star_time;
        holder.end_time = end_time;
        holder.Operate_DateTime = Operate_DateTime;
        holder.view = view;
        layout.setTag(holder);
        return layout;
    }

    /**
     * Plain container for one row's views, stored as the row tag.
     */
    public static class ViewHolder {
        public View view = null;
        public TextView The_awb = null;
        public TextView income = null;
        public TextView star_time = null;
        public TextView end_time = null;
        public TextView Operate_DateTime = null;
    }
}
