package com.zalledex.tis.vivaansolar.Custom;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y axis labels for the charts: grouped thousands and at most one decimal, e.g. 12,345.5.
 */
public class MyYAxisValueFormatter implements YAxisValueFormatter {

    /**
     * The "#" after the point drops a zero decimal: 12.0 shows as 12, and 12.25 rounds half-even
     * to 12.2.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0.#");

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
