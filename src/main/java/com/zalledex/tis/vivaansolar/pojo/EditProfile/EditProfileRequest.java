/*
 * Wraps a single int user id as a JSON request body, with Gson used in both directions.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class EditProfileRequest implements Serializable {
    private int user_id;

    /**
     * The int is always written, so if setUser_id was never called it goes out as 0.
     */
    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static EditProfileRequest create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, EditProfileRequest.class);
    }


    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
