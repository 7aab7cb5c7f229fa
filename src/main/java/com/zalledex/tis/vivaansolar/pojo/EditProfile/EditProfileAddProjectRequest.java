/*
 * Carries a user id plus a project's code and password as a JSON request body, converting with
 * Gson both ways. Each call builds a fresh Gson, so no state is shared between calls.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class EditProfileAddProjectRequest implements Serializable {
    private String project_password;
    private String project_code;
    private int user_id;

    /**
     * Nulls are written out, so an unset field appears as null instead of being dropped. For
     * example, setting only the code gives project_password as null and user_id as 0.
     */
    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static EditProfileAddProjectRequest create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, EditProfileAddProjectRequest.class);
    }

    public String getProject_code() {
        return project_code;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public String getProject_password() {
        return project_password;
    }

    public void setProject_password(String project_password) {
        this.project_password = project_password;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
