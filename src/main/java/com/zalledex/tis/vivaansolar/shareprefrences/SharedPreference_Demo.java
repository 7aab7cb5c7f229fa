/*
 * Keeps one login user id string in the private "SOLAR_PREFERENCE" file. save writes it, getValue
 * reads it (null if absent), removeValue deletes that key and clearSharedPreference empties the
 * whole file. Each method reopens the file from the Context it is given, and each write commits at
 * once, so an instance holds no state.
 */
package com.zalledex.tis.vivaansolar.shareprefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference_Demo {

    public static final String PREFS_NAME = "SOLAR_PREFERENCE";
    public static final String PREFS_KEY = "Login_User_Id";

    public SharedPreference_Demo() {
        super();
    }

    public void save(Context context, String Login_User_Id) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putString(PREFS_KEY, Login_User_Id);

        editor.commit();
    }

    public String getValue(Context context) {
        SharedPreferences settings;
        String Login_User_Id;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        Login_User_Id = settings.getString(PREFS_KEY, null);

        return Login_User_Id;
    }


    public void clearSharedPreference(Context context) {
        SharedPreferences.Editor editor;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        editor = settings.edit();

        // clear() wipes every key in this file when committed, not just PREFS_KEY.
        editor.clear();

        editor.commit();
    }

    public void removeValue(Context context) {
        SharedPreferences.Editor editor;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        // Unlike clearSharedPreference, this deletes only the user id key and leaves other keys in
        // the file untouched.
        editor.remove(PREFS_KEY);

        editor.commit();
    }
}
