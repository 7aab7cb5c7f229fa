/*
 * Builds a JSON request body from project_id, date and report_req, each set separately.
 * serialize() writes all three under those names, with null for any left unset.
 */
package com.zalledex.tis.vivaansolar.pojo.ONM_Maintenance_Report;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ONM_Maintenance_Request implements Serializable {
    private String project_id;
    private String date;
    private String report_req;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReport_req(String report_req) {
        this.report_req = report_req;
    }
}
