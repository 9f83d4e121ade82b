// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is served by no registry reached here).
// Written from this app's callers only: LineChart.getXAxis().setPosition(XAxisPosition.BOTTOM).
// The labels sit above the plot (TOP, the library's default) or below it (BOTTOM).
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
