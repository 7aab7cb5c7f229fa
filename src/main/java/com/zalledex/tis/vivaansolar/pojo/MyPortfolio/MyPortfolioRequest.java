/*
 * Wraps a user id string as a JSON request body. With nulls serialized, an unset id is sent as
 * "user_id": null, whereas the int-typed id in the edit-profile requests would send 0.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class MyPortfolioRequest implements Serializable{
    private String user_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static MyPortfolioRequest create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, MyPortfolioRequest.class);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
