/*
 * Signs a user in: the sign-in button validates the id and password fields, sends them as a
 * LoginRequest, and the reply decides the next step. An account whose otp_verified flag is 0 gets
 * its mobile number and id stored in SessionManager and an OTP dialog. That dialog's verify button
 * posts a VerifyOTPRequest and its resend link posts a ResendOTPRequest. Otherwise, and after a
 * successful OTP check, the profile from the first data item is saved to SessionManager and
 * NavPortfolioActivity replaces the host activity. The loginResponse field carries the login reply
 * from the login callback to the OTP callback, so verification depends on a login reply having
 * been stored first. The other two links open SignupActivity and ForgetPasswordActivity.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.ForgetPasswordActivity;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.activity.SignupActivity;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.VerifyOTPResponse;
import com.zalledex.tis.vivaansolar.pojo.Login.LoginRequest;
import com.zalledex.tis.vivaansolar.pojo.Login.LoginResponse;
import com.zalledex.tis.vivaansolar.pojo.Login.LoginResponseItem;
import com.zalledex.tis.vivaansolar.pojo.ResendOTP.ResendOTPRequest;
import com.zalledex.tis.vivaansolar.pojo.ResendOTP.ResendOTPResponse;
import com.zalledex.tis.vivaansolar.pojo.VerifyUserOTP.VerifyOTPRequest;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

    private EditText etUseId, etUserPassword, enterOtpET;
    private Context mContext;
    private Button btnSignIn, verifyBTN;
    private TextView btnSignup, txtForgetPassword, resetOTPBTN;
    /**
     * Set by the login callback and read again after OTP verification, which saves the profile
     * from its first data item.
     */
    private LoginResponse loginResponse;
    private SessionManager sessionManager;
    private VerifyOTPRequest verifyOTPRequest;
    private VerifyOTPResponse verifyOTPResponse;
    private SharedPreferences.Editor editor;
    private LoginRequest loginRequest;
    private ResendOTPRequest resendOTPRequest;
    private ResendOTPResponse resendOTPResponse;
    /**
     * Shown while a resend request runs; every callback path of that request dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Held so the OTP verify callback can dismiss the dialog that enterOtpDialog built.
     */
    private Dialog dialog;

    /**
     * Returns a new fragment with an empty arguments bundle.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, since the other two calls attach listeners to the views it
        // looks up.
        View view = inflater.inflate(R.layout.login, container, false);
        initView(view);
        initViewValue();
        initViewEvent();
        return view;
    }

    private void initView(View view) {
        // The application context backs SessionManager, the forget-password intent and the OTP
        // toasts; the dialogs in this class are built from getActivity() instead.
        mContext= getActivity().getApplicationContext();
        btnSignIn = (Button) view.findViewById(R.id.btnSignIn);

        btnSignup = (TextView) view.findViewById(R.id.txtDontHaveAccount);
        etUseId = (EditText) view.findViewById(R.id.etUseId);
        etUserPassword = (EditText) view.findViewById(R.id.etUserPassword);
        txtForgetPassword = (TextView) view.findViewById(R.id.txtForgetPassword);
        sessionManager = new SessionManager(mContext);
    }

    private void initViewValue() {
        etUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before each change to the password text, the user-id check runs on etUseId
                // again, so the id field is re-checked while the password is typed.
                ControlsValidations.isLoginFields(etUseId, true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViewEvent() {
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoginInfo();
            }
        });
        btnSignup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), SignupActivity.class);
                startActivity(i);
            }
        });
        txtForgetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads both fields only when checkValidation passes, trimming surrounding spaces, and keeps
     * the request in a field that loginRequest serializes.
     */
    private void getLoginInfo() {
        boolean isValid = checkValidation();
        if (isValid) {
            String input_user_id = etUseId.getText().toString().trim();
            String input_password = etUserPassword.getText().toString().trim();
            loginRequest = new LoginRequest();
            loginRequest.setUsername(input_user_id);
            loginRequest.setPassword(input_password);
            loginRequest();
        } else {
            Toast.makeText(getActivity(), "Enter correct user id and password", Toast.LENGTH_LONG).show();
        }
    }

    private void loginRequest() {

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                // The reply can arrive after the fragment has left its activity; the getActivity()
                // calls below would then return null.
                if (getActivity() == null) return;
                loginResponse = LoginResponse.create(response.toString());
                // A reply with no data items skips every branch and only reaches the message toast
                // after this block.
                if (loginResponse.getData().size() > 0) {
                    if (loginResponse.getStatus()) {
                        // An otp_verified of 0 sends the account to the OTP step; the mobile
                        // number and id stored here are what the dialog's verify and resend
                        // requests read back from SessionManager.
                        if (loginResponse.getData().get(0).getOtp_verified() == 0) {
                            sessionManager.set_Key_User_Mobile_No(loginResponse.getData().get(0).getMobile_no());
                            sessionManager.setKEY_USER_ID(loginResponse.getData().get(0).getId());
                            enterOtpDialog();
                        } else {
                            // Both project-availability branches save the same profile fields,
                            // including the availability value itself, set the login flag and open
                            // NavPortfolioActivity; finishing the host activity takes the login
                            // screen off the back stack.
                            if (loginResponse.getProjectAvailability() == 1) {
                                // This local SessionManager shadows the field and is built from
                                // the same application context.
                                SessionManager sessionManager = new SessionManager(mContext);
                                sessionManager.setKEY_USER_ID(loginResponse.getData().get(0).getId());

                                String usrID = loginResponse.getData().get(0).getId();
                                System.out.println("Data:-" + usrID);
                                sessionManager.set_KEY_LOGIN_STATUS(loginResponse.getStatus());
                                sessionManager.set_Key_User_Name(loginResponse.getData().get(0).getUsername());
                                sessionManager.set_KEY_USER_IMAGE(loginResponse.getData().get(0).getImg());
                                sessionManager.set_Key_User_Mobile_No(loginResponse.getData().get(0).getMobile_no());
                                sessionManager.set_Key_Project_Status(loginResponse.getProjectAvailability());
                                loginResponse.getProjectAvailability();
                                sessionManager.get_Key_Project_Status();
                                sessionManager.set_KEY_LOGIN_STATUS(true);
                                Intent intent = new Intent(getActivity(), NavPortfolioActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                SessionManager sessionManager = new SessionManager(mContext);
                                sessionManager.setKEY_USER_ID(loginResponse.getData().get(0).getId());
                                sessionManager.set_Key_User_Name(loginResponse.getData().get(0).getUsername());
                                sessionManager.set_KEY_USER_IMAGE(loginResponse.getData().get(0).getImg());
                                sessionManager.set_Key_User_Mobile_No(loginResponse.getData().get(0).getMobile_no());
                                sessionManager.set_Key_Project_Status(loginResponse.getProjectAvailability());
                                sessionManager.set_KEY_LOGIN_STATUS(true);
                                Intent intent = new Intent(getActivity(), NavPortfolioActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    } else {
                        // A false status with data present shows the server's message.
                        Toast.makeText(getActivity(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                        Toast.makeText(getActivity(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(VolleyError error) {
                if (getActivity() == null) return;
                // Shows Volley's error message, but only while the fragment still has an activity.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // Posts the serialized LoginRequest with the stored Android id as the Device-Key value;
        // this call passes a wait message and the activity window's context, while the OTP calls
        // below pass null and the application context.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.app-backend.example/app-admin/home_app/getWebAppUserSignIn", loginRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext());
        customVolley.execute();

    }


    /**
     * Builds a new dialog on every call and rebinds enterOtpET, verifyBTN and resetOTPBTN to its
     * views, so these fields stay null until the first call; touching outside the dialog closes
     * it.
     */
    public void enterOtpDialog() {

        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.enter_otp_layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        enterOtpET = (EditText) dialog.findViewById(R.id.enterOtpET);
        verifyBTN = (Button) dialog.findViewById(R.id.verifyBTN);
        resetOTPBTN = (TextView) dialog.findViewById(R.id.resetOTPBTN);
        dialog.show();

        verifyBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts exactly 6 characters, not counting leading or trailing spaces.
                if (!enterOtpET.getText().toString().trim().isEmpty() && enterOtpET.getText().toString().trim().length() == 6) {
                    verifyOTPRequest = new VerifyOTPRequest();
                    // The mobile number and user id come from SessionManager, where the login
                    // callback stored them before opening this dialog.
                    verifyOTPRequest.setMobile_no(sessionManager.get_Key_User_Mobile_No());
                    verifyOTPRequest.setOtp(enterOtpET.getText().toString().trim());
                    verifyOTPRequest.setUser_id(sessionManager.getKEY_USER_ID());
                    System.out.println("Mob:-" + sessionManager.get_Key_User_Mobile_No());
                    sessionManager.get_Key_User_Mobile_No();
                    sessionManager.getKEY_USER_ID();
                    getUserVerifyOtpResponse();
                } else {
                    // Any other length, for example a 5-digit entry, leaves the dialog open with
                    // an error on the field and sends nothing.
                    enterOtpET.setError("Enter valid otp");
                    enterOtpET.setFocusable(true);
                }
            }
        });

        resetOTPBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built here because resendOTP serializes this field; the "OTP
                // Sent" toast appears before the server answers, and resendOTP later shows the
                // server's own message.
                resendOTPRequest = new ResendOTPRequest();
                resendOTPRequest.setMobile_no(sessionManager.get_Key_User_Mobile_No());
                Toast.makeText(getActivity(), "OTP Sent", Toast.LENGTH_LONG).show();
                resendOTP();
            }
        });
    }

    /**
     * Posts the VerifyOTPRequest built in the verify button's listener, so that listener must run
     * first.
     */
    private void getUserVerifyOtpResponse() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                if (getActivity() == null) return;
                verifyOTPResponse = VerifyOTPResponse.create(response.toString());
                if (verifyOTPResponse.getStatus()) {
                    SessionManager sessionManager = new SessionManager(mContext);
                    // The profile comes from the stored login reply, not from the verification
                    // reply, so it is the account that signed in.
                    sessionManager.setKEY_USER_ID(loginResponse.getData().get(0).getId());
                    sessionManager.set_Key_User_Name(loginResponse.getData().get(0).getUsername());
                    sessionManager.set_KEY_USER_IMAGE(loginResponse.getData().get(0).getImg());
                    sessionManager.set_Key_User_Mobile_No(loginResponse.getData().get(0).getMobile_no());
                    sessionManager.set_Key_Project_Status(loginResponse.getProjectAvailability());
                    sessionManager.set_KEY_LOGIN_STATUS(true);
                    Intent intent = new Intent(getActivity(), NavPortfolioActivity.class);
                    startActivity(intent);
                    // The dialog is dismissed before finish() so its window does not outlive the
                    // activity; the toast uses the application context, which stays valid
                    // afterwards.
                    dialog.dismiss();
                    getActivity().finish();
                    Toast.makeText(mContext, verifyOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, verifyOTPResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, null, "https://www.app-backend.example/app-admin/home_app/getWebAppCheckOtp", verifyOTPRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        customVolley.execute();

    }

    private void resendOTP() {
        // a dialog needs an activity context, not the application context
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user waits until one of the three callback paths dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject response) {
                resendOTPResponse = ResendOTPResponse.create(response.toString());
                // Success and failure end the same way: the dialog closes and the server's message
                // is shown.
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

        // Sends only the mobile number set in the resend listener.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener, null, "https://www.app-backend.example/app-admin/home_app/webAppResendOtp", resendOTPRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), mContext);
        customVolley.execute();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private boolean checkValidation() {
        // Both checks must pass; && stops at a failed user-id check, so the password check is then
        // skipped.
        return ControlsValidations.isLoginFields(etUseId, true) && ControlsValidations.isNormalPassword(etUserPassword);
    }


}
