/*
 * Callback pair used by CustomVolley: postExecute receives the parsed reply and onError receives
 * the Volley failure.
 */
package com.zalledex.tis.vivaansolar.requesthandler;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyTaskListener {

    public void postExecute(JSONObject jSon);
    public void onError(VolleyError error);

}
