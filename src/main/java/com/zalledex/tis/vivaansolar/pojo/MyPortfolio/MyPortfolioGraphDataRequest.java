/*
 * Wraps one project id string as a JSON request body, converting with a fresh Gson per call. An
 * unset id goes out as null.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class MyPortfolioGraphDataRequest implements Serializable {
    private String project_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    /**
     * Returns null for null input, not an empty request.
     */
    public static MyPortfolioGraphDataRequest create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, MyPortfolioGraphDataRequest.class);
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
