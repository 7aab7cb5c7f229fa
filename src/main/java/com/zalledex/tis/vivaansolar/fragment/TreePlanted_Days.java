/*
 * Shows a bar chart with one bar per day of the month, using the MPAndroidChart library.
 * onCreateView inflates the layout and calls barChartInit. barChartInit styles the chart, hides
 * both Y axes, places the legend, then fills the chart through setData and animates it. setData
 * builds the day labels and random bar heights, and either updates the existing data set in place
 * or creates a new one in a single orange colour.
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

public class TreePlanted_Days extends Fragment {
    private BarChart barchart_tre_planted_days;
    private View parent_view;


    public TreePlanted_Days() {
        // Required empty public constructor
    }

    /**
     * Day labels "1" to "31"; setData picks them by bar position.
     */
    private String[] mDays = new String[] {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
            "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parent_view = inflater.inflate(R.layout.tree_planted_days_fragment, container, false);
        barChartInit();
        return parent_view;
    }


    private void initView() {

    }

    private void initViewsValue() {

    }

    private void initEvents() {

    }


    private void barChartInit() {

        barchart_tre_planted_days=(BarChart)parent_view.findViewById(R.id.barchart_tre_planted_days);
        barchart_tre_planted_days.setDrawBarShadow(false);
        // Value labels are drawn above the top of each bar.
        barchart_tre_planted_days.setDrawValueAboveBar(true);
        // An empty description hides the chart's default description text.
        barchart_tre_planted_days.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barchart_tre_planted_days.setMaxVisibleValueCount(60);

        barchart_tre_planted_days.setDrawGridBackground(false);

        XAxis xAxis = barchart_tre_planted_days.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        // A single formatter instance is shared by both Y axes.
        MyYAxisValueFormatter leftAxisFormatter = new MyYAxisValueFormatter();

        YAxis leftAxis = barchart_tre_planted_days.getAxisLeft();
        // Asks for 8 labels without forcing that exact count.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(leftAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the range free above the tallest bar so its value label fits. With
        // a top value near 100, the axis reaches about 115.
        leftAxis.setSpaceTop(15f);
        // Bars grow from zero, not from the lowest value.
        leftAxis.setAxisMinValue(0f);
        // The axis is not drawn, but its minimum and top space still set the chart's vertical
        // scale.
        leftAxis.setEnabled(false);

        YAxis rightAxis = barchart_tre_planted_days.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(leftAxisFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);

        Legend l = barchart_tre_planted_days.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // Requests 30 bars with heights up to 100.
        setData(30, 100);
        // Both axes animate in over 1500 ms.
        barchart_tre_planted_days.animateXY(1500, 1500);
    }


    /**
     * Tracing count 30: i runs from 0 to 29, so i % 30 equals i and the labels are "1" to "30".
     * Each height is Math.random() in [0, 1) times range + 1, so with range 100 it lands in [0,
     * 101). BarEntry(val, i) ties each height to label i.
     */
    private void setData(int count, float range) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(mDays[i % 30]);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * (range + 1));
            yVals1.add(new BarEntry(val, i));
        }

        // When the chart already holds a data set, its values and labels are replaced, and both
        // the data and the chart are notified so bounds are recomputed. On the first fill there is
        // no data, so the else branch builds it.
        if (barchart_tre_planted_days.getData() != null && barchart_tre_planted_days.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barchart_tre_planted_days.getData().getDataSetByIndex(0);
            set1.setYVals(yVals1);
            barchart_tre_planted_days.getData().setXVals(xVals);
            barchart_tre_planted_days.getData().notifyDataChanged();
            barchart_tre_planted_days.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
            // 35 percent of each bar's slot is left as a gap between bars.
            set1.setBarSpacePercent(35f);

            // A single colour, so every bar is drawn in the same orange.
            set1.setColors(new
                    int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            // Pairs the label list with the data set, matched by index.
            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(10f);

            barchart_tre_planted_days.setData(data);
        }


    }

}
