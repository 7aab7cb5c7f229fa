/*
 * Holds a list of raised queries that Gson reads through create(), beside the reply's status and
 * message. Each entry carries an id, the query text, its response and its creation time, all as
 * strings.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ONMGetQueryListResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    /**
     * A key missing from an entry leaves that getter returning null.
     */
    public static class DataAttr {
        private String id;
        private String query;
        private String response;
        private String created_on;

        public String getId() {
            return id;
        }

        public String getQuery() {
            return query;
        }

        public String getResponse() {
            return response;
        }

        public String getCreated_on() {
            return created_on;
        }
    }

    /**
     * With no data key the list is null, not empty. Malformed JSON throws JsonSyntaxException.
     */
    public static ONMGetQueryListResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONMGetQueryListResponse.class);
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
