/*
 * Builds the body for removing a project from a user: serialize writes project_id and user_id,
 * each as null if it was never set.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class EditProfileDeleteProjectRequest implements Serializable {
    private String project_id;
    private String user_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
