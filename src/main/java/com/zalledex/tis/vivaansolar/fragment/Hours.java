/*
 * Shows 24 bars, one per hour, with MPAndroidChart. onCreateView inflates the layout and calls
 * barChartInit, which configures the chart, both y-axes and the legend, then calls setData to fill
 * it and starts an animation. Bar heights come from Math.random, so every new view shows fresh
 * values under the labels "1" to "24". setData updates an existing data set in place when the
 * chart already has one; otherwise it builds a new one.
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

public class Hours extends Fragment {
    /**
     * The inflated root in which barChartInit looks up the chart. It must be assigned before
     * barChartInit runs.
     */
    private View parentView;
    private BarChart barchartHours;

    /**
     * X-axis labels for hours 1 to 24; setData reads them by index modulo 24.
     */
    private String[] mHours = new String[]{
            "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "10", "11", "12",
            "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24",
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.hour_for_graph_layout, container, false);

        initView();
        barChartInit();

        return parentView;
    }

    private void initView() {

    }

    private void barChartInit() {
        barchartHours = (BarChart) parentView.findViewById(R.id.barchartHour);
        barchartHours.setDrawBarShadow(false);
        barchartHours.setDrawValueAboveBar(true);

        // An empty description string keeps the chart's default description text from being drawn.
        barchartHours.setDescription("");
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barchartHours.setMaxVisibleValueCount(60);
        barchartHours.setDrawGridBackground(false);
        XAxis xAxis = barchartHours.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();

        YAxis leftAxis = barchartHours.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // A zero minimum starts bars at the baseline, and a 15% top space leaves headroom above
        // the tallest bar.
        leftAxis.setAxisMinValue(0f);
        // Both y-axes end up disabled, so their label count and formatter settings do not show.
        // Bar values are still printed above each bar because setDrawValueAboveBar is on.
        leftAxis.setEnabled(false);

        YAxis rightAxis = barchartHours.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);
        Legend legend = barchartHours.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);


        // A count of 24 matches the label array, and a range of 100 bounds the random heights.
        int count = 24;
        float range = 100;
        setData(count, range);

        // Bars animate in along both axes over 1500 ms each.
        barchartHours.animateXY(1500, 1500);


    }

    private void setData(int count, float range) {
        // With a count of 24, i % 24 equals i, so the labels map one to one; a larger count would
        // wrap back to "1".
        ArrayList<String> xVals = new ArrayList<String>();
        // x-vals
        for (int i = 0; i < count; i++)
            xVals.add(mHours[i % 24]);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // y-vals
        for (int i = 0; i < count; i++) {
            // mult is 101 and Math.random() is in [0,1), so each value lies in [0,101). For
            // example, a random 0.5 gives 50.5.
            float mult = (range + 1);
            float val = (float) (Math.random() * mult);
            // Each BarEntry pairs a value with its x index i, which ties the bar to label
            // mHours[i].
            yVals1.add(new BarEntry(val, i));
        }


        BarDataSet set1;

        // A freshly inflated chart has no data, so the first call from barChartInit takes the else
        // branch; this path replaces values in the existing first data set.
        if (barchartHours.getData() != null &&
                barchartHours.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) barchartHours.getData().getDataSetByIndex(0);
            set1.setYVals(yVals1);
            barchartHours.getData().setXVals(xVals);
            // Both notifications are needed: the data recomputes its bounds, and the chart then
            // recalculates its layout before redrawing.
            barchartHours.getData().notifyDataChanged();
            barchartHours.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "DataSet");
            // 35% of each bar's slot stays empty, which forms the gap between bars.
            set1.setBarSpacePercent(35f);
            set1.setColors(new int[] {ColorTemplate.rgb("#EF7F1B")});
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            // BarData pairs the x labels with the single data set, and setData on the chart makes
            // it display.
            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(10f);
            barchartHours.setData(data);
        }
    }
}
