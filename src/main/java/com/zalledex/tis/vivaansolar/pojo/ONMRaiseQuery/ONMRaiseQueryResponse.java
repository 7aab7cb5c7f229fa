/*
 * Reads the reply to a raised query through Gson: status, message and data as a plain string. A
 * data value sent as a JSON object or array makes create() throw JsonSyntaxException.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMRaiseQuery;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * data is the number given to the raised request.
 */
public class ONMRaiseQueryResponse implements Serializable {
    private String data;
    private boolean status;
    private String message;

    public static ONMRaiseQueryResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONMRaiseQueryResponse.class);
    }

    public String getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
