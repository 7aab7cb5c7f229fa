/*
 * Draws a bar chart of 30 day-numbered bars filled with random values. onCreateView inflates the
 * layout and calls barChartInit, which styles the chart, axes and legend and then calls setData.
 * setData either updates the first data set of an existing chart in place or builds a new
 * single-set data object.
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

public class Days extends Fragment {

    /**
     * Labels for days 1 to 31; setData indexes into them modulo 30, so "31" is never shown.
     */
    private String[] mDays = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
            "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    private View parentView;
    private BarChart barchartDays;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.days_for_graph_layout, container, false);

        initView();

        barChartInit();

        return parentView;
    }

    private void barChartInit() {
        barchartDays = (BarChart) parentView.findViewById(R.id.barchartDays);
        barchartDays.setDrawBarShadow(false);

        barchartDays.setDrawValueAboveBar(true);
        barchartDays.setDescription("");

        // Values are drawn on the bars only while fewer entries than this are shown, so all 30
        // bars get labels.
        barchartDays.setMaxVisibleValueCount(60);
        barchartDays.setDrawGridBackground(false);

        XAxis xAxis = barchartDays.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        MyYAxisValueFormatter out = new MyYAxisValueFormatter();

        // Both Y axes get up to 8 labels, a zero floor and 15 percent headroom above the top
        // value, but are then disabled, so only the bars and the x axis are visible.
        YAxis leftAxis = barchartDays.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(out);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = barchartDays.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(out);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);

        Legend l = barchartDays.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // 30 bars, with values drawn from 0 up to just under 101.
        setData(30, 100);

        // Animates both axes over 1500 ms each.
        barchartDays.animateXY(1500, 1500);

    }

    private void setData(int count, float range) {

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // i % 30 keeps the index in range for any count; with count 30 the labels run from "1"
            // to "30".
            xVals.add(mDays[i % 30]);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // Random values for now
        for (int i = 0; i < count; i++) {
            float mult = (range + 1);
            // Math.random is in [0, 1), so with range 100 each value lies in [0, 101); a draw of
            // 0.5 gives 50.5.
            float val = (float) (Math.random() * mult);
            // The second argument is the bar's x index, which matches the label at the same
            // position in xVals.
            yVals1.add(new BarEntry(val, i));
        }

        // A chart that already holds a data set gets new values and labels in place and is told to
        // recompute. A fresh chart, as on the first call after inflation, gets a new data object
        // instead.
        if (barchartDays.getData() != null &&
                barchartDays.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barchartDays.getData().getDataSetByIndex(0);
            set1.setYVals(yVals1);
            barchartDays.getData().setXVals(xVals);
            barchartDays.getData().notifyDataChanged();
            barchartDays.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet");
            set1.setBarSpacePercent(35f);
            // A single color given as a hex string is used for every bar.
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(10f);
            barchartDays.setData(data);
        }
    }

    private void initView() {

    }
}
