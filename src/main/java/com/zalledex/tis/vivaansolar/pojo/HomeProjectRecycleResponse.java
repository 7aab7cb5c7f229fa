/*
 * Parses a list of home projects. Each element of data is read with HomeProjectResponse's own
 * fields, so that class decides which keys are kept. This response has no status or message.
 */
package com.zalledex.tis.vivaansolar.pojo;

import com.google.gson.GsonBuilder;
import com.zalledex.tis.vivaansolar.pojo.HomeProject.HomeProjectResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeProjectRecycleResponse implements Serializable {
    private ArrayList<HomeProjectResponse> data;

    public static HomeProjectRecycleResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, HomeProjectRecycleResponse.class);
    }

    public ArrayList<HomeProjectResponse> getData() {
        return data;
    }
}
