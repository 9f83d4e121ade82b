// Stand-in for MPAndroidChart's XAxis (MPAndroidChart is served by no registry reached here).
// Written from this app's callers only: LineChart.getXAxis().setPosition(XAxisPosition.BOTTOM).
// The labels sit below the plot, the one position the app sets.
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
