// Stand-in for MPAndroidChart 2.x's IBarDataSet (library not served here): what BarChart reads to draw one data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getYVals();

    String getLabel();

    int getColor(int index);

    /** Part of each x slot left empty beside the bar, 0 to 1. */
    float getBarSpace();

    boolean isDrawValuesEnabled();
}
