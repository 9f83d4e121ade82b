/*
 * Grid adapter for totals: the fixed labels array sets the number of cells and their names, while
 * the value shown in each cell is read from a caller-owned list that may be shorter than the
 * labels or null.
 */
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
 * 报表页的合计格子: 第 i 格显示数值 values.get(i) 和名称 labels[i]。
 * 数值列表由调用者就地清空、重填后调用 notifyDataSetChanged; 还没有数值的格子显示空白。
 */
public class MyGridtextAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> values;
    private final String[] labels;

    public MyGridtextAdapter(Context context, List<String> values, String[] labels) {
        this.mContext = context;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // Labels, not values, decide the count, so all cells exist before any value has arrived.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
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
        // Cells past the end of values, or every cell when values is null, show an empty string;
        // with 4 labels and 2 values, cells 2 and 3 are blank.
        value.setText(values != null && position < values.size() ? values.get(position) : "");
        label.setText(labels[position]);
        return convertView;
    }
}
