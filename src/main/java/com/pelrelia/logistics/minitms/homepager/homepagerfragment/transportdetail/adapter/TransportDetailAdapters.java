/*
 * Feeds a list widget with transport-detail rows grouped by day. getView inflates a row layout or
 * reuses a recycled one, looks up its views and fills them from the record at that position. A
 * date header and a divider line appear only on the first row of each run of equal DayTime values,
 * so the list must already be ordered by day for the grouping to read correctly. Fee and profit
 * are printed to two decimals with a currency suffix.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean.TransportDetailBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;

import java.math.BigDecimal;
import java.util.List;

public class TransportDetailAdapters extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list by reference, not a copy; getCount and getView read it live, so any
     * change to it needs notifyDataSetChanged before the widget shows it.
     */
    private List<TransportDetailBean> mlist;

    public TransportDetailAdapters(Context context, List<TransportDetailBean> baselist) {
        this.context = context;
        this.mlist = baselist;

    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay attached to a record when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup layout;
        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // leaves attaching the row to the parent widget.
        if (null == convertView) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.transport_detail_item,
                    parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }
        TextView CarCode = (TextView) layout.findViewById(R.id.carcode_text);
        TextView Operate_DateTime = (TextView) layout.findViewById(R.id.start_time_text);
        TextView Arrive_DateTime = (TextView) layout.findViewById(R.id.end_time_text);
        TextView Shuttle_Fee = (TextView) layout.findViewById(R.id.pay_text);
        TextView DayTime = (TextView) layout.findViewById(R.id.time_text);
        TextView Profit = (TextView) layout.findViewById(R.id.Profit);
        View view=layout.findViewById(R.id.view);
        TransportDetailBean bean = mlist.get(position);

        // 与上一项同一天时隐藏日期分组头
        if (position > 0) {
            // The header is hidden only when both values are non-empty and equal. For example,
            // rows with DayTime "a", "a", "b" show the header on rows 0 and 2 only. An empty
            // DayTime on either side always shows it.
            if (!TextUtils.isEmpty(bean.DayTime) && !TextUtils.isEmpty(mlist.get(position - 1).DayTime) && (bean.DayTime.equals(mlist.get(position - 1).DayTime))) {
                view.setVisibility(View.GONE);
                DayTime.setVisibility(View.GONE);
            } else {
                // Both branches set visibility explicitly because a recycled row may still carry
                // GONE from its earlier use.
                DayTime.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                DayTime.setText(ContextUtil.getStringDates(bean.DayTime));
            }
        } else {
            // The first row has no predecessor, so it always starts a group.
            DayTime.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            DayTime.setText(ContextUtil.getStringDates(bean.DayTime));
        }


        CarCode.setText(bean.Title_Name);
        Operate_DateTime.setText(bean.Operate_DateTime);
        Arrive_DateTime.setText(bean.Arrive_DateTime);
        // new BigDecimal(double) keeps the exact binary value before rounding half-up to two
        // places. So 12.5 becomes "12.50 元", while 2.675, stored just below that value, becomes
        // "2.67 元".
        Shuttle_Fee.setText(new BigDecimal(bean.Shuttle_Fee).setScale(2, BigDecimal.ROUND_HALF_UP) + " 元");
        Profit.setText(new BigDecimal(bean.Profit).setScale(2, BigDecimal.ROUND_HALF_UP) + " 元");

        // A fresh holder with the looked-up views is set as the row's tag on every call; getView
        // itself finds the views again instead of reading the tag.
        ViewHolder holder = new ViewHolder();
        holder.CarCode = CarCode;
        holder.Operate_DateTime = Operate_DateTime;
        holder.Arrive_DateTime = Arrive_DateTime;
        holder.Shuttle_Fee = Shuttle_Fee;
        holder.DayTime = DayTime;
        holder.Profit = Profit;
        holder.view=view;
        layout.setTag(holder);

        return layout;
    }

    /**
     * 内部类，保存列表项控件
     */

    public static class ViewHolder {
        public TextView CarCode = null;
        public View view=null;
        public TextView Operate_DateTime = null;
        public TextView Arrive_DateTime = null;
        public TextView Shuttle_Fee = null;
        public TextView DayTime = null;
        public TextView Profit = null;
    }

}
