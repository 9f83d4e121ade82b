/*
 * Adapter for a list of logistics companies built on CommonAdapter. For every row, convert writes
 * fixed text into the phone number, company name and contact views through the ViewHolder, without
 * reading the item.
 */
package com.pelrelia.logistics.minitms.homepager.selectlogisticscompany.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;

import java.util.List;

/**
 * 选择常用物流公司适配器
 *
 */
public class SelectLogisticsAdapter extends CommonAdapter{
	/**
	 * All arguments are passed unchanged to CommonAdapter, which holds the layout id and data
	 * list.
	 */
	public SelectLogisticsAdapter(Context context, int layoutId, List datas) {
		super(context, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		holder.setText(R.id.select_logistics_phoneNum_text,"123456789");//手机号码
		holder.setText(R.id.logistics_company_name_text,"顺丰物流");//公司名称
		holder.setText(R.id.contacts_text,"李四");//联系人


	}
}
