/*
 * Builds the body that links a project to a user: set user_id, project_code and project_password,
 * then call serialize, which writes unset fields as explicit nulls because of serializeNulls.
 */
package com.zalledex.tis.vivaansolar.pojo.AddProject;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddProjectRequest implements Serializable {
    private String user_id;
    private String project_code;
    private String project_password;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public void setProject_password(String project_password) {
        this.project_password = project_password;
    }
}
