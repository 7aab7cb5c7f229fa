/*
 * Wraps one project id string as a JSON request body, converted by Gson with nulls kept, so an
 * unset id is written as null.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ProjectDetailRequest implements Serializable {
    private String project_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    /**
     * Gson ignores any keys other than project_id.
     */
    public static ProjectDetailRequest create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ProjectDetailRequest.class);
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
