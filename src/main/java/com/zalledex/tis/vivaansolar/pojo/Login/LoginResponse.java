/*
 * Parses a login reply holding a list of items, a top-level int projectAvailability, a message and
 * a Boolean status. It can write the reply back to JSON with nulls kept.
 */
package com.zalledex.tis.vivaansolar.pojo.Login;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginResponse implements Serializable {
    private ArrayList<LoginResponseItem> data;
    /**
     * Read from a top-level key here, unlike the per-item key in the verify-OTP reply. A missing
     * key gives 0.
     */
    private int projectAvailability;
    private String message;
    /**
     * A wrapper type, so an absent key means null, not false.
     */
    private Boolean status;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static LoginResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, LoginResponse.class);
    }

    public ArrayList<LoginResponseItem> getData() {
        return data;
    }

    public void setData(ArrayList<LoginResponseItem> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getProjectAvailability() {
        return projectAvailability;
    }

    public void setProjectAvailability(int projectAvailability) {
        this.projectAvailability = projectAvailability;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
