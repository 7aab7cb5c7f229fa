/*
 * Parses the answer to adding a project: data lists the user's project rows, while status and
 * message report the outcome. AddProjectResponse extends this class with its own create, so the
 * same JSON yields the subclass.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class EditProfileAddProjectResponse implements Serializable {
    /**
     * Gson fills each row's inherited project_id, project_code and user_id.
     */
    private ArrayList<EditProfileDataAttr> data;
    private boolean status;
    private String message;

    /**
     * A project row, as in the profile's project list.
     */
    public static class EditProfileDataAttr extends DataAtrr.ProjectAttr {
    }

    public static EditProfileAddProjectResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, EditProfileAddProjectResponse.class);
    }

    public ArrayList<EditProfileDataAttr> getData() {
        return data;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
