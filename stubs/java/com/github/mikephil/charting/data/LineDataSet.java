// Stand-in for MPAndroidChart's LineDataSet (MPAndroidChart is served by no registry reached here).
// Written from this app's callers only: new LineDataSet(entries, label), setCircleSize,
// setDrawFilled. It keeps the caller's list itself (the app fills it after construction), and the
// getters serve LineChart's drawing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private float circleSize = 8f;
    private boolean drawFilled = false;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    /** Radius of the point circles, in dp. */
    public void setCircleSize(float size) {
        circleSize = size;
    }

    /** Whether the area between the line and the x axis is filled. */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
