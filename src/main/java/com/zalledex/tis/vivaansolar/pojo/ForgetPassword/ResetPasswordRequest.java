/*
 * Body for setting a new password: both values come only through the constructor, as there are no
 * setters, and serialize writes mobile_no and password.
 */
package com.zalledex.tis.vivaansolar.pojo.ForgetPassword;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ResetPasswordRequest implements Serializable {
    private String mobile_no;
    private String password;

    public ResetPasswordRequest(String mobile_no, String password) {
        this.mobile_no = mobile_no;
        this.password = password;
    }

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
