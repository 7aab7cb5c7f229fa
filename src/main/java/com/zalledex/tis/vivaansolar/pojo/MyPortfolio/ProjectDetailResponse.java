/*
 * Parses a reply into a status flag and a list of ProjectDetailResponseAttr entries. Those entries
 * have no Gson methods of their own and are filled as part of this parse.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectDetailResponse implements Serializable {

    /**
     * Null when the data key is missing, while an empty JSON array gives an empty list.
     */
    private ArrayList<ProjectDetailResponseAttr> data;

    private boolean status;

    public ArrayList<ProjectDetailResponseAttr> getData() {
        return data;
    }

    public void setData(ArrayList<ProjectDetailResponseAttr> data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static ProjectDetailResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ProjectDetailResponse.class);
    }
}
