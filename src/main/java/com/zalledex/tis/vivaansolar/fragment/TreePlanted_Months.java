/*
 * Shows a bar chart with one bar per month, using the MPAndroidChart library. onCreateView
 * inflates the layout and calls barChartInit, which styles the chart, hides both Y axes, places
 * the legend, then fills it through setData and animates it. setData builds month labels and
 * random bar heights, and either updates the existing data set or creates a new one in a single
 * orange colour.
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

public class TreePlanted_Months extends Fragment {
    private BarChart tree_planted_barchartMonths;
    private View parent_view;

    public TreePlanted_Months() {
        // Required empty public constructor
    }

    /**
     * Twelve month labels; the bar count is taken from this array's length.
     */
    private String[] mMonths = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug","Sep","Oct","Nov","Dec"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parent_view = inflater.inflate(R.layout.tree_planted_months_fragment, container, false);

        barChartInit();
        return parent_view;
    }

    private void barChartInit() {
        tree_planted_barchartMonths = (BarChart) parent_view.findViewById(R.id.tree_planted_barchartMonths);
        tree_planted_barchartMonths.setDrawBarShadow(false);
        // Value labels are drawn above the top of each bar.
        tree_planted_barchartMonths.setDrawValueAboveBar(true);
        // An empty description hides the chart's default description text.
        tree_planted_barchartMonths.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        tree_planted_barchartMonths.setMaxVisibleValueCount(60);
        tree_planted_barchartMonths.setDrawGridBackground(false);
        XAxis xAxis = tree_planted_barchartMonths.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        // A single formatter instance is shared by both Y axes.
        MyYAxisValueFormatter leftAxisFormatter = new MyYAxisValueFormatter();

        YAxis leftAxis = tree_planted_barchartMonths.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(leftAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the range free above the tallest bar so its value label fits.
        leftAxis.setSpaceTop(15f);
        // Bars grow from zero, not from the lowest value.
        leftAxis.setAxisMinValue(0f);
        // The axis is hidden, but its minimum and top space still set the vertical scale.
        leftAxis.setEnabled(false);

        YAxis rightAxis = tree_planted_barchartMonths.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(leftAxisFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);

        Legend l = tree_planted_barchartMonths.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // Passing mMonths.length gives 12 bars, one per month, with heights up to 100.
        setData(mMonths.length, 100);
        tree_planted_barchartMonths.animateXY(1500, 1500);
    }

    /**
     * Tracing count 12: i runs from 0 to 11, so i % 12 equals i and each bar gets its own month
     * from "Jan" to "Dec". Heights are Math.random() times 101, which lands in [0, 101). The
     * modulo would only repeat labels if count exceeded 12.
     */
    private void setData(int count, float range) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(mMonths[i % mMonths.length]);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * (range + 1));
            yVals1.add(new BarEntry(val, i));
        }

        // When the chart already holds a data set, its values and labels are replaced and both the
        // data and the chart are notified. On the first fill the else branch builds the data set
        // instead.
        if (tree_planted_barchartMonths.getData() != null && tree_planted_barchartMonths.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) tree_planted_barchartMonths.getData().getDataSetByIndex(0);
            set1.setYVals(yVals1);
            tree_planted_barchartMonths.getData().setXVals(xVals);
            tree_planted_barchartMonths.getData().notifyDataChanged();
            tree_planted_barchartMonths.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
            // 35 percent of each bar's slot is left as a gap between bars.
            set1.setBarSpacePercent(35f);

            // A single colour, so every month's bar is the same orange.
            set1.setColors(new
                    int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            // Pairs the month labels with the data set, matched by index.
            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(10f);

            tree_planted_barchartMonths.setData(data);
        }


    }

}
