/*
 * Body carrying the user_id for the project list request; serialize writes null if it was never
 * set.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMActivity;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ONMProjectListRequest implements Serializable {
    private String user_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
