package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

/**
 * Answers with status and message only, like EditProfileDataProfileResponse.
 */
public class EditProfileDeleteResponse extends EditProfileDataProfileResponse {
    /**
     * Parsing into this subclass gives callers its type. The fields are all inherited.
     */
    public static EditProfileDeleteResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, EditProfileDeleteResponse.class);
    }
}
