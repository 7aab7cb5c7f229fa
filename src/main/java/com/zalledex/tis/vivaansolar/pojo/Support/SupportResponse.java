/*
 * Reads a reply of status and message via create(). The flag's getter is getStatus(), and an
 * absent status key reads as false.
 */
package com.zalledex.tis.vivaansolar.pojo.Support;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SupportResponse implements Serializable {
    private boolean status;
    private String message;

    public static SupportResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, SupportResponse.class);
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
