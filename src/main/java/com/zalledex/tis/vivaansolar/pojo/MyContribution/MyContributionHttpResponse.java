/*
 * Parses the contribution answer: each data entry pairs a list of projects with one
 * project_details object, beside an overall status and message. ProjectList adds nothing to
 * MyPortfolioResponse's project row, so Gson fills it with that row's fields.
 */
package com.zalledex.tis.vivaansolar.pojo.MyContribution;

import com.google.gson.GsonBuilder;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MyContributionHttpResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    public static class DataAttr {
        private ArrayList<ProjectList> projects;
        /**
         * Null when the key is absent; otherwise read with MyContributionNewResponse.DataAttr's
         * fields.
         */
        private MyContributionNewResponse.DataAttr project_details;

        public static class ProjectList extends MyPortfolioResponse.DataAttr.ProjectsList {
        }

        public ArrayList<ProjectList> getProjects() {
            return projects;
        }

        public MyContributionNewResponse.DataAttr getProject_details() {
            return project_details;
        }
    }

    public static MyContributionHttpResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, MyContributionHttpResponse.class);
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
