// Stand-in for MPAndroidChart 2.x's YAxis (library not served here): value range and labels of one side of a chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private int labelCount = 6;
    private YAxisValueFormatter valueFormatter;
    private float spaceTop = 10f;
    private float axisMinValue = Float.NaN;

    public int getLabelCount() {
        return labelCount;
    }

    /** The labels are always spread evenly over the range, so force is not needed here. */
    public void setLabelCount(int count, boolean force) {
        // No upper limit here and force is dropped; the library caps the count at 25 and keeps
        // force.
        labelCount = Math.max(2, count);
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : new DecimalFormat("0.#").format(value);
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Room above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The set minimum, or NaN when the data decides. */
    public float getAxisMinValue() {
        return axisMinValue;
    }
}
