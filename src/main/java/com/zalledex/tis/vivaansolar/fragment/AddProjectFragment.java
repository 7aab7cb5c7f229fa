/*
 * Lets the user link a project to their account by entering its code and password. onCreateView
 * finds the views, creates the session manager and a main-thread handler, then wires the button,
 * and that order matters because the click handler reads both the views and the session. A valid
 * click builds a request with the stored user id and posts it. On a successful reply with data the
 * fragment swaps itself for the portfolio screen and renames the activity title, and each reply's
 * message is shown as a toast.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.pojo.AddProject.AddProjectRequest;
import com.zalledex.tis.vivaansolar.pojo.AddProject.AddProjectResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;

import org.json.JSONObject;

public class AddProjectFragment extends Fragment {

    private View parent_view;
    private Context mContext;
    private SessionManager sessionManager;
    private String get_User_Id, pPassword;
    private EditText etProjectCode, etProjectPassword;
    private Button btnAddProject;
    private Handler mHandler;

    private AddProjectRequest addProjectRequest;

    private AddProjectResponse addProjectResponse;

    private ImageView iv_back_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent_view = inflater.inflate(R.layout.add_project_fragment_layout, container, false);
        initViews();
        initValues();
        initEvents();
        return parent_view;
    }

    private void initViews() {
        btnAddProject = (Button) parent_view.findViewById(R.id.btnAddProject);
        etProjectCode = (EditText) parent_view.findViewById(R.id.etProjectCode);
        etProjectPassword = (EditText) parent_view.findViewById(R.id.etProjectPassword);
        iv_back_button = (ImageView) parent_view.findViewById(R.id.iv_back_button);
    }

    private void initValues() {
        mContext = getActivity();
        // Created on the main thread inside onCreateView, so runnables posted to it later run on
        // that thread.
        mHandler = new Handler();
        sessionManager = new SessionManager(mContext);
    }

    private void initEvents() {
        btnAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before use, so leading or trailing spaces are never
                // sent.
                String pCode = etProjectCode.getText().toString().trim();
                pPassword = etProjectPassword.getText().toString().trim();
                // Validation reads the EditTexts themselves, and both must pass hasText before any
                // request object is built.
                if (checkValidation()) {
                    addProjectRequest = new AddProjectRequest();
                    System.out.println("PROJECT_USER_ID:-" + sessionManager.getKEY_USER_ID());
                    // The user id comes from the saved session, not from the form.
                    addProjectRequest.setUser_id(sessionManager.getKEY_USER_ID());
                    addProjectRequest.setProject_code(pCode);
                    addProjectRequest.setProject_password(pPassword);

                    addProjectRequest();
                } else {
                    Toast.makeText(getActivity(), "Fill required fields", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //Http Request For Add Project
    private void addProjectRequest() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                addProjectResponse = AddProjectResponse.create(jsonObject.toString());
                // Success needs both a true status and at least one data entry; a true status with
                // an empty list takes the other branch but still shows the server message.
                if (addProjectResponse.getStatus() && addProjectResponse.getData().size() > 0) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Replaces whatever fills the frame container with a new portfolio
                            // fragment, fading between them.
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            transaction.replace(R.id.frame, new NavPortfolioFragment());
                            // commitAllowingStateLoss lets the swap go through even if the
                            // activity has already saved its state, at the cost of that change
                            // being lost on restore.
                            transaction.commitAllowingStateLoss();
                            // The title view is a static field on the activity and is set directly
                            // here.
                            NavPortfolioActivity.txtTitle.setText("My Production");
                        }
                    };

                    if (runnable != null) {
                        // The swap is queued on the handler rather than done inline, so it runs
                        // after this callback returns.
                        mHandler.post(runnable);
                    }

                    Toast.makeText(getActivity(), addProjectResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), addProjectResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // The body is the serialized request built in the click handler, so addProjectRequest must
        // be set before this runs.
        new CustomVolley(
                volleyTaskListener,
                "Please Wait..",
                "https://www.projectsite.example/app-admin/home_app/addWebAppUserProject",
                addProjectRequest.serialize(),
                "Key-Api",
                "API_KEY_PLACEHOLDER",
                "Device-Key",
                sessionManager.get_KEY_ANDROID_ID(),
                getActivity().getWindow().getContext()
        ).execute();
    }

    private boolean checkValidation() {
        // True only when both the code field and the password field pass hasText.
        return ControlsValidations.hasText(etProjectCode) && ControlsValidations.hasText(etProjectPassword);
    }
}
