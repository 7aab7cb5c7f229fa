/*
 * Wraps the private SharedPreferences file "MyPref" with typed getters and setters for session
 * values. One editor, made in the constructor, is reused by every setter, and each setter commits
 * at once, so the value is on disk when the call returns. When a key is missing, string getters
 * return null, int getters 0 and boolean getters false. Every instance opens the same file by
 * name, so a value written through one instance is visible through any other.
 */
package com.zalledex.tis.vivaansolar.shareprefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for Saving Current Values of APP
 **/

public class SessionManager {


    Context _context;
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREFER_NAME = "MyPref";
    public static final String KEY_PROJECCT_STATUS = "login_status";
    public static final String KEY_MOBILE_NO = "user_mobile";
    public static final String KEY_FORGOT_MOBILE_NO = "forgot_mobile_no";
    public static final String KEY_FORGOT_USER_ID = "forgot_user_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_IMAGE = "img";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CURRENT_ID = "current_id";
    public static final String KEY_ANDROID_ID = "android_id";
    public static final String KEY_NOTIFICATION_TOKEN = "token";
    public static final String KEY_LOGIN_STATUS = "login_status";
    public static final String KEY_PROJECT_STATUS = "key_project_status";
    public static final String KEY_ONM_STATUS = "onm_status";
    public static final String KEY_ONM_PROJECT_NAME = "onm_project_name";

    SharedPreferences pref;
    SharedPreferences.Editor editor;


    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // The editor is created once and reused; each setter's own commit flushes its put, so no
        // change waits for a later call.
        editor = pref.edit();
    }

    public void setCurrentId(int id) {
        editor.putInt(KEY_CURRENT_ID, id);
        // commit() writes to disk on the calling thread before returning.
        editor.commit();
    }

    public int getCurrentId() {
        // A missing key yields 0, so a stored 0 cannot be told apart from an id that was never
        // set.
        return pref.getInt(KEY_CURRENT_ID, 0);
    }

    public void set_Key_Project_Status(int id) {
        editor.putInt(KEY_PROJECT_STATUS, id);
        editor.commit();
    }

    public int get_Key_Project_Status() {
        // Also returns 0 when nothing has been stored.
        return pref.getInt(KEY_PROJECT_STATUS, 0);
    }


    public void set_Key_User_Mobile_No(String mobile_no) {
        editor.putString(KEY_MOBILE_NO, mobile_no);
        editor.commit();
    }

    public String get_Key_User_Mobile_No() {

        // Null until set_Key_User_Mobile_No has been called at least once.
        return pref.getString(KEY_MOBILE_NO, null);
    }

    public void set_Key_Forgot_Mobile_No(String mobile_no) {
        editor.putString(KEY_FORGOT_MOBILE_NO, mobile_no);
        editor.commit();
    }

    public String get_Key_Forgot_Mobile_No() {

        return pref.getString(KEY_FORGOT_MOBILE_NO, null);
    }

    public void set_Key_Forgot_User_Id(String user_id) {
        editor.putString(KEY_FORGOT_USER_ID, user_id);
        editor.commit();
    }

    public String get_Key_Forgot_User_Id() {

        return pref.getString(KEY_FORGOT_USER_ID, null);
    }

    public void set_Key_User_Name(String user_name) {
        editor.putString(KEY_USER_NAME, user_name);
        editor.commit();
    }

    public String get_Key_User_Name() {

        return pref.getString(KEY_USER_NAME, null);
    }

    public void setKEY_USER_ID(String user_id){
        editor.putString(KEY_USER_ID,user_id);
        editor.commit();
    }

    public String getKEY_USER_ID() {
        // Null when no user id has been stored.
        return pref.getString(KEY_USER_ID, null);
    }

    public void set_KEY_ANDROID_ID(String android_id){
        editor.putString(KEY_ANDROID_ID,android_id);
        editor.commit();
    }

    public String get_KEY_ANDROID_ID() {
        return pref.getString(KEY_ANDROID_ID, null);
    }

    /*Notification Tokeen*/

    public void set_KEY_NOTIFICAION_TOKEN(String token) {
        editor.putString(KEY_NOTIFICATION_TOKEN, token);
        editor.commit();
    }

    public String get_KEY_NOTIFICAION_TOKEN() {
        // Null until a token has been saved.
        return pref.getString(KEY_NOTIFICATION_TOKEN, null);
    }

    public void set_KEY_USER_IMAGE(String user_image) {
        editor.putString(KEY_USER_IMAGE, user_image);
        editor.commit();
    }

    public String get_KEY_USER_IMAGE() {
        return pref.getString(KEY_USER_IMAGE, null);
    }

    public void set_KEY_LOGIN_STATUS(boolean status) {
        editor.putBoolean(KEY_LOGIN_STATUS, status);
        editor.commit();
    }

    public boolean get_KEY_LOGIN_STATUS() {
        // Reads false until set_KEY_LOGIN_STATUS(true) has been committed.
        return pref.getBoolean(KEY_LOGIN_STATUS, false);
    }

    /*ONM Status*/

    public void set_KEY_ONM_STATUS(boolean status) {
        editor.putBoolean(KEY_ONM_STATUS, status);
        editor.commit();
    }

    public boolean get_KEY_ONM_STATUS() {
        // Reads false when the key has never been written.
        return pref.getBoolean(KEY_ONM_STATUS, false);
    }


    public void set_KEY_ONM_PROJECT_NAME(String name) {
        editor.putString(KEY_ONM_PROJECT_NAME, name);
        editor.commit();
    }

    public String get_KEY_ONM_PROJECT_NAME() {
        return pref.getString(KEY_ONM_PROJECT_NAME, null);
    }

    public void set_KEY_PROJECT_STATUS(boolean status) {
        editor.putBoolean(KEY_ONM_STATUS, status);
        editor.commit();
    }

    public boolean get_KEY_PROJECT_STATUS() {
        return pref.getBoolean(KEY_ONM_STATUS, false);
    }
}
