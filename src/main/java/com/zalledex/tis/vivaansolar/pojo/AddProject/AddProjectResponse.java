package com.zalledex.tis.vivaansolar.pojo.AddProject;

import com.google.gson.GsonBuilder;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileAddProjectResponse;

/**
 * Same endpoint and answer as EditProfileAddProjectResponse, under the name this screen uses.
 */
public class AddProjectResponse extends EditProfileAddProjectResponse {
    /**
     * Parsing into this subclass gives callers its type. It adds no fields of its own.
     */
    public static AddProjectResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, AddProjectResponse.class);
    }
}
