package com.zalledex.tis.vivaansolar.pojo.ForgetPassword;

import com.google.gson.GsonBuilder;

/**
 * The forgot-password mobile_no with the OTP sent to it.
 */
public class VerifyOTPRequest extends ForgetPasswordRequest {
    private String otp;

    /**
     * Gson also writes the inherited fields, so the body carries the parent's keys plus otp.
     */
    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
