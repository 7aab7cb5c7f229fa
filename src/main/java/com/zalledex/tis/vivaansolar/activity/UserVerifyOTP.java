/*
 * Lets a signed-up user confirm the six-character code sent to the mobile number stored in the
 * session, or ask for a new code. onCreate binds the views, builds the SessionManager and only
 * then attaches the click listeners, because the listeners use both. A verify click fills the
 * verifyOTPRequest field from the session's mobile number and user id plus the typed code;
 * getUserVerifyOtpResponse then serializes that field and posts it, opening AddProject on success.
 * A resend click fills resendOTPRequest with the mobile number alone, and resendOTP posts it and
 * shows the server's message.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.VerifyOTPResponse;
import com.zalledex.tis.vivaansolar.pojo.ResendOTP.ResendOTPRequest;
import com.zalledex.tis.vivaansolar.pojo.ResendOTP.ResendOTPResponse;
import com.zalledex.tis.vivaansolar.pojo.VerifyUserOTP.VerifyOTPRequest;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class UserVerifyOTP extends AppCompatActivity {

    private EditText et_verification_code;
    private Button btn_verify_user_otp, btn_resend_otp;
    /**
     * Built again on every valid verify click, and read by getUserVerifyOtpResponse, which takes
     * no arguments.
     */
    private VerifyOTPRequest verifyOTPRequest;
    private VerifyOTPResponse verifyOTPResponse;
    private ResendOTPResponse resendOTPResponse;
    private ResendOTPRequest resendOTPRequest;
    /**
     * The activity itself, set in initViewValue, used for toasts and as the context handed to
     * CustomVolley.
     */
    private Context mContext;
    private SessionManager sessionManager;
    private ImageView iv_back_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_user_screen);
        // Order matters: the views and the session must exist before initViewEvents attaches
        // listeners that read them.
        initView();
        initViewValue();
        initViewEvents();
    }

    private void initView() {
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        btn_verify_user_otp = (Button) findViewById(R.id.btn_verify_user_otp);
        btn_resend_otp = (Button) findViewById(R.id.btn_resend_otp);
        iv_back_button = (ImageView) findViewById(R.id.iv_back_button);
    }

    private void initViewValue() {
        mContext = UserVerifyOTP.this;
        sessionManager = new SessionManager(mContext);
    }

    private void initViewEvents() {
        btn_verify_user_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length test on the trimmed input decides the branch: " 12345 " trims to
                // "12345", length 5, so it takes the error branch and nothing is sent.
                if (et_verification_code.getText().toString().trim() != "" && et_verification_code.getText().toString().trim().length() == 6) {
                    // The request must be stored in the field before getUserVerifyOtpResponse is
                    // called, since that method serializes this field.
                    verifyOTPRequest = new VerifyOTPRequest();
                    verifyOTPRequest.setMobile_no(sessionManager.get_Key_User_Mobile_No());
                    verifyOTPRequest.setOtp(et_verification_code.getText().toString().trim());
                    verifyOTPRequest.setUser_id(sessionManager.getKEY_USER_ID());
                    System.out.println("Mob:-"+sessionManager.get_Key_User_Mobile_No());
                    sessionManager.get_Key_User_Mobile_No();
                    getUserVerifyOtpResponse();
                } else {
                    // Shows the error on the field, makes it focusable and sends no request.
                    et_verification_code.setError("Enter valid otp");
                    et_verification_code.setFocusable(true);
                }
            }
        });

        iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend request carries only the session's mobile number, with no user id and
                // no code.
                resendOTPRequest = new ResendOTPRequest();
                resendOTPRequest.setMobile_no(sessionManager.get_Key_User_Mobile_No());
                resendOTP();
            }
        });
    }

    /**
     * Posts the verify request and handles the reply on the listener; it depends on the click
     * handler having set verifyOTPRequest first.
     */
    private void getUserVerifyOtpResponse() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // Parsed with the same response type that the forgot-password screen uses.
                verifyOTPResponse = VerifyOTPResponse.create(jsonObject.toString());
                // On success, finish() takes this screen off the back stack, so Back from
                // AddProject does not come back here. The server message is shown as a toast on
                // both branches.
                if (verifyOTPResponse.getStatus()) {
                    Intent intent = new Intent(UserVerifyOTP.this, AddProject.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(mContext, verifyOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, verifyOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A Volley failure shows only its message, and the screen stays open so the user
                // can try again.
                Toast.makeText(mContext, volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // Arguments: listener, progress text, endpoint, serialized body, then two name/value
        // pairs. The second pair carries the device's Android ID taken from the session.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..",
                "https://www.appserver.example/app-admin/home_app/getWebAppCheckOtp", verifyOTPRequest.serialize(), "Key-Api", "API_KEY_PLACEHOLDER",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        // Starts the request; the result arrives later through postExecute or onError above.
        customVolley.execute();
    }

    /**
     * Reads resendOTPRequest, which the resend click handler sets just before calling this.
     */
    private void resendOTP() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                resendOTPResponse = ResendOTPResponse.create(jsonObject.toString());
                // Both branches show the server message in the same way, so the status does not
                // change what happens. The screen stays open for the new code.
                if (resendOTPResponse.isStatus()) {
                    Toast.makeText(mContext, resendOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, resendOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(mContext, volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..",
                "https://www.appserver.example/app-admin/home_app/webAppResendOtp", resendOTPRequest.serialize(),
                "Key-Api", "API_KEY_PLACEHOLDER",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        customVolley.execute();
    }
}
