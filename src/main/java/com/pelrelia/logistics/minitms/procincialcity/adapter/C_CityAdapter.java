/*
 * Supplies list rows for CityBean items: the constructor hands the context, the same single-text
 * row layout used by C_AreaAdapter and the data list to CommonAdapter, and convert writes each
 * item's CName into the row.
 */
package com.pelrelia.logistics.minitms.procincialcity.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.bean.region.CityBean;

import java.util.List;

public class C_CityAdapter extends CommonAdapter<CityBean> {
    public C_CityAdapter(List<CityBean> datas, Context context) {
        super(context, R.layout.c_show_mdict_list_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityBean t) {
        holder.setText(R.id.c_show_mdict_name_text, t.CName);
    }
}
