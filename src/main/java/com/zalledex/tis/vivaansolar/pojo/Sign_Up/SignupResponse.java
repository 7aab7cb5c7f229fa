package com.zalledex.tis.vivaansolar.pojo.Sign_Up;

import com.google.gson.GsonBuilder;
import com.zalledex.tis.vivaansolar.pojo.Login.LoginResponse;

/**
 * Answers with the new user in data and projectAvailability, like the sign-in.
 */
public class SignupResponse extends LoginResponse {
    /**
     * Parses into this subclass so the caller gets a SignupResponse, filled from the same keys as
     * LoginResponse.
     */
    public static SignupResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, SignupResponse.class);
    }
}
