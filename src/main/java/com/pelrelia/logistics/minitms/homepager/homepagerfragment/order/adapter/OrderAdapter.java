/*
 * Binds one waybill step per list row. The step name, its description and its time go into three
 * text views. The step photo is loaded through xUtils with the application's image options, or the
 * image view is hidden when the step has no URL.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelrelia.logistics.minitms.MiNiTmsApplication;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.adapter.CommonAdapter;
import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.bean.OrderBean;

import org.xutils.x;

import java.util.List;

/**
 * 运单详情的步骤列表 (含各步骤照片)
 */
public class OrderAdapter extends CommonAdapter<OrderBean> {

    public OrderAdapter(Context context, int layoutId, List<OrderBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, OrderBean bean) {
        holder.setText(R.id.title, bean.State);
        holder.setText(R.id.content, bean.Content);
        holder.setText(R.id.time, bean.Operate_DateTime);
        ImageView imag = holder.getView(R.id.imag);
        // An empty or null URL hides the image view and also clears its drawable. If a row view is
        // reused for a step without a photo, it then does not keep the previous step's picture.
        if (TextUtils.isEmpty(bean.File_URL)) {
            imag.setVisibility(View.GONE);
            imag.setImageDrawable(null);
        } else {
            imag.setVisibility(View.VISIBLE);
            x.image().bind(imag, bean.File_URL, MiNiTmsApplication.getImageOptions());
        }
    }
}
