/*
 * BaseAdapter that renders InComePayDetailBean rows from a list shared with its owner. getView
 * inflates or reuses a row, shows the day header only when the row's DayTime differs from the
 * previous row's, and fills the title, counts and money fields. Money values are rounded half-up
 * to two decimals. A ViewHolder is attached as the row's tag, but view lookups still run on every
 * call.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.bean.InComePayDetailBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;

import java.math.BigDecimal;
import java.util.List;

public class InComePayDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<InComePayDetailBean> mList;

	public InComePayDetailAdapter(Context context,
			List<InComePayDetailBean> lists) {
        super();
        mContext = context;
        // The caller's list is kept as-is, not copied, so the caller's in-place changes appear
        // after notifyDataSetChanged.
        mList = lists;

	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so every visibility and text set below must be set
		// on each call, or stale values from another position would show.
		ViewGroup layout = null;
		if (convertView == null) {
			layout = (ViewGroup) LayoutInflater.from(mContext).inflate(
					R.layout.income_pay_detail_item, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		// Child views are looked up again on every call rather than taken from the tag set at the
		// end.
		TextView Title_Name_text = (TextView) layout
				.findViewById(R.id.Title_Name_text);
		TextView Ticket_Count_Text = (TextView) layout
				.findViewById(R.id.Ticket_Count_Text);
		TextView Goods_Num_text = (TextView) layout
				.findViewById(R.id.Goods_Num_text);
		TextView Total_Fee_text = (TextView) layout
				.findViewById(R.id.Total_Fee_text);
		TextView Shuttle_Fee_text = (TextView) layout
				.findViewById(R.id.Shuttle_Fee_text);
		TextView Profit_text = (TextView) layout
				.findViewById(R.id.Profit_text);

		TextView Operate_DateTime_text = (TextView) layout
				.findViewById(R.id.Operate_DateTime_text);
		View view = layout.findViewById(R.id.view);
		InComePayDetailBean bean = mList.get(position);

		// the date header is shown only on the first row of each day
		if (position > 0) {
			// Only the previous row is compared, so a day header appears once per run of equal
			// DayTime values. For example, for days d1, d1, d2, the second row hides its header
			// and the third shows it. An empty DayTime on either row always shows the header.
			if (!TextUtils.isEmpty(bean.DayTime)
					&& !TextUtils.isEmpty(mList.get(position - 1).DayTime)
					&& bean.DayTime.equals(mList.get(position - 1).DayTime)) {
				view.setVisibility(View.GONE);
				Operate_DateTime_text.setVisibility(View.GONE);
			} else {
				Operate_DateTime_text.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);

				Operate_DateTime_text.setText(ContextUtil
						.getStringDates(bean.DayTime));
			}
		} else {
			Operate_DateTime_text.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			Operate_DateTime_text.setText(ContextUtil
					.getStringDates(bean.DayTime));
		}

		Title_Name_text.setText(bean.Title_Name);
		
		// The ticket count is followed by a fixed unit character, while the goods count is shown
		// as a bare number.
		Ticket_Count_Text.setText(bean.Ticket_Count+"票");
		Goods_Num_text.setText(bean.Goods_Num+"");
		// The exact double is rounded half-up to two places, so 3.0 shows as 3.00.
		Total_Fee_text.setText(String.valueOf(new BigDecimal(bean.Total_Fee)
				.setScale(2, BigDecimal.ROUND_HALF_UP)));
		Shuttle_Fee_text.setText(String.valueOf(new BigDecimal(
				bean.Shuttle_Fee).setScale(2, BigDecimal.ROUND_HALF_UP)));
		Profit_text.setText(String.valueOf(new BigDecimal(bean.Profit)
				.setScale(2, BigDecimal.ROUND_HALF_UP)));
		// A new holder replaces the tag on each call, and getView never reads the tag back.
		ViewHolder holder = new ViewHolder();
		holder.Title_Name_text = Title_Name_text;
		holder.Ticket_Count_Text = Ticket_Count_Text;
		holder.Goods_Num_text = Goods_Num_text;
		holder.Total_Fee_text = Total_Fee_text;
		holder.Shuttle_Fee_text = Shuttle_Fee_text;
		holder.Profit_text = Profit_text;
		
		holder.Operate_DateTime_text = Operate_DateTime_text;
		holder.view = view;
		layout.setTag(holder);
		return layout;
	}

	/**
	 * Holds a row's child views, attached to the row through setTag.
	 */
	public static class ViewHolder {
		public View view = null;

		public TextView Title_Name_text = null;

		public TextView Ticket_Count_Text = null;
		public TextView Goods_Num_text = null;
		public TextView Total_Fee_text = null;
		public TextView Shuttle_Fee_text = null;
		public TextView Profit_text = null;

		public TextView Operate_DateTime_text = null;

	}
}
