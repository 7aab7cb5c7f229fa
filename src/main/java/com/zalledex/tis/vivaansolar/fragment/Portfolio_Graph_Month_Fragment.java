/*
 * Fetches graph data for one project from the backend and draws its months list as a bar chart.
 * onCreateView inflates the layout, reads the project from the fragment arguments, puts its id on
 * the request and sends it through CustomVolley. When the reply has data and a true status,
 * postExecute stores it in a field, then initBarchart sets up the chart and setGraphData turns the
 * first data item's months into labels and bars. The view has to be inflated before the reply is
 * handled, since initBarchart looks the chart up inside parentView.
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

public class Portfolio_Graph_Month_Fragment extends Fragment {
    /**
     * Activity the fragment is attached to when its view is created; the SessionManager is built
     * from it.
     */
    private Context mContext;
    private SessionManager sessionManager;
    /**
     * Root view inflated in onCreateView; initBarchart finds the chart inside it, so it must be
     * set before any reply is handled.
     */
    private View parentView;
    private MyPortfolioGraphDataRequest myPortfolioGraphDataRequest;
    /**
     * Parsed server reply, set in postExecute and read by initBarchart and setGraphData; only its
     * first data item is drawn.
     */
    private MyPortfolioGraphDataResponse myPortfolioGraphDataResponse;
    private BarChart portfolio_graph_barchart_months;
    /**
     * Project whose id goes into the request; onCreateView reloads it from the arguments, so
     * whatever the constructor stored here is replaced by the value held there.
     */
    private MyPortfolioResponse.DataAttr.ProjectsList projectObject;


    /**
     * The system uses this constructor when it recreates the fragment; onCreateView then depends
     * on the "project" entry being present in the arguments it restores.
     */
    public Portfolio_Graph_Month_Fragment() {
    }

    /**
     * The project passed here supplies the project id for the request. It also goes into the
     * arguments, which onCreateView reads, so a fragment the system rebuilt through the no-argument
     * constructor has it too.
     */
    public Portfolio_Graph_Month_Fragment(MyPortfolioResponse.DataAttr.ProjectsList projectObject) {
        this.projectObject = projectObject;
        Bundle args = new Bundle();
        args.putSerializable("project", projectObject);
        setArguments(args);

    }

    /**
     * Runs on every view creation, so each one sends a new request; inflating first makes
     * parentView ready for the chart code the reply triggers.
     */
    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.portfolio_graph_month_layout, container, false);

        mContext = getActivity();
        sessionManager = new SessionManager(mContext);

        myPortfolioGraphDataRequest = new MyPortfolioGraphDataRequest();
        // Needs arguments holding "project"; a fragment made with neither the project constructor
        // nor such arguments has nothing to read here.
        projectObject = (MyPortfolioResponse.DataAttr.ProjectsList) getArguments().getSerializable("project");
        myPortfolioGraphDataRequest.setProject_id(projectObject.getProject_id());
        // The request is asynchronous; the chart is drawn only later, from the listener's
        // postExecute.
        myPortfoliographdataRequest();
        return parentView;
    }


    /**
     * Builds the listener for the reply and starts the request, passing a progress message, the
     * endpoint, the serialized request carrying the project id, the "Key-Api" and "Device-Key"
     * names with their values (the device key comes from SessionManager) and the window's context.
     * getActivity must be non-null when this runs.
     */
    private void myPortfoliographdataRequest() {
        // call volley tasklistener
        VolleyTaskListener myPortfoliographdataRequestList = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // The reply can arrive after the fragment has left its activity; with no activity
                // there is nowhere to show a Toast or chart, so the reply is dropped.
                if (getActivity() == null) return;

                myPortfolioGraphDataResponse = MyPortfolioGraphDataResponse.create(jsonObject.toString());
                // An empty data list or a false status shows the server's message instead of a
                // chart; the get(0) calls below rely on this check.
                if (myPortfolioGraphDataResponse.getData().size() > 0 && myPortfolioGraphDataResponse.isStatus()) {

                    for (int i = 0; i < myPortfolioGraphDataResponse.getData().get(0).getYears().size(); i++) {
                        System.out.println("Graph Year Values:-" + myPortfolioGraphDataResponse.getData().get(0).getYears().size());
                    }
                    initBarchart();
                    System.out.println("Message:-" + myPortfolioGraphDataResponse.getMessage());
                    // This reads the first day entry after the chart is drawn, when there is one.
                    if (!myPortfolioGraphDataResponse.getData().get(0).getDays().isEmpty())
                        System.out.println("Graph Data: " + myPortfolioGraphDataResponse.getData().get(0).getDays().get(0).getValue());

                } else {
                    Toast.makeText(getActivity(), myPortfolioGraphDataResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // call custom volley request

        new CustomVolley(myPortfoliographdataRequestList, "Please Wait..", "https://backend.example/app-admin/home_app/webAppGetGraphData", myPortfolioGraphDataRequest.serialize(), "Key-Api" , "YOUR_API_KEY", "Device-Key" , sessionManager.get_KEY_ANDROID_ID() ,getActivity().getWindow().getContext()).execute();
    }

    private void initBarchart() {
        // Collections.max needs a non-empty months list whose elements are comparable, and the
        // parse two lines down needs the largest one's toString() to be a number.
        MyPortfolioGraphDataResponse.MyPortfolioMonthAttr maxObject = Collections.max(myPortfolioGraphDataResponse.getData().get(0).getMonths());
        // The month count decides how many labels and bars setGraphData builds.
        int months_size = myPortfolioGraphDataResponse.getData().get(0).getMonths().size();
        float maximumValue = Float.parseFloat(maxObject.toString());

        portfolio_graph_barchart_months = (BarChart) parentView.findViewById(R.id.portfolio_graph_barchart_months);
        portfolio_graph_barchart_months.setDrawBarShadow(false);
        portfolio_graph_barchart_months.setDrawValueAboveBar(true);
        portfolio_graph_barchart_months.setDescription("");
        portfolio_graph_barchart_months.setMaxVisibleValueCount(60);
        portfolio_graph_barchart_months.setDrawGridBackground(false);
        XAxis xAxis = portfolio_graph_barchart_months.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(0);

        MyYAxisValueFormatter custom = new MyYAxisValueFormatter();

        YAxis leftAxis = portfolio_graph_barchart_months.getAxisLeft();
        // Keeps the axis's current label count and passes false, so that count is not forced.
        leftAxis.setLabelCount(leftAxis.getLabelCount(), false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the axis range free above the tallest bar, with the axis minimum
        // pinned at 0 on the next line.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = portfolio_graph_barchart_months.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setAxisMinValue(0f);
        // The right axis is configured but hidden, so only the left axis shows labels through
        // MyYAxisValueFormatter.
        rightAxis.setEnabled(false);

        Legend l = portfolio_graph_barchart_months.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(15f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // The legend is configured and then switched off, so none of its settings show.
        l.setEnabled(false);

        // Axes are set up before data is attached, and the animation that follows plays over the
        // new bars.
        setGraphData(months_size, maximumValue);

        // Animates both axes, 1500 ms each.
        portfolio_graph_barchart_months.animateXY(1500, 1500);
    }


    /**
     * Builds x labels and bar entries from the first data item's months in reverse order, so the
     * last month in the list is drawn leftmost. With three months at indexes 0, 1 and 2, maxlength
     * is 2: index 2 gets x index 0 and index 0 gets x index 2. A count of 0 makes maxlength -1, so
     * both loops are skipped and the chart gets empty data.
     */
    private void setGraphData(int count, float range) {

        ArrayList<String> xVals = new ArrayList<String>();
        int maxlength = count - 1;
        for (int i = maxlength; i >= 0; i--) {
            xVals.add(myPortfolioGraphDataResponse.getData().get(0).getMonths().get(i).getX_axis());
        }


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = maxlength; i >= 0; i--) {
            // Each month value must parse as a float; a non-numeric string throws
            // NumberFormatException here.
            float val = Float.parseFloat(myPortfolioGraphDataResponse.getData().get(0).getMonths().get(i).getValue());

            // The x index matches the label position added by the first loop, so each bar lines up
            // under its month label.
            yVals1.add(new BarEntry(val, (maxlength - i)));
        }


        // The chart holds data here only after an earlier setData on it; in either branch a new
        // BarData replaces what it holds.
        if (portfolio_graph_barchart_months.getData() != null && portfolio_graph_barchart_months.getData().getDataSetCount() > 0) {
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
            set1.setDrawValues(false);
            // One color is given, so every bar is drawn in the same orange.
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
            dataSetList.add(set1);

            BarData data = new BarData(xVals, dataSetList);
            data.setValueTextSize(8f);
            // Tapping a bar shows its value in a Toast.
            portfolio_graph_barchart_months.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // set data
            portfolio_graph_barchart_months.setData(data);
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
            set1.setDrawValues(false);
            set1.setColors(new int[]{ColorTemplate.rgb("#EF7F1B")});

            ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
            dataSetList.add(set1);

            BarData data = new BarData(xVals, dataSetList);
            data.setValueTextSize(8f);
            portfolio_graph_barchart_months.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    Toast.makeText(getContext(), e.getVal() + "", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {

                }
            });
            // set data
            portfolio_graph_barchart_months.setData(data);

        }
    }
}
