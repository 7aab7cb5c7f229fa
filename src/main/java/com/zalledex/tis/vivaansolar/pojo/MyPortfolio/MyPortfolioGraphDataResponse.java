/*
 * Parses portfolio chart data: each data entry has four series, hours, days, months and years,
 * whose points all share GraphAttr's x_axis label and value. The four subclasses only give each
 * series its own type. Points compare by the number in value and print as that value.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPortfolioGraphDataResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    public static class DataAttr {
        private ArrayList<MyPortfolioHoursAttr> hours;
        private ArrayList<MyPortfolioDaysAttr> days;
        private ArrayList<MyPortfolioMonthAttr> months;
        private ArrayList<MyPortfolioYearsAttr> years;

        public ArrayList<MyPortfolioHoursAttr> getHours() {
            return hours;
        }

        public ArrayList<MyPortfolioDaysAttr> getDays() {
            return days;
        }

        public ArrayList<MyPortfolioMonthAttr> getMonths() {
            return months;
        }

        public ArrayList<MyPortfolioYearsAttr> getYears() {
            return years;
        }
    }

    /**
     * One bar: its label and its value. Ordered by value, and printed as the value.
     */
    public static class GraphAttr implements Comparable<GraphAttr> {
        private String x_axis;
        private String value;

        /**
         * Compares parsed floats, not text: value "2.5" against "10" gives a negative result,
         * whereas string order would place "10" first. A null or non-numeric value makes
         * Float.parseFloat throw, so sorting a series needs every value to be numeric.
         */
        @Override
        public int compareTo(GraphAttr other) {
            return Float.compare(Float.parseFloat(value), Float.parseFloat(other.value));
        }

        @Override
        public String toString() {
            // Returns the raw value text, so printing a point or a list of points shows the values
            // without their labels.
            return value;
        }

        public String getX_axis() {
            return x_axis;
        }

        public String getValue() {
            return value;
        }
    }

    public static class MyPortfolioHoursAttr extends GraphAttr {
    }

    public static class MyPortfolioDaysAttr extends GraphAttr {
    }

    public static class MyPortfolioMonthAttr extends GraphAttr {
    }

    public static class MyPortfolioYearsAttr extends GraphAttr {
    }

    public static MyPortfolioGraphDataResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, MyPortfolioGraphDataResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
