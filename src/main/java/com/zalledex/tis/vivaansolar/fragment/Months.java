/*
 * Fills a month bar chart with random values. onCreateView inflates the layout, and barChartInit
 * styles the MPAndroidChart BarChart. It then calls setData with twelve bars and a range of 100
 * and starts a 1.5-second animation on both axes. setData labels each bar with a month name, gives
 * it a random height, and either updates the chart's first data set in place or builds a new one.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.zalledex.tis.vivaansolar.Custom.MyYAxisValueFormatter;
import com.zalledex.tis.vivaansolar.R;

import java.util.ArrayList;

public class Months extends Fragment {

    private BarChart barchartMonths;
    /**
     * Index 0 is January; setData reads it modulo 12.
     */
    private String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.months_for_graph_layout, container, false);
        initViews();
        barChartInit();
        return parentView;
    }

    private void barChartInit() {
        barchartMonths = (BarChart) parentView.findViewById(R.id.barchartMonths);

        barchartMonths.setDrawBarShadow(false);
        barchartMonths.setDrawValueAboveBar(true);

        // An empty description string leaves no description text on the chart.
        barchartMonths.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barchartMonths.setMaxVisibleValueCount(60);

        barchartMonths.setDrawGridBackground(false);

        XAxis xLabels = barchartMonths.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setSpaceBetweenLabels(2);

        // Y Axis -------
        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();


        // Both Y axes get a zero minimum, 15 percent headroom and the custom formatter, but are
        // disabled, so no Y labels or axis lines are drawn.
        YAxis axisLeft = barchartMonths.getAxisLeft();
        axisLeft.setLabelCount(8, false);
        axisLeft.setValueFormatter(custom);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        axisLeft.setAxisMinValue(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = barchartMonths.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setLabelCount(8, false);
        axisRight.setValueFormatter(custom);
        axisRight.setSpaceTop(15f);
        axisRight.setAxisMinValue(0f);
        axisRight.setEnabled(false);


        Legend legend = barchartMonths.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        // Twelve bars, one per month, with heights drawn from the range below.
        int count = 12;
        float range = 100f;
        setData(count, range);
        barchartMonths.animateXY(1500, 1500);

    }

    private void setData(int count, float range) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // The modulo wraps labels past December, so a count of 14 would end with Jan and Feb.
            xVals.add(mMonths[i % 12]);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < count; i++) {
            // Math.random() is in [0, 1), so with range 100 each value falls in [0, 101).
            float val = (float) (Math.random() * (range + 1));

            // In this chart API a BarEntry takes the value first, then the x index.
            yVals1.add(new BarEntry(val, i));
        }

        BarDataSet set1;

        // Reusing the first data set keeps its color and spacing; only its values and labels
        // change, and both notify calls make the chart redraw. On the first call the chart has no
        // data, so the else branch runs.
        if (barchartMonths.getData() != null && barchartMonths.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barchartMonths.getData().getDataSetByIndex(0);
            set1.setYVals(yVals1);
            barchartMonths.getData().setXVals(xVals);

            barchartMonths.getData().notifyDataChanged();
            barchartMonths.notifyDataSetChanged();
        } else {

            set1 = new BarDataSet(yVals1, "DataSet");
            // 35 percent of each bar's slot is left as space between bars.
            set1.setBarSpacePercent(35f);

            // One color is given for every bar in the set.
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(10f);

            barchartMonths.setData(data);
        }
    }

    private void initViews() {

    }
}
