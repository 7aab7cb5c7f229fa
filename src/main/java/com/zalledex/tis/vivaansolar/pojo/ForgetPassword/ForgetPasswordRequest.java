/*
 * Holds a mobile number as a JSON request body, converting with Gson both ways. Because nulls are
 * serialized, an unset number is sent as "mobile_no": null instead of being left out.
 */
package com.zalledex.tis.vivaansolar.pojo.ForgetPassword;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ForgetPasswordRequest implements Serializable {
    private String mobile_no;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    /**
     * Gson matches the JSON key mobile_no to the field by its exact name.
     */
    public static ForgetPasswordRequest create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ForgetPasswordRequest.class);
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
}
