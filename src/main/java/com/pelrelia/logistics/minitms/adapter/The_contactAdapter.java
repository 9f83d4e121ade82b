/*
 * Fills one list row per DeliveryBean by overriding CommonAdapter's convert hook, which receives a
 * ViewHolder for the row. Text fields are copied as they are, while the two numeric fields are
 * formatted through ContextUtil.getDoubles and given a unit suffix.
 */
package com.pelrelia.logistics.minitms.adapter;

import android.content.Context;

import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.utils.ContextUtil;

import java.util.List;

public class The_contactAdapter extends CommonAdapter<DeliveryBean>
{

    public The_contactAdapter(Context context, int layoutId, List<DeliveryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, DeliveryBean Bean)
    {
        holder.setText(R.id.The_awb , Bean.Ticket_No);
        holder.setText(R.id.goods_time_text, Bean.Operate_DateTime);
        holder.setText(R.id.SendStation, Bean.SendCity);
        holder.setText(R.id.ArrStation, Bean.ReceiveCity);
        holder.setText(R.id.Goods_Casing, Bean.Goods_Casing);
        holder.setText(R.id.Goods_Breed, Bean.Goods_Breed);
        // Goods_Num is shown with a kg suffix and Bulk_Weight with a cubic-metre suffix; how the
        // number itself is rounded is left to ContextUtil.getDoubles.
        holder.setText(R.id.Goods_Num,ContextUtil.getDoubles(Bean.Goods_Num)+" kg");
        holder.setText(R.id.Bulk_Weight,ContextUtil.getDoubles(Bean.Bulk_Weight)+" ㎥");


    }
}
