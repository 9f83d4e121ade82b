/*
 * A horizontal row of three equal-width text segments that acts as a single-choice selector. A
 * click first restyles every segment through selectSegment and then tells the registered listener
 * which position was clicked. The initial selection made at construction does not notify anyone.
 * The number of segments follows TEXTS.
 */
package com.pelrelia.logistics.minitms.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.R;

/**
 * 三段选择控件 "7天/30天/90天": 选中的一段蓝底白字, 其余白底蓝字。
 * 点击一段即选中它, 并以其序号 (0/1/2) 通知监听器。默认选中第 0 段。
 */
public class SegmentView extends LinearLayout {

    /**
     * Receives the clicked view and its 0-based position.
     */
    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    private static final String[] TEXTS = {"7天", "30天", "90天"};
    /**
     * Filled by init in TEXTS order, so the index equals the position.
     */
    private final TextView[] segments = new TextView[TEXTS.length];
    private onSegmentViewClickListener listener;

    public SegmentView(Context context) {
        super(context);
        init();
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int padding = dp(6);
        for (int i = 0; i < TEXTS.length; i++) {
            // Copied to a final local because the click listener captures it.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(TEXTS[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(padding, padding, padding, padding);
            tv.setClickable(true);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSegment(position);
                    // A click before any listener is set still changes the selection.
                    if (listener != null) {
                        listener.onSegmentViewClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 gives each segment an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            segments[i] = tv;
        }
        selectSegment(0);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    /** 只改变显示的选中段, 不通知监听器。 */
    private void selectSegment(int position) {
        int blue = getResources().getColor(R.color.light_blue);
        int white = getResources().getColor(R.color.white);
        for (int i = 0; i < segments.length; i++) {
            boolean on = i == position;
            // Each segment gets its own new drawable on every call, so one fill colour doesn't
            // affect the others; all share a 1 dp blue border.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(on ? blue : white);
            bg.setStroke(dp(1), blue);
            segments[i].setBackgroundDrawable(bg);
            segments[i].setTextColor(on ? white : blue);
            // Also keeps the view's selected state in step, for anything that reads isSelected.
            segments[i].setSelected(on);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates: at density 1.5, dp(6) is 9
        // and dp(1) is 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
