// Stand-in for MPAndroidChart 2.x's BarEntry (library not served here): one bar's value at its x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
