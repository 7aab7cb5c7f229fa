/*
 * Builds the JSON body of a support message from name, mobile_no, email and message, each set
 * separately. serialize() writes them together, with null for any left unset, and their content is
 * not checked.
 */
package com.zalledex.tis.vivaansolar.pojo.Support;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SupportRequest implements Serializable {
    private String name;
    private String mobile_no;
    private String email;
    private String message;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
