/*
 * Body for a project's billing history over a period: project_id with from_date and to_date, sent
 * as the strings given with no format check here, and as null when unset.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ONM_Billing_History_Request implements Serializable {
    private String project_id;
    private String from_date;
    private String to_date;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }
}
