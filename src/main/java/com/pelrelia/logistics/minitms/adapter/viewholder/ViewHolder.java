/*
 * Row holder: the private constructor inflates the layout and tags its root with the holder, get
 * returns that tag when a row is recycled, and getView caches each child found by id in a
 * SparseArray so findViewById runs once per id per row.
 */
package com.pelrelia.logistics.minitms.adapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用 ViewHolder: 缓存一行布局里查找过的子 View。
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<View>();
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 的 ViewHolder, 没有时新建一行。
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // No tag, or a tag of another type, means the view was not built here, so a fresh row is
        // inflated and convertView is dropped.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        // A reused holder keeps the layout it was first inflated with; layoutId is not consulted
        // here.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: if the caller's target type does not match the view, the
        // ClassCastException surfaces at the caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        // The id must name a TextView; returning this lets calls chain.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
