/*
 * Parses a reply carrying a message, a Boolean status and a list of items that each hold one int,
 * and can turn it back into JSON.
 */
package com.zalledex.tis.vivaansolar.pojo.ForgetPassword;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class VerifyOTPResponse implements Serializable {

    private ArrayList<DataAttrForVerifyOTP> data;

    private String message;

    /**
     * This is a Boolean wrapper, so it stays null when the key is absent or null. Unboxing it then
     * throws NullPointerException, so callers must check for null first.
     */
    private Boolean status;

    public static class DataAttrForVerifyOTP{
        /**
         * Defaults to 0 when an element lacks the key, which cannot be told apart from a 0 that
         * was actually sent.
         */
        private int projectAvailability;

        public int getProjectAvailability() {
            return projectAvailability;
        }

        public void setProjectAvailability(int projectAvailability) {
            this.projectAvailability = projectAvailability;
        }
    }

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static VerifyOTPResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, VerifyOTPResponse.class);
    }

    public ArrayList<DataAttrForVerifyOTP> getData() {
        return data;
    }

    public void setData(ArrayList<DataAttrForVerifyOTP> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
