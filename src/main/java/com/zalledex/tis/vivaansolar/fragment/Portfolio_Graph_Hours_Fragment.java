/*
 * Shows one project's per-hour values as a bar chart, in the same way as the per-day chart. The
 * project is read from the fragment arguments, and its id goes into a graph-data request. A
 * response with a true status and non-empty data is stored in a field. initBarchart finds the
 * largest hour entry and styles the chart, then setGraphData lays the hours out as one unlabelled
 * data set, in reverse of the response order. A failed request or an empty or false-status
 * response only shows a toast.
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
public class Portfolio_Graph_Hours_Fragment extends Fragment {
    private Context mContext;
    private View parentView;
    private SessionManager sessionManager;
    private BarChart portfolio_barchart_hour;
    private MyPortfolioResponse.DataAttr.ProjectsList projectObject;
    /**
     * Assigned in the network callback and read afterwards by initBarchart and setGraphData.
     */
    private MyPortfolioGraphDataResponse myPortfolioGraphDataResponse;
    private MyPortfolioGraphDataRequest myPortfolioGraphDataRequest;

    public Portfolio_Graph_Hours_Fragment() {
        // Required empty public constructor
    }
    /**
     * Stores the project in the arguments under "project", the key initView reads, so a rebuilt
     * fragment still finds it.
     */
    public Portfolio_Graph_Hours_Fragment(MyPortfolioResponse.DataAttr.ProjectsList projectObject)
    {
        this.projectObject= projectObject;
        Bundle args = new Bundle();
        args.putSerializable("project", projectObject);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.portfolio_hours_fragment_layout, container, false);
        // parentView must be set before initView, because the chart lookup in initBarchart
        // searches inside it.
        initView();
        return parentView;

    }

    private void initView()
    {
        mContext=getActivity();
        sessionManager=new SessionManager(mContext);
        myPortfolioGraphDataRequest=new MyPortfolioGraphDataRequest();
        // Fails with a NullPointerException when no arguments or no "project" entry were supplied.
        projectObject = (MyPortfolioResponse.DataAttr.ProjectsList) getArguments().getSerializable("project");
        myPortfolioGraphDataRequest.setProject_id(projectObject.getProject_id());
        myPortfoliographdataRequest();
    }
    private void myPortfoliographdataRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                // Drops a response that arrives after the fragment has left its activity, since
                // the toast and chart both need it.
                if (getActivity() == null) return;
                myPortfolioGraphDataResponse = MyPortfolioGraphDataResponse.create(response.toString());
                if (myPortfolioGraphDataResponse.getData().size() > 0 && myPortfolioGraphDataResponse.isStatus()) {
                    // Prints the years count once for each year entry; the chart itself is built
                    // only from the hours list.
                    for (int i = 0; i< myPortfolioGraphDataResponse.getData().get(0).getYears().size(); i++){
                        System.out.println("Graph Year Values:-"+myPortfolioGraphDataResponse.getData().get(0).getYears().size());
                    }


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
        // Needs an attached fragment for getActivity(); postExecute or onError above receives the
        // result.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.portal.example/app-admin/home_app/webAppGetGraphData", myPortfolioGraphDataRequest.serialize(), "Key-Api","YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();

    }
    private void initBarchart() {
        // Here the hours list has no empty check: Collections.max throws NoSuchElementException on
        // an empty list, so the response needs at least one hour, and the elements must be
        // Comparable.
        MyPortfolioGraphDataResponse.MyPortfolioHoursAttr maximumHoursObject = Collections.max(myPortfolioGraphDataResponse.getData().get(0).getHours());
        int enableHours = myPortfolioGraphDataResponse.getData().get(0).getHours().size();
        // The largest hour's toString() must parse as a float, otherwise NumberFormatException is
        // thrown before the chart is set up.
        float maxHoursYValue=Float.parseFloat(maximumHoursObject.toString());
        portfolio_barchart_hour = (BarChart) parentView.findViewById(R.id.portfolio_barchart_hour);
        portfolio_barchart_hour.setDrawBarShadow(false);
        // Places value text inside the bars, although the data set later turns value drawing off.
        portfolio_barchart_hour.setDrawValueAboveBar(false);
        portfolio_barchart_hour.setDescription("");
        // if more than 60 entries are displayed in the chart, no values will be drawn
        portfolio_barchart_hour.setMaxVisibleValueCount(60);
        portfolio_barchart_hour.setDrawGridBackground(false);
        XAxis xAxis = portfolio_barchart_hour.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);
        xAxis.setSpaceBetweenLabels(1);

        // custom value formatter
        MyYAxisValueFormatter valueFormatter = new MyYAxisValueFormatter();

        YAxis leftAxis = portfolio_barchart_hour.getAxisLeft();
        // Asks for one more left-axis label than the current count without forcing exact spacing;
        // for example, a count of 6 becomes 7.
        leftAxis.setLabelCount(leftAxis.getLabelCount()+1, false);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(true);


        YAxis rightAxis = portfolio_barchart_hour.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // The right axis gets 20 labels but is disabled three lines later, so only its settings
        // are kept.
        rightAxis.setLabelCount(20, false);
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);
        Legend l = portfolio_barchart_hour.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);
        // The legend is hidden, which is why the data set can use an empty label.
        l.setEnabled(false);

        setGraphData(enableHours,maxHoursYValue);
        portfolio_barchart_hour.animateXY(1500, 1500);

    }
    /**
     * Builds labels and bars from the first data element's hours in reverse order. For example,
     * with 4 hours, list index 3 becomes x-index 0 and index 0 becomes x-index 3, so the last hour
     * in the response is drawn leftmost.
     */
    private void setGraphData(int enabled_hour_per_day, float YValue) {
        // Creating XAxis values
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = enabled_hour_per_day - 1; i >= 0; i--) {
            xValues.add(myPortfolioGraphDataResponse.getData().get(0).getHours().get(i).getX_axis());
            // Prints the whole label list as it grows, once per hour.
            System.out.println("X_Value:-"+xValues);
        }
        // Creating YAxis values data-set.
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = enabled_hour_per_day - 1; i >= 0; i--)
        {
            // Each hour's value must be a parseable float string.
            float barValue = Float.parseFloat(myPortfolioGraphDataResponse.getData().get(0).getHours().get(i).getValue());
            // The x-index (enabled_hour_per_day-1)-i matches the position of the label added for
            // the same i, so each bar lines up with its label.
            yValues.add(new BarEntry(barValue, ((enabled_hour_per_day-1) - i)));
            System.out.println("Y_Value:-"+barValue);
        }
        // The two branches are identical, so the chart data is replaced in either case.
        if (portfolio_barchart_hour.getData() != null && portfolio_barchart_hour.getData().getDataSetCount() > 0)
        {
            BarDataSet set1 = new BarDataSet(yValues, "");
            set1.setDrawValues(false);
            set1.setColor(ColorTemplate.rgb("#EF7F1B"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(xValues, dataSets);

            // Tapping a bar shows its value in a toast; each call replaces the earlier listener.
            portfolio_barchart_hour.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onNothingSelected() {
                }
            });
            portfolio_barchart_hour.setData(data);
        }
        else
        {
            BarDataSet set1 = new BarDataSet(yValues, "");
            set1.setDrawValues(false);
            set1.setColor(ColorTemplate.rgb("#EF7F1B"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(xValues, dataSets);

            portfolio_barchart_hour.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onNothingSelected() {
                }
            });
            portfolio_barchart_hour.setData(data);
        }


    }

}
