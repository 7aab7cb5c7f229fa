/*
 * Parses the profile fetch: status flags success, and data holds DataAtrr entries with the project
 * and user lists. Without a status key, getStatus returns false.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class EditProfileResponse implements Serializable {
    private ArrayList<DataAtrr> data;
    private boolean status;

    public static EditProfileResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, EditProfileResponse.class);
    }

    public ArrayList<DataAtrr> getData() {
        return data;
    }

    public boolean getStatus() {
        return status;
    }
}
