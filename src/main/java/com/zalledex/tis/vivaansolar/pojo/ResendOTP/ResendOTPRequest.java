package com.zalledex.tis.vivaansolar.pojo.ResendOTP;

import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.ForgetPasswordRequest;

/**
 * Asks for a new OTP to mobile_no, as ForgetPasswordRequest does.
 */
public class ResendOTPRequest extends ForgetPasswordRequest {
}
