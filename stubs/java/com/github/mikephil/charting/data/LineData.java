// Stand-in for MPAndroidChart's LineData (MPAndroidChart is served by no registry reached here).
// Written from this app's callers only: new LineData(xLabels, dataSets), handed to
// LineChart.setData. Entry.getXIndex() indexes the x labels.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
