package com.zalledex.tis.vivaansolar.pojo.ForgetPassword;

import com.google.gson.GsonBuilder;
import com.zalledex.tis.vivaansolar.pojo.Login.LoginResponse;

/**
 * A reset signs the user in: the answer is the sign-in one.
 */
public class ResetPasswordResponse extends LoginResponse {
    /**
     * Parsing into this subclass gives callers its type. The fields are LoginResponse's.
     */
    public static ResetPasswordResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ResetPasswordResponse.class);
    }
}
