/*
 * Generic list adapter: getView fetches or creates a ViewHolder for layoutId, then passes it and
 * that row's item to the subclass's convert. The row count follows whatever list the caller holds.
 */
package com.pelrelia.logistics.minitms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrelia.logistics.minitms.adapter.viewholder.ViewHolder;

import java.util.List;

/**
 * 通用适配器: 每一行用 layoutId 布局, 由子类在 convert 中填充。
 * 列表由调用者持有并就地修改, 改完调用 notifyDataSetChanged 即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows an empty view; getItem has no such guard, but ListView asks only for
        // positions below this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder tagged on convertView is reused when present, so convert must set every view
        // to overwrite what a recycled row showed.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);
}
