/*
 * First step of password recovery. The user enters a mobile number, and once it is valid a request
 * goes through CustomVolley asking the server for an OTP. On a true status the number is stored in
 * SessionManager for the later steps and VerifyOTPActivity opens. Otherwise the server's message,
 * or the Volley error, appears as a toast. The static forgot_password field holds this instance so
 * a later screen can finish it.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.app.Activity;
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
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.ForgetPasswordRequest;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.VerifyOTPResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

/**
 * Forgot password, step 1: sends the mobile number for an OTP, keeps the number for the next steps
 * and opens VerifyOTPActivity. ResetPasswordActivity finishes this screen through forgot_password.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; each newly created instance replaces the previous one.
     */
    public static Activity forgot_password;
    private EditText et_forget_mobile_no;
    private Button btn_forget_password;
    private ImageView iv_forget_password_back_icon;
    private ForgetPasswordRequest forgetPasswordRequest;
    private VerifyOTPResponse forgetPasswordResponse;
    private Context mContext;
    private SessionManager sessionManager;
    private String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_layout);
        forgot_password = this;
        initView();
        initEvent();
    }

    public void initView() {
        mContext = ForgetPasswordActivity.this;
        et_forget_mobile_no = (EditText) findViewById(R.id.et_forget_mobile_no);
        btn_forget_password = (Button) findViewById(R.id.btn_forget_password);
        iv_forget_password_back_icon = (ImageView) findViewById(R.id.iv_forget_password_back_icon);
        // The same SessionManager stores the number after a successful reply and supplies the
        // stored Android id for the request.
        sessionManager = new SessionManager(mContext);
    }

    public void initEvent() {
        btn_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes an empty field invalid too. On failure the field shows its
                // own error text, so nothing else happens here.
                if (ControlsValidations.isPhoneNumber(et_forget_mobile_no, true)) {
                    // Kept in a field because the response callback, which runs after the request
                    // completes, stores this number.
                    mobileNo = et_forget_mobile_no.getText().toString().trim();
                    forgetPasswordRequest = new ForgetPasswordRequest();
                    // The request object has to be built before forgetPasswordRequest runs,
                    // because that method serializes it into the request body.
                    forgetPasswordRequest.setMobile_no(mobileNo);
                    forgetPasswordRequest();
                }
            }
        });
        iv_forget_password_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //Sends the mobile number; the server answers with status and message and sends the OTP
    private void forgetPasswordRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // If create returns null, the callback ends without a toast or a new screen.
                forgetPasswordResponse = VerifyOTPResponse.create(jsonObject.toString());
                if (forgetPasswordResponse != null) {
                    if (forgetPasswordResponse.getStatus()) {
                        // Saved before VerifyOTPActivity starts so the next steps can read the
                        // number from the session.
                        sessionManager.set_Key_Forgot_Mobile_No(mobileNo);
                        Intent intent = new Intent(mContext, VerifyOTPActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), forgetPasswordResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Shows the VolleyError's own message as the toast text.
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // The body is forgetPasswordRequest serialized, and the session's Android id is passed
        // after the Device-Key name.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/home_app/webAppForgotPassword",
                forgetPasswordRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),
                mContext);
        customVolley.execute();
    }
}
