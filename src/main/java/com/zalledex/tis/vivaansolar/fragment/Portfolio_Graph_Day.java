/*
 * Shows one project's per-day values as a bar chart. The project comes from the fragment
 * arguments, and initView puts its id into a graph-data request and sends it. When a response has
 * a true status and a non-empty data list, it is stored in a field. initBarchart then styles the
 * chart, and setGraphData turns the first data element's days into one bar data set, in reverse of
 * the response order. A failed request or an empty or false-status response only shows a toast.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.zalledex.tis.vivaansolar.Custom.MyYAxisValueFormatter;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioGraphDataRequest;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioGraphDataResponse;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Portfolio_Graph_Day extends Fragment
{
    /**
     * Set to the activity in initView; only used to build the SessionManager.
     */
    private Context mContext;
    private View parentView;
    private SessionManager sessionManager;
    /**
     * Assigned in the network callback; initBarchart and setGraphData read it only after that
     * assignment.
     */
    private MyPortfolioGraphDataResponse myPortfolioGraphDataResponse;
    private MyPortfolioGraphDataRequest myPortfolioGraphDataRequest;
    /**
     * Read back from the arguments bundle in initView, so it is set whichever constructor created
     * the fragment.
     */
    private MyPortfolioResponse.DataAttr.ProjectsList projectObject;
    private BarChart portfolio_barchart_days;
    /**
     * Needed so the system can recreate the fragment; the arguments saved by the other constructor
     * come back with it.
     */
    public Portfolio_Graph_Day()
    {
        // Required empty public constructor
    }
    /**
     * The project must be Serializable to go into the bundle, and initView reads it back under the
     * same "project" key, so the two keys must match.
     */
    public Portfolio_Graph_Day(MyPortfolioResponse.DataAttr.ProjectsList projectObject)
    {
        this.projectObject=projectObject;
        Bundle args = new Bundle();
        args.putSerializable("project", projectObject);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.portfolio_graph__day_layout, container, false);
        // initView needs parentView assigned first, because initBarchart later finds the chart
        // inside it.
        initView();
        return parentView;
    }

    private void initView()
    {
        mContext=getActivity();
        sessionManager=new SessionManager(mContext);
        myPortfolioGraphDataRequest=new MyPortfolioGraphDataRequest();
        // The arguments hold the project, also when the system rebuilt this fragment through the
        // empty constructor.
        projectObject = (MyPortfolioResponse.DataAttr.ProjectsList) getArguments().getSerializable("project");
        // Requires arguments holding a "project" entry; without them getArguments() or
        // projectObject is null and this line throws.
        myPortfolioGraphDataRequest.setProject_id(projectObject.getProject_id());
        // The request is sent on every onCreateView, so recreating the view fetches the data
        // again.
        myPortfoliographdataRequest();
    }
    private void myPortfoliographdataRequest()
    {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                // The response can arrive after the fragment has left its activity; with no
                // activity there is no context for the toast or the chart, so the result is
                // dropped.
                if (getActivity() == null) return;
                myPortfolioGraphDataResponse = MyPortfolioGraphDataResponse.create(response.toString());
                // Both a non-empty data list and a true status are required; otherwise the
                // server's message is shown instead of a chart.
                if (myPortfolioGraphDataResponse.getData().size() > 0 && myPortfolioGraphDataResponse.isStatus()) {

                    initBarchart();
               } else {
                    Toast.makeText(getActivity(), myPortfolioGraphDataResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError errorResponse) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // Uses getActivity() without a null check, so it must run while the fragment is attached;
        // the listener above receives the outcome.
        new CustomVolley(volleyTaskListener, "Please Wait..","https://www.portal.example/app-admin/home_app/webAppGetGraphData", myPortfolioGraphDataRequest.serialize(), "Key-Api","YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();

    }
    private void initBarchart() {
        // Only runs after the response passed the non-empty data check, so get(0) exists;
        // Collections.max relies on the element type's natural ordering, and an empty days list has
        // no maximum.
        MyPortfolioGraphDataResponse.MyPortfolioDaysAttr maximumDayObject = myPortfolioGraphDataResponse.getData().get(0).getDays().isEmpty() ? null : Collections.max(myPortfolioGraphDataResponse.getData().get(0).getDays());
        int days = myPortfolioGraphDataResponse.getData().get(0).getDays().size();
        // Float.parseFloat needs the largest entry's toString() to be a number, or it throws
        // NumberFormatException; an empty days list gives 0.
        float maxDayYValue=maximumDayObject == null ? 0f : Float.parseFloat(maximumDayObject.toString());
        portfolio_barchart_days = (BarChart) parentView.findViewById(R.id.portfolio_barchart_days);
        portfolio_barchart_days.setDrawBarShadow(false);
        portfolio_barchart_days.setDrawValueAboveBar(true);
        portfolio_barchart_days.setDescription("");
        // if more than 60 entries are displayed in the chart, no values will be drawn
        portfolio_barchart_days.setMaxVisibleValueCount(60);
        portfolio_barchart_days.setDrawGridBackground(false);
        XAxis xAxis = portfolio_barchart_days.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(1);


        // custom value formatter
        MyYAxisValueFormatter valueFormatter = new MyYAxisValueFormatter();

        YAxis leftAxis = portfolio_barchart_days.getAxisLeft();
        // Keeps the current label count while setting force to false.
        leftAxis.setLabelCount(leftAxis.getLabelCount(), false);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        // Only the left axis is visible; the right axis below is configured but disabled.
        leftAxis.setEnabled(true);


        YAxis rightAxis = portfolio_barchart_days.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);

        Legend l = portfolio_barchart_days.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // The legend is configured and then hidden, so its size and spacing have no effect on
        // screen.
        l.setEnabled(false);

        setGraphData(days,maxDayYValue);
        // Runs after setGraphData, so the new bars animate in over 1500 ms on each axis.
        portfolio_barchart_days.animateXY(1500, 1500);
    }
    /**
     * Builds labels and bars from the first data element's days in reverse order. For example,
     * with dayCount 3, list index 2 becomes x-index 0 and index 0 becomes x-index 2, so the last
     * day in the response is the leftmost bar.
     */
    private void setGraphData(int dayCount, float YValue) {
        // Creating XAxis values
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = dayCount - 1; i >= 0; i--) {
            // dayCount is the days list size, so each index from dayCount-1 down to 0 exists.
            xValues.add(myPortfolioGraphDataResponse.getData().get(0).getDays().get(i).getX_axis());

        }
        // Creating YAxis values data-set.
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = dayCount - 1; i >= 0; i--)
        {
            // Each day's value must parse as a float, or NumberFormatException stops the chart
            // from being built.
            float barValue = Float.parseFloat(myPortfolioGraphDataResponse.getData().get(0).getDays().get(i).getValue());
            // The x-index (dayCount-1)-i equals the position of the label just added for the same
            // i, which keeps each bar under its own label.
            yValues.add(new BarEntry(barValue, ((dayCount-1) - i)));
        }
        // Both branches build the same data set and replace the chart data, so the result is the
        // same whether or not the chart already held data.
        if (portfolio_barchart_days.getData() != null && portfolio_barchart_days.getData().getDataSetCount() > 0)
        {
            BarDataSet set1 = new BarDataSet(yValues, "DataSet");
            // Bars take 65% of each slot, which leaves the 35% gap between neighbouring bars.
            set1.setBarSpacePercent(35f);
            set1.setDrawValues(false);
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(xValues, dataSets);
            data.setValueTextSize(10f);
            // Tapping a bar shows its value in a toast; each call replaces the previous listener.
            portfolio_barchart_days.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onNothingSelected() {
                }
            });
            portfolio_barchart_days.setData(data);
        }
        else
        {
            BarDataSet set1 = new BarDataSet(yValues, "DataSet");
            set1.setBarSpacePercent(35f);
            set1.setDrawValues(false);
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(xValues, dataSets);
            data.setValueTextSize(10f);
            portfolio_barchart_days.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onNothingSelected() {
                }
            });
            portfolio_barchart_days.setData(data);
        }
    }
}
