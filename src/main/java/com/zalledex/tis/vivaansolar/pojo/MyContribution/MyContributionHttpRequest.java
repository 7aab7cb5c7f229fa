/*
 * Wraps a user id, held as a String here, as a JSON request body via Gson. An unset id is sent as
 * null because nulls are serialized.
 */
package com.zalledex.tis.vivaansolar.pojo.MyContribution;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class MyContributionHttpRequest implements Serializable{
    private String user_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
    /**
     * Gson throws JsonSyntaxException on malformed JSON.
     */
    public static MyContributionHttpRequest create(String jsonData){
        return new GsonBuilder().serializeNulls().create().fromJson(jsonData, MyContributionHttpRequest.class);
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
