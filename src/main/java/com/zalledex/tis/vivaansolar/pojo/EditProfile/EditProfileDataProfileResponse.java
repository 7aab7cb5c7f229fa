/*
 * Reads a server reply with a status flag, a message and a data list, and can write it back to
 * JSON with nulls kept.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class EditProfileDataProfileResponse implements Serializable {
    private ArrayList<EditProfileSaveChnagesData> data;

    private boolean status;

    private String message;

    public ArrayList<EditProfileSaveChnagesData> getData() {
        return data;
    }

    public void setData(ArrayList<EditProfileSaveChnagesData> data) {
        this.data = data;
    }

    /**
     * This class declares no fields, so Gson turns each array element into an empty object and
     * drops its keys. Writing it back yields {} for each element.
     */
    public static class EditProfileSaveChnagesData {
    }

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static EditProfileDataProfileResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, EditProfileDataProfileResponse.class);
    }

    /**
     * Returns false when the key is missing, since the primitive keeps its default.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
