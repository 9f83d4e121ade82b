/*
 * Grid adapter over two parallel arrays: cell i of the grid_item layout shows drawable resource
 * imgs[i] and text img_text[i].
 */
package com.pelrelia.logistics.minitms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;

/**
 * 首页九宫格适配器: 第 i 格显示 img_text[i] 和图标 imgs[i]。
 */
public class MyGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] img_text;
    private final int[] imgs;

    public MyGridAdapter(Context context, String[] img_text, int[] imgs) {
        this.mContext = context;
        this.img_text = img_text;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // The count comes from img_text alone, so imgs must be at least as long or getView throws
        // ArrayIndexOutOfBoundsException.
        return img_text.length;
    }

    @Override
    public Object getItem(int position) {
        return img_text[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false lets the grid attach the cell itself; recycled
            // cells skip inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        // Both child lookups run on every bind, and both views are overwritten, so a recycled cell
        // never keeps the previous icon or text.
        ImageView iv = (ImageView) convertView.findViewById(R.id.grid_item_img);
        TextView tv = (TextView) convertView.findViewById(R.id.grid_item_text);
        iv.setImageResource(imgs[position]);
        tv.setText(img_text[position]);
        return convertView;
    }
}
