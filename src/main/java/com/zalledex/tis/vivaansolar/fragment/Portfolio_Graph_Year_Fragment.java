/*
 * Fetches graph data for one project from the backend and draws its years list as a bar chart.
 * onCreateView inflates the layout and calls initView, which reads the project from the fragment
 * arguments, puts its id on the request and sends it through CustomVolley. When the reply has data
 * and a true status, postExecute stores it, then initBarchart sets up the chart and setGraphData
 * turns the first data item's years into labels and bars, with the last year in the list leftmost.
 * A project with no years gets a maximum of 0 and an empty chart instead of an exception.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class Portfolio_Graph_Year_Fragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initBarchart looks the chart up in it, so it must exist
     * before a reply is handled.
     */
    private View parentView;

    private String[] mYears = new String[]{
            "2017", "2016", "2015", "2014", "2013", "2012"
    };

    /**
     * Found in parentView by initBarchart and filled by setGraphData.
     */
    private BarChart portfolio_barchart_year;
    private MyPortfolioGraphDataRequest myPortfolioGraphDataRequest;
    /**
     * Parsed server reply, set in postExecute and read by initBarchart and setGraphData; only its
     * first data item is drawn.
     */
    private MyPortfolioGraphDataResponse myPortfolioGraphDataResponse;
    private SessionManager sessionManager;
    /**
     * Project whose id goes into the request; initView replaces it with the value stored in the
     * arguments.
     */
    private MyPortfolioResponse.DataAttr.ProjectsList projectObject;
    private Context mContext;

    /**
     * The system uses this constructor when it recreates the fragment; initView then depends on
     * the restored arguments still holding "project".
     */
    public Portfolio_Graph_Year_Fragment() {
    }

    /**
     * The project passed here supplies the project id. It also goes into the arguments, which
     * initView reads, so a fragment the system rebuilt through the no-argument constructor has it
     * too.
     */
    public Portfolio_Graph_Year_Fragment(MyPortfolioResponse.DataAttr.ProjectsList projectsList) {
        this.projectObject = projectsList;
        Bundle args = new Bundle();
        args.putSerializable("project", projectsList);
        setArguments(args);
    }

    /**
     * Inflating before initView matters: initView sends the request, and the chart code that runs
     * on the reply needs parentView.
     */
    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.portfolio_graph_year_layout, container, false);
        initView();
        return parentView;
    }

    /**
     * Requires arguments holding "project" and an attached activity for the SessionManager; the
     * request it sends is asynchronous, so nothing is drawn here.
     */
    private void initView() {

        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        myPortfolioGraphDataRequest = new MyPortfolioGraphDataRequest();
        projectObject = (MyPortfolioResponse.DataAttr.ProjectsList) getArguments().getSerializable("project");
        myPortfolioGraphDataRequest.setProject_id(projectObject.getProject_id());
        myPortfoliographdataRequest();

    }

    /**
     * Builds the listener for the reply and starts the request with a progress message, the
     * endpoint, the serialized request, the "Key-Api" and "Device-Key" names with their values
     * (the device key from SessionManager) and the window's context; getActivity must be non-null
     * at this point.
     */
    private void myPortfoliographdataRequest() {
        // call volley tasklistener
        VolleyTaskListener myPortfoliographdataRequestList = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // A reply that arrives after the fragment has left its activity is dropped, since
                // no Toast or chart can be shown.
                if (getActivity() == null) return;

                myPortfolioGraphDataResponse = MyPortfolioGraphDataResponse.create(jsonObject.toString());
                // Only an empty data list or a false status leads to the message Toast. An empty
                // years list draws an empty chart.
                if (myPortfolioGraphDataResponse.getData().size() > 0 && myPortfolioGraphDataResponse.isStatus()) {
                    initBarchart();
                    System.out.println("Message:-" + myPortfolioGraphDataResponse.getMessage());
                    // This reads the first day entry, when there is one.
                    if (!myPortfolioGraphDataResponse.getData().get(0).getDays().isEmpty())
                        System.out.println("Graph Data: " + myPortfolioGraphDataResponse.getData().get(0).getDays().get(0).getValue());

                } else {
                    // Shows the server's own message when there is no data or the status is false.
                    Toast.makeText(getActivity(), myPortfolioGraphDataResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (getActivity() == null) return;
                // Shows Volley's error text when the request itself fails.
                Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // call custom volley request

        new CustomVolley(myPortfoliographdataRequestList, "Please Wait..", "https://backend.example/app-admin/home_app/webAppGetGraphData", myPortfolioGraphDataRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();
    }

    /**
     * Sets up axes and legend first, then hands the year count and maximum to setGraphData, and
     * animates last so the animation plays over the attached bars.
     */
    private void initBarchart() {
        // MyPortfolioYearsAttr must be Comparable for Collections.max. The parse on the next lines
        // depends on toString() giving a number; a project without years has no maximum.
        MyPortfolioGraphDataResponse.MyPortfolioYearsAttr maxObject = myPortfolioGraphDataResponse.getData().get(0).getYears().isEmpty() ? null : Collections.max(myPortfolioGraphDataResponse.getData().get(0).getYears());
        // The year count decides how many labels and bars are built; it is 0 for a project without
        // years.
        int year_Size = myPortfolioGraphDataResponse.getData().get(0).getYears().size();
        // With no maximum the value is 0f, so no parse is attempted on a missing object.
        float maximumValue = maxObject == null ? 0f : Float.parseFloat(maxObject.toString());

        portfolio_barchart_year = (BarChart) parentView.findViewById(R.id.portfolio_graph_barchart_years);
        portfolio_barchart_year.setDrawBarShadow(false);
        portfolio_barchart_year.setDrawValueAboveBar(true);
        portfolio_barchart_year.setDescription("");
        portfolio_barchart_year.setMaxVisibleValueCount(60);
        portfolio_barchart_year.setDrawGridBackground(false);
        XAxis xAxis = portfolio_barchart_year.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(1);

        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();

        YAxis leftAxis = portfolio_barchart_year.getAxisLeft();
        // Keeps the axis's current label count and passes false, so that count is not forced.
        leftAxis.setLabelCount(leftAxis.getLabelCount(), false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the axis range free above the tallest bar, with the minimum pinned
        // at 0 below.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = portfolio_barchart_year.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(5, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setAxisMinValue(0f);
        // The right axis is configured but hidden, so only the left axis shows labels.
        rightAxis.setEnabled(false);

        Legend l = portfolio_barchart_year.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // The legend is configured and then switched off, so its settings do not show.
        l.setEnabled(false);

        setGraphData(year_Size, maximumValue);

        // Animates both axes, 1500 ms each.
        portfolio_barchart_year.animateXY(1500, 1500);
    }

    /**
     * Fills labels and entries from the first data item's years in reverse order. With three years
     * at indexes 0, 1 and 2, maxlength is 2: index 2 becomes x index 0 and label 0, and index 0
     * becomes x index 2, so the last year in the list is drawn leftmost.
     */
    private void setGraphData(int year_Count, float year_range) {

        ArrayList<String> xVals = new ArrayList<String>();
        // A count of 0 gives -1 here, so both loops are skipped and the chart gets empty data.
        int maxlength = year_Count - 1;

        for (int i = maxlength; i >= 0; i--) {
            xVals.add(myPortfolioGraphDataResponse.getData().get(0).getYears().get(i).getX_axis());
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = maxlength; i >= 0; i--) {
            // String.valueOf turns the value into text before parsing, so whatever type getValue
            // returns, its text must be numeric or NumberFormatException is thrown.
            float val = Float.parseFloat(String.valueOf(myPortfolioGraphDataResponse.getData().get(0).getYears().get(i).getValue()));
            // Same position as the matching label added by the first loop, so each bar sits under
            // its year.
            int x=(maxlength - i);
            System.out.println("Year:- "+val+ " Pos:= "+x);
            yVals1.add(new BarEntry(val, (maxlength - i)));
        }

        // The chart holds data here only after an earlier setData on it; either branch builds a
        // new BarData that replaces it.
        if (portfolio_barchart_year.getData() != null && portfolio_barchart_year.getData().getDataSetCount() > 0) {
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
            // Leaves 30 percent of each bar's slot as space, which keeps the year bars narrower
            // than their slots.
            set1.setBarSpacePercent(30f);
            set1.setDrawValues(false);
            // A single color, so every year bar is the same orange.
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
            dataSetList.add(set1);

            BarData data = new BarData(xVals, dataSetList);

            data.setValueTextSize(8f);
            // Tapping a bar shows its value in a Toast.
            portfolio_barchart_year.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // set data
            portfolio_barchart_year.setData(data);
        } else {
            // Taken on the first draw, when the chart has no data yet.
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
            set1.setBarSpacePercent(30f);
            set1.setDrawValues(false);
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
            dataSetList.add(set1);

            BarData data = new BarData(xVals, dataSetList);

            data.setValueTextSize(8f);
            // Tapping a bar shows its value in a Toast.
            portfolio_barchart_year.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {
                }
            });
            // set data
            portfolio_barchart_year.setData(data);

        }
    }
}
