/*
 * Static helpers that read, write or remove single values in any named private SharedPreferences
 * file. The caller passes the file name, key and Context on every call, so nothing is kept between
 * calls. Writes commit at once. When the key is missing, a string reads back as null and a boolean
 * as false.
 */
package com.zalledex.tis.vivaansolar.shareprefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPrefrences {
    private final static String TAG = "SettingPrefrences";

    //Save String Data
    public static void savePrefrenceData(String data, String PREFER_NAME, String IDENTIFIER, Context ctx) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = ctx.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(IDENTIFIER, data);
        editor.commit();
        editor.clear();
    }

    //Save Boolean Data
    public static void saveBooleanPrefrenceData(boolean data, String PREFER_NAME, String IDENTIFIER, Context ctx) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = ctx.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(IDENTIFIER, data);
        editor.commit();
        editor.clear();
    }

    //Retrieve Boolean Data
    public static boolean getBooleanPrefrenceData(String PREFER_NAME, String IDENTIFIER, Context ctx) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        // Returns false both for a stored false and for a missing key.
        return settings.getBoolean(IDENTIFIER, false);
    }

    // Long values are not stored
    public static void savePrefrenceData(long data, String PREFER_NAME, String IDENTIFIER, Context ctx) {
    }

    /**
     * Under Java overload resolution, an int argument picks the long overload above, because long
     * widens to float. Only a float argument, such as 2.5f, reaches this method.
     */
    public static void savePrefrenceData(float data, String PREFER_NAME, String IDENTIFIER, Context ctx) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = ctx.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putFloat(IDENTIFIER, data);
        editor.commit();
        editor.clear();
    }


    public static String getPrefrenceData(String PREFER_NAME, String IDENTIFIER, Context ctx) {
        SharedPreferences settings;
        settings = ctx.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        // getString throws ClassCastException if the key holds another type, for example a boolean
        // saved with saveBooleanPrefrenceData under the same identifier.
        return settings.getString(IDENTIFIER, null);
    }

    //remove data from sharedpreferences
    public static void deletePrefrenceData(String PREFER_NAME, String IDENTIFIER, Context ctx) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = ctx.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // Removes only this key; if the key is absent, nothing happens.
        editor.remove(IDENTIFIER);
        editor.commit();
        editor.clear();
    }

}
