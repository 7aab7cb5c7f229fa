/*
 * Serializes a list of portfolio project entries to JSON with Gson and stores it under one key in
 * the private "Solar_Pref" file, replacing any earlier list.
 */
package com.zalledex.tis.vivaansolar.shareprefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalledex.tis.vivaansolar.pojo.MyPortfolio.MyPortfolioResponse;

import java.util.List;

public class SharePrefrence {

    private static final String PREFER_NAME = "Solar_Pref";
    private static final String PROJECT_LIST = "project_list";

    public void save_User_To_Shared_Prefs(Context context, List<MyPortfolioResponse.DataAttr.ProjectsList> project_list) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Gson writes a null list as the text "null".
        String projectList = new Gson().toJson(project_list);
        editor.putString(PROJECT_LIST, projectList);
        editor.commit();
    }


}
