package com.pelrelia.logistics.minitms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;

import java.util.List;

/**
 * 报表页的合计格子: 第 i 格显示数值 img_text.get(i) 和名称 img_texts[i]。
 * 数值列表由调用者就地清空、重填后调用 notifyDataSetChanged; 还没有数值的格子显示空白。
 */
public class MyGridtextAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> img_text;
    private final String[] img_texts;

    public MyGridtextAdapter(Context context, List<String> img_text, String[] img_texts) {
        this.mContext = context;
        this.img_text = img_text;
        this.img_texts = img_texts;
    }

    @Override
    public int getCount() {
        return img_texts.length;
    }

    @Override
    public Object getItem(int position) {
        return img_texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_items, parent, false);
        }
        TextView value = (TextView) convertView.findViewById(R.id.grid_items_value);
        TextView label = (TextView) convertView.findViewById(R.id.grid_items_label);
        value.setText(img_text != null && position < img_text.size() ? img_text.get(position) : "");
        label.setText(img_texts[position]);
        return convertView;
    }
}
