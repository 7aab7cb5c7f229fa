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

/**
 * Yearly bar chart with one bar per year, filled with random sample values like Months.
 */
public class Years extends Fragment {

    private BarChart barchartYears;
    private String[] mYears = new String[]{"2012", "2013", "2014", "2015", "2016", "2017"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The month page's layout holds the one chart this page needs.
        View parentView = inflater.inflate(R.layout.months_for_graph_layout, container, false);
        barchartYears = (BarChart) parentView.findViewById(R.id.barchartMonths);
        barChartInit();
        return parentView;
    }

    private void barChartInit() {
        barchartYears.setDrawBarShadow(false);
        barchartYears.setDrawValueAboveBar(true);
        barchartYears.setDescription("");
        barchartYears.setMaxVisibleValueCount(60);
        barchartYears.setDrawGridBackground(false);

        XAxis xLabels = barchartYears.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setSpaceBetweenLabels(2);

        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();
        YAxis axisLeft = barchartYears.getAxisLeft();
        axisLeft.setLabelCount(8, false);
        axisLeft.setValueFormatter(custom);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        axisLeft.setAxisMinValue(0f);
        axisLeft.setEnabled(false);

        YAxis axisRight = barchartYears.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setLabelCount(8, false);
        axisRight.setValueFormatter(custom);
        axisRight.setSpaceTop(15f);
        axisRight.setAxisMinValue(0f);
        axisRight.setEnabled(false);

        Legend legend = barchartYears.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        setData(mYears.length, 100f);
        barchartYears.animateXY(1500, 1500);
    }

    private void setData(int count, float range) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < count; i++) {
            xVals.add(mYears[i % mYears.length]);
            yVals1.add(new BarEntry((float) (Math.random() * (range + 1)), i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
        set1.setBarSpacePercent(35f);
        set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        barchartYears.setData(data);
    }
}
