/*
 * Builds the JSON body that sends an OTP together with user_id and mobile_no. serialize() writes
 * all three fields under their own names, and null for any not set.
 */
package com.zalledex.tis.vivaansolar.pojo.VerifyUserOTP;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class VerifyOTPRequest implements Serializable {
    private String user_id;
    private String mobile_no;
    private String otp;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
