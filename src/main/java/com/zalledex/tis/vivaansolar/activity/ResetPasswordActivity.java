/*
 * Sets a new password for a user and then signs them in. The reset button validates both fields
 * and builds a ResetPasswordRequest from the trimmed password and the mobile number held in
 * SessionManager under the forgot-mobile key. It then sends that request through CustomVolley. On
 * a true status, the first data record's id, name, image and mobile number are stored in the
 * session with login status true, and the portfolio screen opens. This screen and the static
 * ForgetPasswordActivity and MainActivity instances are then finished.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.ResetPasswordRequest;
import com.zalledex.tis.vivaansolar.pojo.ForgetPassword.ResetPasswordResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {

    private Context mContext;
    private EditText et_reset_password,et_confirm_password;
    private Button btn_reset_password;
    private SessionManager sessionManager;
    private ResetPasswordRequest resetPasswordRequest;
    private ResetPasswordResponse resetPasswordResponse;
    /**
     * Filled on each button press before checkValidation runs, because the confirm check compares
     * against this field.
     */
    private String password;
    private ImageView iv_reset_password_icon;
    /**
     * Holds the session's forgot-password mobile number, read at click time just before the
     * request is built.
     */
    private String getMobileNo_FromVerifyOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_layout);
        initView();
        initViewValue();
        initEvent();
    }

    private void initView(){
        mContext = this;
        et_reset_password = (EditText) findViewById(R.id.et_reset_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        btn_reset_password = (Button) findViewById(R.id.btn_reset_password);
        iv_reset_password_icon = (ImageView) findViewById(R.id.iv_reset_password_icon);
        mContext = this;
        sessionManager = new SessionManager(mContext);
    }

    private void initViewValue(){
        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Before each change to the confirm field, this re-runs the password check on the
                // first field; the boolean result is not used here.
                ControlsValidations.isNormalPassword(et_reset_password);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initEvent(){
        btn_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This assignment must come first: checkValidation reads the field through
                // isconfirmPassword.
                password = et_reset_password.getText().toString().trim();
                if(checkValidation()){
                    SessionManager sessionManager = new SessionManager(mContext);
                    // This local shadows the field but holds the same trimmed text, so the request
                    // and the confirm check use one value.
                    String password = et_reset_password.getText().toString().trim();
                    getMobileNo_FromVerifyOTP = sessionManager.get_Key_Forgot_Mobile_No();
                    // The request must exist before resetPasswordRequest runs, because that method
                    // serializes it into the body.
                    resetPasswordRequest=new ResetPasswordRequest(getMobileNo_FromVerifyOTP,password);
                    resetPasswordRequest();
                }else{
                    Toast.makeText(mContext,"Please fill required fields",Toast.LENGTH_LONG).show();
                }
            }
        });

        iv_reset_password_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void resetPasswordRequest(){

        final VolleyTaskListener listener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject result) {

                resetPasswordResponse = ResetPasswordResponse.create(result.toString());

                // Success reads only the first record of data.
                if(resetPasswordResponse.getStatus()){
                    SessionManager sessionManager = new SessionManager(mContext);
                    // The login flag and user details are saved before the portfolio screen
                    // starts, so that screen can read them from the session.
                    sessionManager.set_KEY_LOGIN_STATUS(true);
                    sessionManager.setKEY_USER_ID(resetPasswordResponse.getData().get(0).getId());
                    sessionManager.set_Key_User_Name(resetPasswordResponse.getData().get(0).getUsername());
                    sessionManager.set_KEY_USER_IMAGE(resetPasswordResponse.getData().get(0).getImg());
                    sessionManager.set_Key_User_Mobile_No(resetPasswordResponse.getData().get(0).getMobile_no());
                    Intent intent = new Intent(ResetPasswordActivity.this, NavPortfolioActivity.class);
                    startActivity(intent);
                    finish();
                    // Finishes the earlier screens through static references those classes hold,
                    // so going back from the portfolio screen does not return to them.
                    ForgetPasswordActivity.forgot_password.finish();
                    MainActivity.main.finish();
                    // The application context is used because this activity has just been told to
                    // finish.
                    Toast.makeText(getApplicationContext(),resetPasswordResponse.getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),resetPasswordResponse.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        };


        // The argument order matches the other screens: the listener, the progress text, the reset
        // endpoint, the body, the API key pair, the device key pair with the session's Android id,
        // and the context.
        CustomVolley task = new CustomVolley(listener, "Please Wait..",
                "https://www.app-server.example/app-admin/home_app/webAppResetPassword",
                resetPasswordRequest.serialize(),
                "Key-Api",
                "YOUR_API_KEY",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                mContext);
        task.execute();
    }


    private boolean checkValidation(){
        boolean isVaildate;

        // With &&, the confirm comparison runs only when the first password passes
        // isNormalPassword.
        isVaildate = ControlsValidations.isNormalPassword(et_reset_password)
                && ControlsValidations.isconfirmPassword(password,et_confirm_password);

        return isVaildate;
    }
}
