/*
 * Shows a contact form with name, mobile, email and message fields, checks them, and posts them to
 * a server as a support request. onCreateView inflates the layout, finds the views, sets hints
 * that end in a red asterisk, attaches the field watchers and creates the session manager, and
 * finally wires the two click handlers. The send button validates all four fields through
 * ControlsValidations, copies the trimmed text into a SupportRequest and sends it with
 * CustomVolley; a successful reply empties the form. The call icon opens the phone dialer on a
 * fixed number.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.Support.SupportRequest;
import com.zalledex.tis.vivaansolar.pojo.Support.SupportResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class SupportFragment extends Fragment {
    private View parentView;
    private EditText et_support_user_name, et_support_mobile, et_support_email, txt_support_text_area;
    private TextView btn_support;
    private ImageView iv_support_call;
    private Context mContext;
    private SessionManager sessionManager;
    private SupportRequest supportRequest;
    /**
     * Holds the most recently parsed server reply and is replaced on every reply.
     */
    private SupportResponse supportResponse;
    /**
     * Trimmed copies of the form input, overwritten each time a send passes validation.
     */
    private String name, email, mobile, msg;

    public SupportFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.support_fragment_layout, container, false);
        // The views must be found first, because the next three steps all use them.
        initView();
        setReqquiredFields();
        initViewValue();
        initEvents();
        return parentView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void initView() {
        et_support_user_name = (EditText) parentView.findViewById(R.id.et_support_user_name);
        et_support_mobile = (EditText) parentView.findViewById(R.id.et_support_mobile);
        et_support_email = (EditText) parentView.findViewById(R.id.et_support_email);
        txt_support_text_area = (EditText) parentView.findViewById(R.id.txt_support_text_area);
        btn_support = (TextView) parentView.findViewById(R.id.btn_support);
        iv_support_call = (ImageView) parentView.findViewById(R.id.iv_support_call);
        // Raises the icon above any overlapping siblings in its parent, so it is drawn on top and
        // gets the tap.
        iv_support_call.bringToFront();
    }

    private void initViewValue() {
        // The application context outlives the activity; it backs the session manager and the
        // toasts shown by the reply handlers.
        mContext = getActivity().getApplicationContext();
        sessionManager = new SessionManager(mContext);
        et_support_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each watcher from here on checks the field before it just before its own text changes,
        // so typing in the next field reports on the previous one: mobile checks name, email
        // checks mobile, and message checks email. The message field itself is only checked on
        // send.
        et_support_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ControlsValidations.hasText(et_support_user_name);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_support_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ControlsValidations.isPhoneNumber(et_support_mobile, true);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txt_support_text_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ControlsValidations.isEmailAddress(et_support_email, true);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Reads the fields only when all four pass checkValidation; otherwise the user gets a toast
     * and nothing is sent.
     */
    private void getSupportUserData() {
        if (checkValidation()) {
            name = et_support_user_name.getText().toString().trim();
            mobile = et_support_mobile.getText().toString().trim();
            email = et_support_email.getText().toString().trim();
            msg = txt_support_text_area.getText().toString().trim();
            // A fresh request object is built for each send and is what supportRequest()
            // serializes.
            supportRequest = new SupportRequest();
            supportRequest.setName(name);
            supportRequest.setMobile_no(mobile);
            supportRequest.setEmail(email);
            supportRequest.setMessage(msg);
            supportRequest();
        } else {
            // This toast uses the activity, while the reply toasts use mContext.
            Toast.makeText(getActivity(),"fill requred fiels",Toast.LENGTH_LONG).show();
        }

    }

    private void initEvents() {
        btn_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportUserData();
            }
        });
        iv_support_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent();
            }
        });


    }

    /**
     * Posts the current supportRequest and handles the reply on the listener's two callbacks.
     */
    private void supportRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                supportResponse = SupportResponse.create(jsonObject.toString());
                // On a true status the server message is shown and all four fields are reset so
                // the next request starts blank. On false only the message is shown, and the input
                // stays for the user to correct.
                if (supportResponse.getStatus()) {
                    et_support_user_name.setFocusable(true);
                    et_support_user_name.setEnabled(true);
                    Toast.makeText(mContext, supportResponse.getMessage(), Toast.LENGTH_LONG).show();
                    et_support_user_name.getText().clear();
                    et_support_email.getText().clear();
                    // setText(null) leaves the field empty, like clear() does on the other fields.
                    et_support_mobile.setText(null);
                    txt_support_text_area.getText().clear();

                    // Emptying the fields can fire the watchers, which re-run the checks on
                    // neighbouring fields. Clearing the errors after that removes any error mark
                    // those checks or earlier sends may have left.
                    et_support_user_name.setError(null);
                    et_support_email.setError(null);
                    et_support_mobile.setError(null);
                    txt_support_text_area.setError(null);

                } else {
                    Toast.makeText(mContext, supportResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network and server failures only produce a toast; the form keeps its input.
                Toast.makeText(mContext, volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // The call is built from a progress text, the endpoint, the serialized request, two name
        // and value pairs (the second carrying the device ID kept by SessionManager), and the
        // window context of the activity.
        CustomVolley customVolley = new CustomVolley(volleyTaskListener,
                "Please Wait..",
                "https://www.support-portal.example/app-admin/home_app/webAppAddContactUsData",
                supportRequest.serialize(),
                "Key-Api",
                "YOUR_API_KEY",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                getActivity().getWindow().getContext());
        customVolley.execute();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private void callIntent() {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Uri.encode escapes characters that have a special meaning inside a tel URI.
        intent.setData(Uri.parse("tel:" + Uri.encode("09000000000".trim())));
        // Starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


    }




                 /*Validation*/

    private boolean checkValidation() {

        // The && chain stops at the first field that fails. For example, an empty name returns
        // false without mobile, email or message being checked.
        return ControlsValidations.hasText(et_support_user_name)
                && ControlsValidations.isPhoneNumber(et_support_mobile, true)
                && ControlsValidations.isEmailAddress(et_support_email, true)
                && ControlsValidations.hasText(txt_support_text_area);
    }

    /**
     * Each hint is a label followed by "*", with a red span over just the asterisk. For "Your name
     * ", the label is 10 characters, so start is 10 and end is 11, which covers only the "*".
     */
    private void setReqquiredFields() {
        SpannableStringBuilder red = new SpannableStringBuilder();
        red.append("Your name "); //default color.
        int start = red.length();
        red.append("*");
        int end = red.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the asterisk from taking
        // the red colour.
        red.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Red color .
        et_support_user_name.setHint(red);

        SpannableStringBuilder red1 = new SpannableStringBuilder();
        // The same pattern is used here: the label stays in the default colour and only the
        // trailing asterisk turns red.
        red1.append("Your contact Number "); //default color.
        int start1 = red1.length();
        red1.append("*");
        int end1 = red1.length();
        red1.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Red color .
        et_support_mobile.setHint(red1);


        SpannableStringBuilder red2 = new SpannableStringBuilder();
        red2.append("Your Email address ");//default color.
        int start2 = red2.length();
        red2.append("*");
        int end2 = red2.length();
        red2.setSpan(new ForegroundColorSpan(Color.RED), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Red color .
        et_support_email.setHint(red2);

        SpannableStringBuilder red3 = new SpannableStringBuilder();
        red3.append("Your Message "); //default color.
        int start3 = red3.length();
        red3.append("*");
        int end3 = red3.length();
        red3.setSpan(new ForegroundColorSpan(Color.RED), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Red color .
        txt_support_text_area.setHint(red3);
    }
}
