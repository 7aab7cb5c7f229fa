/*
 * Wraps a project id string as a JSON request body, converted by a new Gson on each call. An unset
 * id is written as "project_id": null.
 */
package com.zalledex.tis.vivaansolar.pojo.MyContribution;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class MyContributionNewRequest implements Serializable {
    private String project_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
    /**
     * Gson ignores any keys in the input other than project_id.
     */
    public static MyContributionNewRequest create(String jsonData){
        return new GsonBuilder().serializeNulls().create().fromJson(jsonData, MyContributionNewRequest.class);
    }
    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
