/*
 * Binds one delivery record to a list row for the vehicle selection screen: CommonAdapter supplies
 * the row holder and calls convert for each item, and convert copies the record's text fields into
 * the row's views.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;

import java.util.List;

public class Choose_CarAdapter extends CommonAdapter<DeliveryBean> {

	public Choose_CarAdapter(Context context, int layoutId, List<DeliveryBean> datas) {
		super(context, layoutId, datas);
	}

	/**
	 * Number fields get a unit suffix: the two decimal values pass through ContextUtil.getDoubles
	 * before " kg" or " ㎥" is added, and the count gets "件".
	 */
	@Override
	public void convert(ViewHolder holder, DeliveryBean delivery) {
		holder.setText(R.id.The_awb, delivery.Ticket_No);
		holder.setText(R.id.goods_time_text, delivery.Operate_DateTime);
		holder.setText(R.id.SendStation, delivery.SendCity);
		holder.setText(R.id.ArrStation, delivery.ReceiveCity);
		holder.setText(R.id.Goods_Casing, delivery.Goods_Breed);
		holder.setText(R.id.Goods_Breed, delivery.Goods_Casing);
		holder.setText(R.id.Goods_Num,
				ContextUtil.getDoubles(delivery.Goods_Weight) + " kg");
		holder.setText(R.id.Goods_Weight, delivery.Goods_Num + "件");
		holder.setText(R.id.Bulk_Weight,
				ContextUtil.getDoubles(delivery.Bulk_Weight) + " ㎥");

	}

}
