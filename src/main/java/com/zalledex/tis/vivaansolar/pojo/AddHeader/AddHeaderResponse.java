/*
 * Parses a status-and-message answer: a missing status key leaves status false, a missing message
 * leaves it null, and malformed JSON makes create throw.
 */
package com.zalledex.tis.vivaansolar.pojo.AddHeader;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddHeaderResponse implements Serializable {
    private boolean status;
    private String message;

    public static AddHeaderResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, AddHeaderResponse.class);
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
