/*
 * Parses the project list for the ONM screens. Each ONMProjectListData row has the project's id,
 * code and type, plus five onm_ strings for billing payment, billing history, energy, report and
 * query. All of them are kept as text as the server sends them.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMActivity;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ONMProjectListResponse implements Serializable {
    private ArrayList<ONMProjectListData> data;
    private boolean status;
    private String message;

    /**
     * Serializable on its own, so a single row can be passed between screens as a Serializable
     * extra without its enclosing response.
     */
    public static class ONMProjectListData implements Serializable {
        private String project_id;
        private String project_code;
        private String project_type;
        private String onm_billing_payment;
        private String onm_billing_history;
        private String onm_energy;
        private String onm_report;
        private String onm_query;

        public String getProject_id() {
            return project_id;
        }

        public String getProject_code() {
            return project_code;
        }

        public String getProject_type() {
            return project_type;
        }

        public String getOnm_billing_payment() {
            return onm_billing_payment;
        }

        public String getOnm_billing_history() {
            return onm_billing_history;
        }

        public String getOnm_energy() {
            return onm_energy;
        }

        public String getOnm_report() {
            return onm_report;
        }

        public String getOnm_query() {
            return onm_query;
        }
    }

    public static ONMProjectListResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONMProjectListResponse.class);
    }

    public ArrayList<ONMProjectListData> getData() {
        return data;
    }

    /**
     * Named getStatus rather than isStatus; returns false when the key is absent.
     */
    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
