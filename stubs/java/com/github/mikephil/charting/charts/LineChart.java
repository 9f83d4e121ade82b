// Stand-in for MPAndroidChart's LineChart (MPAndroidChart is served by no registry reached here).
// Written from this app's callers only: animateX(int), getXAxis(), setDescription(String),
// setData(LineData), and getData() as the library has it (what the chart holds, read by tests).
// It is a View that draws its LineData: y grid with labels, the x axis with its labels below,
// each data set's line through its entries (point circles, the area below filled
// when asked), the data sets' labels as a legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private static final int LINE_COLOR = Color.rgb(46, 155, 240);
    private static final int GRID_COLOR = Color.rgb(221, 221, 221);
    private static final int TEXT_COLOR = Color.rgb(102, 102, 102);
    private static final int Y_STEPS = 4;

    /**
     * Kept only so getXAxis() has something to return; onDraw never reads its settings, whereas
     * MPAndroidChart uses the x axis settings when it draws.
     */
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";

    /**
     * Only the inflation constructor exists here. MPAndroidChart's LineChart can also be built
     * from a Context alone or with a style attribute.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The app animates over 0 ms: the lines are drawn whole at once. */
    public void animateX(int durationMillis) {
        // The duration is ignored and the chart is just redrawn. MPAndroidChart's animateX reveals
        // the data along x over that many milliseconds.
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TEXT_COLOR);
        float textH = paint.descent() - paint.ascent();
        // With no data this draws a fixed text at the centre. MPAndroidChart draws its own no-data
        // text, which the app can change with setNoDataText.
        if (data == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<String> xVals = data.getXVals();
        List<LineDataSet> sets = data.getDataSets();

        // Value range: from 0 (or below, for losses) up to the highest value.
        float yMin = 0, yMax = 0;
        int count = xVals == null ? 0 : xVals.size();
        for (LineDataSet set : sets) {
            for (Entry e : set.getYVals()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        if (yMax == yMin) {
            yMax = yMin + 1;
        }

        float yLabelW = 0;
        for (int k = 0; k <= Y_STEPS; k++) {
            yLabelW = Math.max(yLabelW, paint.measureText(label(yMin + (yMax - yMin) * k / Y_STEPS)));
        }
        float left = getPaddingLeft() + yLabelW + 6 * dp;
        float right = getWidth() - getPaddingRight() - 10 * dp;
        float top = getPaddingTop() + 8 * dp;
        float bottom = getHeight() - getPaddingBottom() - 2 * textH - 12 * dp;
        if (right <= left || bottom <= top) {
            return;
        }

        // Horizontal grid with the y labels at its left.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setStrokeWidth(dp / 2);
        for (int k = 0; k <= Y_STEPS; k++) {
            float v = yMin + (yMax - yMin) * k / Y_STEPS;
            float y = yPos(v, yMin, yMax, top, bottom);
            paint.setColor(GRID_COLOR);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(TEXT_COLOR);
            canvas.drawText(label(v), left - 4 * dp, y + textH / 3, paint);
        }

        // Axes: the y axis on the left, the x axis below.
        paint.setColor(TEXT_COLOR);
        paint.setStrokeWidth(dp);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        // X labels, thinned out so they don't overlap.
        if (xVals != null && !xVals.isEmpty()) {
            float widest = 0;
            for (String s : xVals) {
                widest = Math.max(widest, paint.measureText(s == null ? "" : s));
            }
            int step = Math.max(1, (int) Math.ceil(xVals.size() * (widest + 6 * dp) / (right - left)));
            paint.setTextAlign(Paint.Align.CENTER);
            float labelY = bottom + 4 * dp - paint.ascent();
            for (int i = 0; i < xVals.size(); i += step) {
                String s = xVals.get(i) == null ? "" : xVals.get(i);
                float x = xPos(i, count, left, right);
                float half = paint.measureText(s) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
                canvas.drawText(s, x, labelY, paint);
            }
        }

        // The data sets: fill, line, point circles.
        float baseY = yPos(Math.max(yMin, 0), yMin, yMax, top, bottom);
        for (LineDataSet set : sets) {
            List<Entry> entries = set.getYVals();
            int shown = entries.size();
            if (shown == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = xPos(e.getXIndex(), count, left, right);
                float y = yPos(e.getVal(), yMin, yMax, top, bottom);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xPos(entries.get(shown - 1).getXIndex(), count, left, right), baseY);
                fill.lineTo(xPos(entries.get(0).getXIndex(), count, left, right), baseY);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(LINE_COLOR);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(LINE_COLOR);
            paint.setStrokeWidth(dp);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleSize() * dp;
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = xPos(e.getXIndex(), count, left, right);
                float y = yPos(e.getVal(), yMin, yMax, top, bottom);
                paint.setColor(LINE_COLOR);
                canvas.drawCircle(x, y, radius, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2, paint);
            }
        }

        // Legend (the data sets' labels) at the bottom left, the description at the bottom right.
        float textY = getHeight() - getPaddingBottom() - 4 * dp - paint.descent();
        float x = getPaddingLeft() + 4 * dp;
        paint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : sets) {
            float box = textH * 0.6f;
            paint.setColor(LINE_COLOR);
            canvas.drawRect(x, textY - box, x + box, textY, paint);
            x += box + 4 * dp;
            String s = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(TEXT_COLOR);
            canvas.drawText(s, x, textY, paint);
            x += paint.measureText(s) + 10 * dp;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - getPaddingRight() - 4 * dp, textY, paint);
    }

    private static float xPos(int index, int count, float left, float right) {
        return count <= 1 ? (left + right) / 2 : left + (right - left) * index / (count - 1);
    }

    private static float yPos(float v, float yMin, float yMax, float top, float bottom) {
        return bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
    }

    private static String label(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.format("%.2f", v);
    }
}
