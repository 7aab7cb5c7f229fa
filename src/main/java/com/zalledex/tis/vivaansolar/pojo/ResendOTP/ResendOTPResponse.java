/*
 * Reads a reply of only a status flag and a message. create() leaves status false when the key is
 * absent and returns null for empty input.
 */
package com.zalledex.tis.vivaansolar.pojo.ResendOTP;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ResendOTPResponse implements Serializable {
    private boolean status;
    private String message;

    public static ResendOTPResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ResendOTPResponse.class);
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
