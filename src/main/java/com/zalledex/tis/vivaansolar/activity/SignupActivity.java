/*
 * Registers a new user: five fields are checked through ControlsValidations, and a SignupRequest
 * is posted through CustomVolley. If the reply qualifies, the user id, mobile and name go into
 * SessionManager and an OTP dialog opens. The dialog's verify button posts the typed code with the
 * stored mobile and id. Success marks the session logged in, opens NavPortfolioActivity and
 * finishes both this screen and MainActivity.main. The resend link posts the stored mobile again.
 * Request objects are shared through fields, so each click handler builds its request before the
 * method that serializes it runs.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.VerifyOTPResponse;
import com.zalledex.tis.vivaansolar.pojo.ResendOTP.ResendOTPRequest;
import com.zalledex.tis.vivaansolar.pojo.ResendOTP.ResendOTPResponse;
import com.zalledex.tis.vivaansolar.pojo.Sign_Up.SignupRequest;
import com.zalledex.tis.vivaansolar.pojo.Sign_Up.SignupResponse;
import com.zalledex.tis.vivaansolar.pojo.VerifyUserOTP.VerifyOTPRequest;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {

    private EditText etSignupUserName, etSignupUserEmail, etSignupUserMobile, etSignupUserPassword, etSignupUserRePassword;
    private TextView btnSignupUserSignUp;
    private ImageView iv_signup_back_icon;
    /**
     * Filled from trimmed field text in getUserInformation just before the request is built.
     */
    private String user_Name, user_Email, user_Mobile, user_Password, user_Confirm_Password;
    private Context mContext;
    private SessionManager sessionManager;
    private SignupRequest signupRequest;
    private SignupResponse signupResponse;
    /**
     * password holds the trimmed password text. The confirm field's watcher and the sign-up click
     * both refresh it, and checkValidation compares the confirm field against it.
     */
    private String password, valid_email;

    private ProgressDialog progressDialog;
    /**
     * Kept so the verify callback, which runs after the dialog method has returned, can dismiss
     * the dialog.
     */
    private Dialog otpDialog;
    private VerifyOTPResponse verifyOTPResponse;
    /**
     * Assigned by the verify click before getUserVerifyOtpResponse serializes it, so that method
     * must not run first.
     */
    private VerifyOTPRequest verifyOTPRequest;
    private EditText enterOtpET;
    private Button verifyBTN;
    private TextView resetOTPBTN;
    /**
     * Assigned by the resend click before resendOTP serializes it.
     */
    private ResendOTPRequest resendOTPRequest;
    private ResendOTPResponse resendOTPResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because every later step uses the views it finds.
        // initViewsValue also sets mContext and sessionManager, which the handlers and requests
        // read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initView();
        setReqquiredFields();
        initViewsValue();
        initEvents();
    }

    private void initView() {
        // Each cast throws ClassCastException if the layout uses a widget of a different type
        // under that id.
        etSignupUserName = (EditText) findViewById(R.id.etSignupUserName);
        etSignupUserEmail = (EditText) findViewById(R.id.etSignupUserEmail);
        etSignupUserMobile = (EditText) findViewById(R.id.etSignupUserMobile);
        etSignupUserPassword = (EditText) findViewById(R.id.etSignupUserPassword);
        etSignupUserRePassword = (EditText) findViewById(R.id.etSignupUserRePassword);

        btnSignupUserSignUp = (TextView) findViewById(R.id.btnSignupUserSignUp);
        iv_signup_back_icon = (ImageView) findViewById(R.id.iv_signup_back_icon);
    }

    private void initViewsValue() {

        // The activity itself serves as the context for the session store, Toasts and every
        // CustomVolley call.
        mContext = this;
        sessionManager = new SessionManager(mContext);

        // Starting to type in a field validates the field before it.
        etSignupUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etSignupUserEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // beforeTextChanged fires before every edit of the email field, so the name field is
            // rechecked on each keystroke here. The boolean result is discarded, and only the
            // call's own effect remains.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                ControlsValidations.hasText(etSignupUserName);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSignupUserMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Rechecks the email field whenever the mobile field is about to change; the
                // result is ignored.
                ControlsValidations.isEmailAddress(etSignupUserEmail, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSignupUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Rechecks the mobile field whenever the password field is about to change.
                ControlsValidations.isPhoneNumber(etSignupUserMobile, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSignupUserRePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Rechecks the password field whenever the confirm field is about to change.
                ControlsValidations.isNormalPassword(etSignupUserPassword);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each confirm-field edit, so password holds the current password for
                // the comparison in checkValidation.
                password = etSignupUserPassword.getText().toString().trim();

            }
        });
    }

    private void initEvents() {


        iv_signup_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignupActivity.this.finish();
            }
        });

        btnSignupUserSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshed here too, because an edit to the password field made after the confirm
                // field would otherwise leave password stale.
                password = etSignupUserPassword.getText().toString().trim();
                if (checkValidation()) {
                    getUserInformation();
                } else {
                    Toast.makeText(SignupActivity.this, "Fill required fields", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Copies trimmed text from the fields and builds the SignupRequest. Only name, email, mobile
     * and password are set on it.
     */
    private void getUserInformation() {

        user_Name = etSignupUserName.getText().toString().trim();
        user_Email = etSignupUserEmail.getText().toString().trim();
        user_Mobile = etSignupUserMobile.getText().toString().trim();
        user_Password = etSignupUserPassword.getText().toString().trim();
        user_Confirm_Password = etSignupUserRePassword.getText().toString().trim();

        signupRequest = new SignupRequest();
        signupRequest.setUsername(user_Name);
        signupRequest.setEmail(user_Email);
        signupRequest.setMobile_no(user_Mobile);
        signupRequest.setPassword(user_Password);

        // signupRequest() reads the signupRequest field, so the field must be assigned before this
        // call.
        signupRequest();
    }

    /**
     * Posts the sign-up body and handles the reply in a VolleyTaskListener. postExecute receives
     * the parsed JSON, and onError receives the network failure.
     */
    private void signupRequest() {

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {

                signupResponse = SignupResponse.create(result.toString());

                // The data size check guards the get(0) reads below, and short-circuit && skips
                // getData entirely when status is false.
                if (signupResponse.getStatus() && (signupResponse.getData().size() > 0)) {

                    // Only a project availability of 0 stores the session and opens the OTP
                    // dialog. For any other value only the server message is shown.
                    if (signupResponse.getProjectAvailability() == 0) {
                        sessionManager.setKEY_USER_ID(String.valueOf(signupResponse.getData().get(0).getId()));
                        System.out.println("New User:-" + signupResponse.getData().get(0).getId());
                        // The mobile comes from the field, not from the response. The verify and
                        // resend requests later read it back from the session.
                        sessionManager.set_Key_User_Mobile_No(etSignupUserMobile.getText().toString().trim());
                        sessionManager.set_Key_User_Name(signupResponse.getData().get(0).getUsername());
                        sessionManager.setKEY_USER_ID(signupResponse.getData().get(0).getId());

                        // The dialog opens before the server message toast is shown.
                        enterOtpDialog();
                        Toast.makeText(mContext, signupResponse.getMessage(), Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(mContext, signupResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, signupResponse.getMessage(), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        System.out.println("Request Data:" + signupRequest);

        // Arguments run: listener, progress text, URL, serialized body, two header name/value
        // pairs (API key and the stored Android id), then the context. execute starts the call.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.company.example/app-admin/home_app/getWebAppUserRegistred", signupRequest.serialize(),
                "Key-Api", "YOUR_API_KEY",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(),

                mContext).execute();

    }


    /**
     * Builds and shows the OTP dialog, then wires its two buttons to the verify and resend
     * requests.
     */
    public void enterOtpDialog() {
        final Dialog dialog = new Dialog(SignupActivity.this);
        otpDialog = dialog;
        dialog.setContentView(R.layout.enter_otp_layout);
        // Centers the dialog window on the screen.
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Tapping outside closes the dialog without sending anything.
        dialog.setCanceledOnTouchOutside(true);

        // Looked up in the dialog's own content view, since these ids belong to the OTP layout
        // rather than the activity layout.
        enterOtpET = (EditText) dialog.findViewById(R.id.enterOtpET);
        verifyBTN = (Button) dialog.findViewById(R.id.verifyBTN);
        resetOTPBTN = (TextView) dialog.findViewById(R.id.resetOTPBTN);

        dialog.show();

        verifyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts exactly 6 characters, not counting leading or trailing spaces.
                if (!enterOtpET.getText().toString().trim().isEmpty() && (enterOtpET.getText().toString().trim().length() == 6)) {
                    // Mobile and user id come from the session values that the sign-up callback
                    // stored.
                    verifyOTPRequest = new VerifyOTPRequest();
                    verifyOTPRequest.setMobile_no(sessionManager.get_Key_User_Mobile_No());
                    verifyOTPRequest.setOtp(enterOtpET.getText().toString().trim());
                    verifyOTPRequest.setUser_id(sessionManager.getKEY_USER_ID());

                    System.out.println("Mob:-" + sessionManager.get_Key_User_Mobile_No());

                    sessionManager.get_Key_User_Mobile_No();
                    sessionManager.getKEY_USER_ID();


                    // Reads the verifyOTPRequest field just assigned above.
                    getUserVerifyOtpResponse();
                }else {
                // Example: "12345" trims to length 5 and lands here, while " 123456 " trims to
                // "123456" and is sent.
                enterOtpET.setError("Enter valid otp");
                enterOtpET.setFocusable(true);
                }
            }
        });

        resetOTPBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built before resendOTP, which serializes this field.
                resendOTPRequest = new ResendOTPRequest();
                resendOTPRequest.setMobile_no(sessionManager.get_Key_User_Mobile_No());
                // This toast appears before the server answers; the server's own message follows
                // in resendOTP's callback.
                Toast.makeText(SignupActivity.this, "OTP Sent", Toast.LENGTH_LONG).show();
                resendOTP();
            }
        });


    }


    /**
     * Posts the OTP check with no progress text. On success it logs the user in and leaves the
     * sign-up flow.
     */
    private void getUserVerifyOtpResponse() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                verifyOTPResponse = VerifyOTPResponse.create(result.toString());
                if (verifyOTPResponse.getStatus()) {
                    // The login flag is saved before the next screen starts, so that screen can
                    // already read it.
                    sessionManager.set_KEY_LOGIN_STATUS(true);
                    Intent in = new Intent(SignupActivity.this, NavPortfolioActivity.class);
                    startActivity(in);
                    // Finishing MainActivity.main removes it from the back stack, so pressing back
                    // from the portfolio screen does not return to it.
                    MainActivity.main.finish();
                    // The dialog is dismissed before this activity finishes.
                    otpDialog.dismiss();
                    SignupActivity.this.finish();

                    Toast.makeText(mContext, verifyOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, verifyOTPResponse.getMessage(), Toast.LENGTH_LONG) .show();
                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        new CustomVolley(volleyTaskListener, null, "https://www.company.example/app-admin/home_app/getWebAppCheckOtp", verifyOTPRequest.serialize(),
                "Key-Api", "YOUR_API_KEY",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(),
                mContext).execute();

    }

    private void resendOTP() {
        // The dialog is not cancelable, so the user waits for the reply. Both postExecute branches
        // and onError dismiss it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {
                resendOTPResponse = ResendOTPResponse.create(result.toString());
                // The status only picks between two identical branches: either way the dialog
                // closes and the server message is shown.
                if (resendOTPResponse.isStatus()) {
                    progressDialog.dismiss();
                    Toast.makeText(mContext, resendOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(mContext, resendOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        new CustomVolley(volleyTaskListener, null, "https://www.company.example/app-admin/home_app/webAppResendOtp", resendOTPRequest.serialize(),
                "Key-Api", "YOUR_API_KEY",
                "Device-Key", sessionManager.get_KEY_ANDROID_ID(),
                mContext).execute();
    }


    /**
     * The && chain stops at the first failing check, so later fields are not checked. For example,
     * an empty name means the email is never validated on that click.
     */
    private boolean checkValidation() {
        boolean valid = false;
        if (ControlsValidations.hasText(etSignupUserName)
                && ControlsValidations.isEmailAddress(etSignupUserEmail, true)
                && ControlsValidations.isPhoneNumber(etSignupUserMobile, true)
                && ControlsValidations.isNormalPassword(etSignupUserPassword)
                && ControlsValidations.isconfirmPassword(password, etSignupUserRePassword)

                ) {
            valid = true;
        }

        return valid;
    }


    /**
     * Gives each field a hint of its label followed by a red asterisk.
     */
    private void setReqquiredFields() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("Name ");
        // start is taken after the label and end after the asterisk, so the red span covers only
        // the asterisk. For "Name " plus "*", start is 5 and end is 6.
        int start = builder.length();
        builder.append("*");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSignupUserName.setHint(builder);

        SpannableStringBuilder builder1 = new SpannableStringBuilder();

        builder1.append("Email-Id ");
        int start1 = builder1.length();
        builder1.append("*");
        int end1 = builder1.length();
        builder1.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSignupUserEmail.setHint(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder();

        builder2.append("Mobile Number ");
        int start2 = builder2.length();
        builder2.append("*");
        int end2 = builder2.length();
        builder2.setSpan(new ForegroundColorSpan(Color.RED), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSignupUserMobile.setHint(builder2);

        SpannableStringBuilder builder3 = new SpannableStringBuilder();

        builder3.append("Password ");
        int start3 = builder3.length();
        builder3.append("*");
        int end3 = builder3.length();
        builder3.setSpan(new ForegroundColorSpan(Color.RED), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSignupUserPassword.setHint(builder3);

        SpannableStringBuilder builder4 = new SpannableStringBuilder();

        // The confirm field gets the same "Password" label as the password field.
        builder4.append("Password ");
        int start4 = builder4.length();
        builder4.append("*");
        int end4 = builder4.length();
        builder4.setSpan(new ForegroundColorSpan(Color.RED), start4, end4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSignupUserRePassword.setHint(builder4);
    }
}
