/*
 * Reads reports from JSON via create(): a status flag and a list of entries, each a date string
 * with the lines listed under it. The reply has no message field, so Gson skips any message key in
 * the JSON.
 */
package com.zalledex.tis.vivaansolar.pojo.ONM_Maintenance_Report;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ONM_Maintenance_Report_Response implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;

    public static class DataAttr {
        private String date;
        private ArrayList<String> list;

        public String getDate() {
            return date;
        }

        public ArrayList<String> getList() {
            return list;
        }
    }

    public static ONM_Maintenance_Report_Response create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONM_Maintenance_Report_Response.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }
}
