/*
 * Builds the sign-up JSON body from username, email, mobile_no and password. serialize() writes
 * each under its own name, with null for any setter not called, and the values are not checked
 * here.
 */
package com.zalledex.tis.vivaansolar.pojo.Sign_Up;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SignupRequest implements Serializable {
    private String username;
    private String email;
    private String mobile_no;
    private String password;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
