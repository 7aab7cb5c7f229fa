// Stand-in for MPAndroidChart 2.x's Highlight (library not served here): which bar of which data set a tap hit.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    /**
     * Unlike the library's class, this stub has no getters for the two indexes.
     */
    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
