/*
 * Verifies the code sent during the forgot-password flow and, on success, moves on to
 * ResetPasswordActivity. onCreate binds the views and session, marks the code hint with a red
 * star, then attaches listeners. A click that passes ControlsValidations.hasText builds a request
 * from the forgot-password mobile number saved in the session plus the trimmed code, stores it in
 * verifyOTPRequest, and verifyOPTRequest posts it. Unlike UserVerifyOTP, no length rule or user id
 * is involved.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.VerifyOTPRequest;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.VerifyOTPResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class VerifyOTPActivity extends AppCompatActivity {

    private EditText et_otp;
    private Button btn_otp;
    private VerifyOTPRequest verifyOTPRequest;
    private VerifyOTPResponse verifyOTPResponse;
    private Context mContext;
    private ImageView iv_very_otp_back_icon;
    private String get_MobileNo;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_layout);
        initView();
        // Must come after initView, because it sets the hint on et_otp, which initView binds.
        setReqquiredFields();
        initEvent();
    }

    public void initView() {
        mContext = VerifyOTPActivity.this;
        et_otp = (EditText) findViewById(R.id.et_otp);
        btn_otp = (Button) findViewById(R.id.btn_otp);
        iv_very_otp_back_icon = (ImageView) findViewById(R.id.iv_very_otp_back_icon);
        sessionManager=new SessionManager(mContext);
    }

    public void initEvent() {
        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    // This local SessionManager shadows the field. The number it reads is the
                    // forgot-password mobile key, not the user mobile key that UserVerifyOTP
                    // reads.
                    SessionManager sessionManager = new SessionManager(mContext);
                    //For OTP Request need mobile no
                    get_MobileNo = sessionManager.get_Key_Forgot_Mobile_No();
                    // The second value printed is the Button object's text form, not the code the
                    // user typed.
                    System.out.println("Mobile_No:- " + get_MobileNo + " OTP:- " + btn_otp);
                    //For verify need OTP
                    String str_otp = et_otp.getText().toString().trim();

                    //For verify need the mobile no and OTP
                    verifyOTPRequest = new VerifyOTPRequest();
                    // The request holds only the mobile number and the code; it is stored in the
                    // field because verifyOPTRequest reads it from there.
                    verifyOTPRequest.setMobile_no(get_MobileNo);
                    verifyOTPRequest.setOtp(str_otp);

                    //Generate the Rerequest to server for verifying OTP
                    verifyOPTRequest();

                }
            }
        });
        // Back icon listener.
        iv_very_otp_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //Method to send the entered OTP to the server for verification
    private void verifyOPTRequest() {
        // Posts the request built in the click handler; the reply is handled on the listener.
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                verifyOTPResponse = VerifyOTPResponse.create(jsonObject.toString());
                // Acts only when create returned an object; otherwise nothing is shown and the
                // screen stays as it is.
                if (verifyOTPResponse != null) {
                    if (verifyOTPResponse.getStatus()) {
                        // Success opens the password reset screen and finishes this one, so Back
                        // does not return to code entry.
                        Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Failure toasts use the application context rather than the activity.
                        Toast.makeText(getApplicationContext(), verifyOTPResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // Same argument layout as the other requests: listener, progress text, endpoint,
        // serialized body, then the "Key-Api" pair and the "Device-Key" pair carrying the
        // session's Android ID.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.appserver.example/app-admin/home_app/webAppVaifyOtp",
                verifyOTPRequest.serialize(), "Key-Api", "API_KEY_PLACEHOLDER", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),
                mContext);
        customVolley.execute();
    }

    /**
     * The only check before sending is ControlsValidations.hasText on the code field.
     */
    private boolean checkValidation() {
        return ControlsValidations.hasText(et_otp);
    }

    /**
     * Builds the hint "OTP *" with only the star in red. "OTP " has length 4, so otpLen is 4.
     * After the star is appended the length is 5, and the span [4, 5) colors just that character.
     * With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not colored.
     */
    private void setReqquiredFields() {
        // initialize the string builder here.
        SpannableStringBuilder otpSpannableStringBuilder = new SpannableStringBuilder();
        otpSpannableStringBuilder.append("OTP ");

        // get the length of builder.
        int otpLen = otpSpannableStringBuilder.length();
        otpSpannableStringBuilder.append("*");

        // append the red star on the OTP label
        otpSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), otpLen,
                otpSpannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        et_otp.setHint(otpSpannableStringBuilder);
    }
}
