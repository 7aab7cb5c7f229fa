/*
 * Shows and edits the signed-in user's profile and the list of projects linked to that user,
 * talking to a web backend through CustomVolley. On creation it fetches the profile and project
 * list, fills the form, loads the avatar and fills the RecyclerView. From there a user can crop a
 * new avatar, save name, password and image, add a project by code and password, delete a project
 * after confirming, or pick any image to share. Each add, save or delete that the server accepts
 * triggers a fresh profile fetch. The fetch, the form and the shared request fields (user_id,
 * uEmail, editProfileDeleteRequest) tie these paths together.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalledex.tis.vivaansolar.Custom.CustomDialog;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.activity.NavPortfolioActivity;
import com.zalledex.tis.vivaansolar.apputill.ControlsValidations;
import com.zalledex.tis.vivaansolar.myinterface.ItemClickListener;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.DataAtrr;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileAddProjectRequest;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileAddProjectResponse;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileDataProfileResponse;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileDataRequest;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileDeleteProjectRequest;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileDeleteResponse;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileRequest;
import com.zalledex.tis.vivaansolar.pojo.EditProfile.EditProfileResponse;
import com.zalledex.tis.vivaansolar.requesthandler.CustomVolley;
import com.zalledex.tis.vivaansolar.requesthandler.VolleyTaskListener;
import com.zalledex.tis.vivaansolar.shareprefrences.SessionManager;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fragment behind the edit-profile screen; every server call runs through editProfile_Request,
 * add_Project_Request, editProfileSaveChanges or editProfileDeleteRequest, and each callback
 * updates the views directly.
 */
public class EditProfileFragment extends Fragment{
    private static EditProfileFragment mChildFragment;
    private ImageView iveditIcon, iv_back_icon;
    private CircleImageView profile_image;
    private EditText userName, usermobileNumber, userPassword, userConfirm_Password;
    private EditText etEditProjectCode;
    private EditText etAddPassword;
    /**
     * Copy of the trimmed password field, written by the confirm-field watcher and again when a
     * full validation passes on save.
     */
    private String pass;
    private Button btnSaveChanges, btn_add_project, shareImageBTN;
    //Image Crop var
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "EditCropImage";
    /**
     * Request codes matched in onActivityResult; RESULT_SHARE_IMAGE (2) is the one pickShareImage
     * starts its chooser with.
     */
    private static int RESULT_LOAD_IMAGE = 1, RESULT_SHARE_IMAGE = 2;
    private String uEmail;
    private Context mContext;
    private SessionManager sessionManager;
    private EditProfileResponse editProfileResponse;
    private EditProfileAddProjectResponse editProfileAddProjectResponse;
    private EditProfileDataProfileResponse editProfileDataProfileResponse;
    private EditProfileRecylerAdapter editProfileRecylerAdapter;
    private EditProfileRequest editProfileRequest;
    private EditProfileAddProjectRequest editProfileAddProjectRequest;
    private EditProfileDataRequest editProfileDataRequest;
    private EditProfileDeleteProjectRequest editProfileDeleteRequest;
    private EditProfileDeleteResponse editProfileDeleteResponse;
    private int user_id;
    private ArrayList<DataAtrr.ProjectAttr> projectAttrs;
    private RecyclerView edit_profile_recycler_view;
    private RecyclerView.LayoutManager editProfile_recycler_LayoutManager;
    private View parent_view;
    private String project_code;
    private String project_password;
    /**
     * Base64 of the current avatar PNG; onActivityResult writes it when a picked image arrives,
     * and each save recomputes it from the image shown.
     */
    private String encoded;
    private TextView currentProjectCode;

    public EditProfileFragment() {
    }

    /**
     * Order matters: initView binds the views that initViewValue configures, and initViewValue
     * creates mContext, sessionManager and editProfileRequest. editProfile_Request needs all of
     * them before it sends the first fetch, and initEvents then wires the buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        parent_view = inflater.inflate(R.layout.edit_profile_fragment_layout, container, false);
        initView();
        initViewValue();
        editProfile_Request();
        initEvents();
        return parent_view;
    }

    //Crop Method
    private void pickImageNew() {
        // Starts the crop library's picker; the result comes back to onActivityResult as
        // Crop.REQUEST_PICK, which leads on to beginCrop.
        Crop.pickImage(mContext,this);
    }


    private void beginCrop(Uri source) {

        // The crop always goes to the same file, "cropped" in the app cache dir, so each new crop
        // overwrites the last one.
        Uri outputUri = Uri.fromFile(new File(getContext().getCacheDir(), "cropped"));
        // asSquare fixes a 1:1 crop box; the result returns as Crop.REQUEST_CROP and goes to
        // handleCrop.
        Crop.of(source, outputUri).asSquare().start(mContext, this);

    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // Clearing first matters: ImageView ignores setImageURI with a URI equal to the one it
            // already holds, and beginCrop always writes to the same cache URI. Without the null
            // step, a second crop would not redraw.
            profile_image.setImageURI(null);
            profile_image.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lets the user pick any image through ACTION_GET_CONTENT; the chosen URI comes back under
     * RESULT_SHARE_IMAGE and is passed to shareImage.
     */
    public void pickShareImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), RESULT_SHARE_IMAGE);
    }

    private void shareImage(Uri imageUri) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,"Project by Example Company");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Grants the receiving app read access to the picked content URI, which it may not be able
        // to open otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        startActivity(Intent.createChooser(share, "Share image via:"));

    }
    /**
     * Handles two independent dispatch blocks. The first runs only on RESULT_OK and serves the
     * plain picker and share codes. The second routes crop-library codes, and REQUEST_CROP reaches
     * handleCrop whatever the result code, so crop errors can be shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            if (requestCode == RESULT_LOAD_IMAGE) {
                Uri selectedImage = data.getData();

                // Shows the picked image right away, with the default drawable as placeholder
                // while Picasso loads it.
                Picasso.with(getActivity())
                        .load(selectedImage)

                        .placeholder(R.drawable.defaul)
                        .into(profile_image);
                try {
                    // Decodes the full-size image through the content resolver; an IOException is
                    // only printed, which leaves encoded unchanged.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the 100 quality value here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // NO_WRAP keeps the Base64 on one line. Every 3 bytes become 4 characters, so
                    // a 3,000-byte PNG encodes to 4,000 characters.
                    encoded = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                    Log.i("imageBitmap", "Base64 String...." + encoded.toString());

                } catch (IOException e) {
                    e.printStackTrace();

                }


            } else if (requestCode == RESULT_SHARE_IMAGE) {
                Uri selectedImage = data.getData();
                shareImage(selectedImage);
            }


        }

        //Crop Result Code
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            // A finished pick moves straight on to cropping the chosen URI.
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);

        }
    }

    /**
     * Binds every widget from the inflated parent_view; this has to run before any other method
     * touches these fields.
     */
    private void initView() {
        userName = (EditText) parent_view.findViewById(R.id.userName);
        usermobileNumber = (EditText)parent_view.findViewById(R.id.usermobileNumber);
        userPassword = (EditText)parent_view.findViewById(R.id.userPassword);
        userConfirm_Password = (EditText) parent_view.findViewById(R.id.userConfirm_Password);
        etEditProjectCode = (EditText)parent_view.findViewById(R.id.etEditProjectCode);
        etAddPassword = (EditText)parent_view.findViewById(R.id.etAddPassword);
        edit_profile_recycler_view = (RecyclerView)parent_view.findViewById(R.id.edit_profile_recycler_view);
        btnSaveChanges = (Button)parent_view.findViewById(R.id.btnSaveChanges);
        btn_add_project = (Button)parent_view.findViewById(R.id.btn_add_project);
        profile_image = (CircleImageView) parent_view.findViewById(R.id.profile_image);
        iveditIcon = (ImageView) parent_view.findViewById(R.id.iveditIcon);
        shareImageBTN = (Button) parent_view.findViewById(R.id.shareImageBTN);
        iv_back_icon = (ImageView) parent_view.findViewById(R.id.iv_back_icon);
        currentProjectCode = (TextView) parent_view.findViewById(R.id.currentProjectCode);
    }
    /**
     * Builds the session-backed state and the list layout, and installs the two password watchers
     * that drive the confirm field's visibility.
     */
    private void initViewValue() {
        mContext = getActivity();
        sessionManager = new SessionManager(mContext);
        // Integer.parseInt throws NumberFormatException if the stored user id is missing or not a
        // decimal integer, and this runs during onCreateView.
        user_id = Integer.parseInt(sessionManager.getKEY_USER_ID());
        editProfileRequest = new EditProfileRequest();
        editProfileRequest.setUser_id(Integer.parseInt(sessionManager.getKEY_USER_ID()));
        projectAttrs = new ArrayList<>();
        // The mobile number cannot take focus, so the user can't edit it; the profile fetch fills
        // it in.
        usermobileNumber.setFocusable(false);
        editProfile_recycler_LayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        edit_profile_recycler_view.setLayoutManager(editProfile_recycler_LayoutManager);

        // The confirm field appears only while the password field is non-empty, and is hidden
        // again when it is cleared.
        userPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!userPassword.getText().toString().equals("")){
                    userConfirm_Password.setVisibility(View.VISIBLE);
                }
                else
                {
                    userConfirm_Password.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Before each change to the confirm field, the password field is run through
        // isNormalPassword; the boolean result is not kept.
        userConfirm_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ControlsValidations.isNormalPassword(userPassword);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // pass is only updated after the confirm field changes; checkValidation compares
                // the confirmation against the password field as it is at save time.
                pass=userPassword.getText().toString().trim();
            }
        });

    }


    /**
     * Used when a password is being changed. Each check runs even after an earlier one fails, so
     * all four fields are checked on every save.
     */
    private boolean checkValidation() {
        boolean ret = true;

        if(!ControlsValidations.isNormalPassword(userPassword)) ret = false;
        if (!ControlsValidations.isconfirmPassword(userPassword.getText().toString().trim(), userConfirm_Password)) ret = false;
        if (!ControlsValidations.hasText(userName)) ret = false;
        if (!ControlsValidations.isPhoneNumber(usermobileNumber, true)) ret = false;

        return ret;
    }

    /**
     * Lighter check used when both password fields are empty: only the name and mobile number need
     * text.
     */
    private boolean checkValidation2() {
        boolean ret = true;

        if (!ControlsValidations.hasText(userName)) ret = false;
        if (!ControlsValidations.hasText(usermobileNumber)) ret = false;
        return ret;
    }
    /**
     * Wires the share, avatar-edit, add-project and save buttons; each only reads the form and
     * starts the matching request.
     */
    private void initEvents() {
        shareImageBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickShareImage();
            }
        });


        iveditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageNew();
            }
        });

        // Takes the trimmed code and password; an empty code shows an error first, so the password
        // error appears only once a code is entered.
        btn_add_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                project_code = etEditProjectCode.getText().toString().trim();
                project_password = etAddPassword.getText().toString().trim();

                if (project_code.equalsIgnoreCase("")) {
                    etEditProjectCode.setError("Please Enter Project Code");
                    etEditProjectCode.requestFocus();
                } else if (project_password.equalsIgnoreCase("")) {
                    etAddPassword.setError("Please Enter Project Password");
                    etAddPassword.requestFocus();
                } else {
                    editProfileAddProjectRequest = new EditProfileAddProjectRequest();
                    editProfileAddProjectRequest.setUser_id(user_id);
                    editProfileAddProjectRequest.setProject_code(project_code);
                    editProfileAddProjectRequest.setProject_password(project_password);
                    add_Project_Request();
                }

            }
        });
        // The save path depends on the password fields. If both are empty it takes the lighter
        // checkValidation2 path. Otherwise it runs checkValidation, which also checks the password
        // and its confirmation.
        btnSaveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are trimmed, so input that is only spaces counts as empty and takes
                // the no-password branch.
                if (userPassword.getText().toString().trim().equalsIgnoreCase("")&& userConfirm_Password.getText().toString().trim().equalsIgnoreCase(""))
                {
                    if (checkValidation2()){
                        String username = userName.getText().toString().trim();
                        String mobile = usermobileNumber.getText().toString().trim();
                        String password = userPassword.getText().toString().trim();
                        userConfirm_Password.getText().toString().trim();
                        // The image sent is whatever profile_image currently shows. The cast
                        // assumes its drawable is a BitmapDrawable, and a different drawable type
                        // throws ClassCastException.
                        Bitmap bmap = ((BitmapDrawable)profile_image.getDrawable()).getBitmap();
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                        byte[] image=bs.toByteArray();
                        encoded = Base64.encodeToString(image, Base64.NO_WRAP);

                        Log.i("imageBitmap", "Base64 String...."+encoded.toString());

                        editProfileDataRequest = new EditProfileDataRequest();
                        editProfileDataRequest.setUsername(username);
                        editProfileDataRequest.setEmail(uEmail);
                        editProfileDataRequest.setMobile_no(mobile);
                        editProfileDataRequest.setPassword(password);
                        editProfileDataRequest.setImg("jpeg;base64,"+ encoded);
                        editProfileDataRequest.setUser_id(String.valueOf(user_id));
                        System.out.println("Edit Profile:-" + String.valueOf(editProfileRequest));
                        editProfileSaveChanges();


                    }else {
                        Toast.makeText(getActivity(),"Check required fields",Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // Same request as the branch above except for the validation used and the
                    // image value, which here is the bare Base64 string.
                    if (checkValidation()){
                        pass = userPassword.getText().toString().trim();
                        String username = userName.getText().toString().trim();
                        String mobile = usermobileNumber.getText().toString().trim();
                        String password = userPassword.getText().toString().trim();
                        userConfirm_Password.getText().toString().trim();
                        Bitmap bmap= ((BitmapDrawable)profile_image.getDrawable()).getBitmap();
                        ByteArrayOutputStream bs=new ByteArrayOutputStream();
                        bmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                        byte[] image=bs.toByteArray();

                        // Overwrites any encoded value left by onActivityResult, so what is sent
                        // matches the image on screen.
                        encoded = Base64.encodeToString(image,Base64.NO_WRAP);
                        Log.i("imageBitmap", "Base64 String...."+encoded.toString());
                        editProfileDataRequest = new EditProfileDataRequest();
                        editProfileDataRequest.setUsername(username);
                        editProfileDataRequest.setEmail(uEmail);
                        editProfileDataRequest.setMobile_no(mobile);
                        editProfileDataRequest.setPassword(password);
                        editProfileDataRequest.setImg(encoded);
                        editProfileDataRequest.setUser_id(String.valueOf(user_id));
                        System.out.println("Edit Profile:-" + String.valueOf(editProfileRequest));
                        editProfileSaveChanges();


                    }
                    else{
                        Toast.makeText(getActivity(),"fill require fields",Toast.LENGTH_LONG).show();

                    }
                }




            }
        });
    }

    /* Get edit profile Request*/
    private void editProfile_Request() {

        // Callback for the profile fetch. Data index 0 carries both a user list and a project
        // list, and each read takes the first user. A non-empty project list shows the
        // RecyclerView and the current-project label; an empty one hides them but still fills the
        // form.
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // Parses the raw JSON into the response type; every branch below then reads
                // getData().get(0).
                editProfileResponse = EditProfileResponse.create(jsonObject.toString());
                if (editProfileResponse.getStatus() || editProfileResponse.getData().size() > 0) {
                    // Choosing between the branches only changes the list and label visibility and
                    // whether an adapter is built; the user fields are handled the same way in
                    // both.
                    if (editProfileResponse.getData().get(0).getProject().size() > 0) {
                        edit_profile_recycler_view.setVisibility(View.VISIBLE);
                        currentProjectCode.setVisibility(View.VISIBLE);

                        System.out.println("Edit Profile Response:- "+editProfileResponse.getData().get(0).getProject().get(0).getProject_code());

                        // Built only when the project list is non-empty; the adapter's constructor
                        // reads element 0, so an empty list would throw.
                        editProfileRecylerAdapter = new EditProfileRecylerAdapter(mContext, editProfileResponse.getData().get(0).getProject());
                        edit_profile_recycler_view.setAdapter(editProfileRecylerAdapter);
                        // Stores the fetched image name and username in the session so other
                        // screens can read them.
                        sessionManager.set_KEY_USER_IMAGE(editProfileResponse.getData().get(0).getUser().get(0).getImg());
                        sessionManager.set_Key_User_Name(editProfileResponse.getData().get(0).getUser().get(0).getUsername());
                        // Replaces the session-derived user_id with the server's id; later
                        // add-project and save requests use this value.
                        user_id = editProfileResponse.getData().get(0).getUser().get(0).getId();
                        uEmail = editProfileResponse.getData().get(0).getUser().get(0).getEmail();
                        userName.setText(editProfileResponse.getData().get(0).getUser().get(0).getUsername());
                        usermobileNumber.setText(editProfileResponse.getData().get(0).getUser().get(0).getMobile_no());

                        String imag=editProfileResponse.getData().get(0).getUser().get(0).getImg();

                        // A null or empty image name shows the default drawable; otherwise the
                        // image name is appended to the uploads URL.
                        if (imag == null || imag.isEmpty()){

                            Picasso.with(getActivity())

                                    .load(R.drawable.defaul).into(profile_image);
                        }else{
                                // Writes into the static profile_image of NavPortfolioActivity, so
                                // the navigation avatar updates along with this screen.
                                Picasso.with(getActivity())
                                        .load("https://www.company.example/app-admin/uploads/users/"+imag)
                                        .placeholder(R.drawable.defaul)
                                        .into(NavPortfolioActivity.profile_image);


                            Picasso.with(getActivity())
                                    .load("https://www.company.example/app-admin/uploads/users/"+imag)
                                    .placeholder(R.drawable.defaul)
                                    .into(profile_image);

                        }




                    } else {
                        // No projects: the list and its label are hidden, but the user fields
                        // below are still filled from the response.
                        edit_profile_recycler_view.setVisibility(View.GONE);
                        currentProjectCode.setVisibility(View.GONE);

                        sessionManager.set_KEY_USER_IMAGE(editProfileResponse.getData().get(0).getUser().get(0).getImg());
                        sessionManager.set_Key_User_Name(editProfileResponse.getData().get(0).getUser().get(0).getUsername());
                        user_id = editProfileResponse.getData().get(0).getUser().get(0).getId();
                        uEmail = editProfileResponse.getData().get(0).getUser().get(0).getEmail();
                        userName.setText(editProfileResponse.getData().get(0).getUser().get(0).getUsername());
                        usermobileNumber.setText(editProfileResponse.getData().get(0).getUser().get(0).getMobile_no());
                        String imag=editProfileResponse.getData().get(0).getUser().get(0).getImg();


                        if (imag == null || imag.isEmpty()){

                            Picasso.with(getActivity())

                                    .load(R.drawable.defaul).into(profile_image);
                        }else{
                            Picasso.with(getActivity())
                                    .load("https://www.company.example/app-admin/uploads/users/"+imag)
                                    .placeholder(R.drawable.defaul)
                                    .into(NavPortfolioActivity.profile_image);


                            Picasso.with(getActivity())
                                    .load("https://www.company.example/app-admin/uploads/users/"+imag)
                                    .placeholder(R.drawable.defaul)
                                    .into(profile_image);

                        }

                    }
                    sessionManager.set_KEY_USER_IMAGE(editProfileResponse.getData().get(0).getUser().get(0).getImg());
                    sessionManager.set_Key_User_Name(editProfileResponse.getData().get(0).getUser().get(0).getUsername());

                }else {
                    // Taken only when the status is false and the data list is empty; the form
                    // keeps what it had and the project list is hidden.
                    edit_profile_recycler_view.setVisibility(View.GONE);
                    currentProjectCode.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };
        // Sends the serialized editProfileRequest (user id only) with two header pairs: the API
        // key under Key-Api and the device id from the session under Device-Key. "Please Wait.."
        // is passed as the progress text.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.company.example/app-admin/home_app/webAppViewUserData", editProfileRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(),  mContext).execute();
    }


    /**
     * Sends the add-project request that the add button filled in, and clears the two inputs after
     * a positive reply.
     */
    private void add_Project_Request() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                editProfileAddProjectResponse = EditProfileAddProjectResponse.create(jsonObject.toString());
                System.out.println("EDIT RESPONSE :-"+jsonObject);
                // On success the code and password inputs are emptied so the same project isn't
                // resent by accident.
                if (editProfileAddProjectResponse.getStatus() || editProfileAddProjectResponse.getData().size() > 0) {
                    Toast.makeText(mContext, editProfileAddProjectResponse.getMessage(), Toast.LENGTH_LONG).show();
                    etEditProjectCode.setText("");
                    etAddPassword.setText("");
                    // The refetch is asynchronous, so the adapter set on the next lines, built
                    // from the add response, shows first. It is replaced when the fetch returns
                    // with a non-empty project list.
                    editProfile_Request();
                    // Uses the (list, Context) constructor, so the adapter reads
                    // editProfileDataAttrs and leaves projectAttrs null.
                    editProfileRecylerAdapter = new EditProfileRecylerAdapter(editProfileAddProjectResponse.getData(), mContext);
                    edit_profile_recycler_view.setAdapter(editProfileRecylerAdapter);


                } else {
                    Toast.makeText(mContext, editProfileAddProjectResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();

            }

        };

        // Same header pairs as the profile fetch; the dialog context comes from the activity
        // window, and getActivity() returns null if the fragment is no longer attached.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.company.example/app-admin/home_app/addWebAppUserProject", editProfileAddProjectRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();
    }
    /**
     * Posts editProfileDataRequest, which the save button builds just before the call.
     */
    private void editProfileSaveChanges() {
        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                // A null JSON body shows "Data Not Found" and leaves the form unchanged.
                if (jsonObject != null) {
                    editProfileDataProfileResponse = EditProfileDataProfileResponse.create(jsonObject.toString());
                    // On success the session username takes the typed name, both password fields
                    // are cleared, the confirm field is hidden, and the profile is fetched again.
                    if (editProfileDataProfileResponse.getStatus() == true) {
                        sessionManager.set_Key_User_Name(userName.getText().toString().trim());
                        userConfirm_Password.setText("");
                        userConfirm_Password.setVisibility(View.GONE);
                        userPassword.setText("");
                        userPassword.setHint("*****");
                        Toast.makeText(mContext, editProfileDataProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
                        editProfile_Request();
                    } else {
                        Toast.makeText(mContext, editProfileDataProfileResponse.getMessage(), Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(mContext, "Data Not Found", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();

            }

        };

        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.company.example/app-admin/home_app/webAppEditUser", editProfileDataRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();

    }

    /**
     * Sends whatever editProfileDeleteRequest currently holds; the adapter's delete icon fills it
     * before showing the confirm dialog, so the dialog deletes the row last tapped.
     */
    private void editProfileDeleteRequest() {

        VolleyTaskListener volleyTaskListener = new VolleyTaskListener() {
            @Override
            public void postExecute(JSONObject jsonObject) {
                editProfileDeleteResponse = EditProfileDeleteResponse.create(jsonObject.toString());

                // A delete the server accepts refetches the profile, which rebuilds or hides the
                // list; a rejection only shows the server message.
                if (editProfileDeleteResponse.getStatus() == true) {
                    Toast.makeText(mContext, editProfileDeleteResponse.getMessage(), Toast.LENGTH_LONG).show();
                    editProfile_Request();
                } else {
                    Toast.makeText(mContext, editProfileDeleteResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // The field editProfileDeleteRequest and this method share a name; Java keeps fields and
        // methods in separate namespaces, so both resolve.
        new CustomVolley(volleyTaskListener, "Please Wait..", "https://www.company.example/app-admin/home_app/webAppDeleteProejct", editProfileDeleteRequest.serialize(), "Key-Api", "YOUR_API_KEY", "Device-Key", sessionManager.get_KEY_ANDROID_ID(), getActivity().getWindow().getContext()).execute();

    }

    /**
     * Inner adapter with two data sources chosen by constructor. projectAttrs comes from a profile
     * fetch and editProfileDataAttrs from an add-project reply. Whichever is non-null drives the
     * count and the binding. Being an inner class lets it write the fragment's delete-request
     * field and call deleteProjectAlert.
     */
    public class EditProfileRecylerAdapter extends RecyclerView.Adapter<EditProfileRecylerAdapter.ViewHolder> {
        private Context context;
        private ArrayList<DataAtrr.ProjectAttr> projectAttrs;
        private ArrayList<EditProfileAddProjectResponse.EditProfileDataAttr> editProfileDataAttrs;
        private EditProfileAddProjectResponse.EditProfileDataAttr editProfileDataAttrObj;
        private DataAtrr.ProjectAttr projectAttrObject;

        /**
         * Prints element 0, so the list must be non-empty; editProfile_Request only calls this
         * when the project list size is above zero.
         */
        public EditProfileRecylerAdapter(Context context, ArrayList<DataAtrr.ProjectAttr> projectAttrs) {
            this.context = context;
            this.projectAttrs = projectAttrs;
            // Reads element 0 only to log it, which is why the list passed in must not be empty.
            System.out.println("Project Attr:-"+ projectAttrs.get(0).getProject_code());

        }

        /**
         * Arguments come in reverse order from the other constructor, which is how the two
         * overloads differ, since both take a list and a Context.
         */
        public EditProfileRecylerAdapter(ArrayList<EditProfileAddProjectResponse.EditProfileDataAttr> editProfileDataAttrs, Context context) {
            this.context = context;
            this.editProfileDataAttrs = editProfileDataAttrs;
        }

        @Override
        public EditProfileRecylerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_profile_recycler_view_items, parent, false);
            return new EditProfileRecylerAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(EditProfileRecylerAdapter.ViewHolder holder, final int position) {

            // projectAttrs being non-null marks the profile-fetch source; otherwise the
            // add-response list is used.
            if (projectAttrs != null) {
                holder.tv_project_code.setText(projectAttrs.get(position).getProject_code());
            } else {
                holder.tv_project_code.setText(editProfileDataAttrs.get(position).getProject_code());
            }
            // A tap on the row opens nothing; the empty listener gives the holder's onClick one to call.
            holder.setClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int position, boolean isLongClick) {
                }
            });
            // The position is captured at bind time, and a tap copies that row's project id and
            // user id into the shared request before asking for confirmation.
            holder.iv_delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a fresh request object, so ids from an earlier tap never
                    // carry over.
                    editProfileDeleteRequest = new EditProfileDeleteProjectRequest();
                    if (projectAttrs != null) {
                        projectAttrObject = projectAttrs.get(position);
                        editProfileDeleteRequest.setProject_id(projectAttrObject.getProject_id());
                        editProfileDeleteRequest.setUser_id(projectAttrObject.getUser_id());
                        deleteProjectAlert("Alert", "Are you sure you want to delete the project ?", mContext);

                    } else {
                        editProfileDataAttrObj = editProfileDataAttrs.get(position);
                        editProfileDeleteRequest.setProject_id(editProfileDataAttrObj.getProject_id());
                        editProfileDeleteRequest.setUser_id(editProfileDataAttrObj.getUser_id());
                        deleteProjectAlert("Alert", "Are you sure you want to delete the project ?", mContext);


                    }

                }
            });


        }

        /**
         * Picks the size from the same source that onBindViewHolder reads, so the two stay
         * consistent.
         */
        @Override
        public int getItemCount() {
            if (projectAttrs != null) {
                return projectAttrs.size();
            } else {
                return editProfileDataAttrs.size();
            }
        }

        /**
         * Forwards taps and long taps to the ItemClickListener set during binding; the listener
         * must be set before a click arrives, or the call throws NullPointerException.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public TextView tv_project_code;
            public ImageView iv_delete_icon;
            private ItemClickListener clickListener;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_delete_icon = (ImageView) itemView.findViewById(R.id.iv_delete_icon);
                tv_project_code = (TextView) itemView.findViewById(R.id.tv_project_code);
                // The holder itself is the click and long-click handler for the whole row.
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);


            }

            public void setClickListener(ItemClickListener itemClickListener) {
                this.clickListener = itemClickListener;
            }


            @Override
            public void onClick(View view) {

                // Reports the adapter position with isLongClick false; onBindViewHolder's listener
                // currently ignores it.
                clickListener.onClick(view, getPosition(), false);

            }

            @Override
            public boolean onLongClick(View v) {
                clickListener.onClick(v, getPosition(), true);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;

            }


        }
    }

    /**
     * Builds the confirm dialog from the popup_window layout with a title and a message; only the
     * confirm button starts the delete.
     */
    public void deleteProjectAlert(String alertTextInfo, String alertInfoDetail, Context context) {

        final CustomDialog dialog = new CustomDialog(context, R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.popup_window_button);
        TextView cancelbtn = (TextView) dialog.findViewById(R.id.alert_cancel);
        TextView textAlert = (TextView) dialog.findViewById(R.id.popup_window_textinfo);
        textAlert.setText(alertTextInfo);

        TextView textAlertDtl = (TextView) dialog.findViewById(R.id.popup_window_infodetail);
        textAlertDtl.setText(alertInfoDetail);
        // The request is sent before the dialog closes; its result comes back later through the
        // request's own callback.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProfileDeleteRequest();
                dialog.dismiss();
            }
        });
        // Cancel just closes the dialog; the filled delete request stays in the field until the
        // next delete tap replaces it.
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
