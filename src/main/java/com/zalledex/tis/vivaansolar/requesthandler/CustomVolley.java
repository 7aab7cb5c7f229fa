/*
 * Sends one POST request with a JSON body through Volley and passes the parsed reply or the
 * failure to a VolleyTaskListener. The URL, body text and header fields come from a constructor or
 * the setters. A non-null message makes a constructor build a non-cancelable ProgressDialog.
 * execute() shows that dialog, builds a JsonObjectRequest and queues it. getHeaders reads the
 * header fields when Volley sends the request, and the success and error callbacks dismiss the
 * dialog and call the listener. parseNetworkResponse decodes the body and adds the response
 * headers under a "headers" key before it is delivered.
 */
package com.zalledex.tis.vivaansolar.requesthandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalledex.tis.vivaansolar.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom Volley Class for Web / Mobile App Services using POST method
 */
public class CustomVolley {
    /**
     * Used by execute() to create the RequestQueue, and by the constructors to build the dialog.
     */
    private Context context;
    /**
     * A header name is sent only together with its value; getHeaders skips a pair if either half
     * is null.
     */
    private String URL, msg, header, headerValue, requestBody, header1, header2, header1Value, header2Value;
    private JsonObjectRequest jsonObjReq;
    private VolleyTaskListener listener;
    /**
     * Stays null unless a constructor got a non-null message, so every dialog call in execute()
     * checks for null first.
     */
    private ProgressDialog mProgDialog;
    /**
     * Passed to DefaultRetryPolicy: the first attempt times out after 60000 ms and one retry is
     * allowed. With multiplier 1, the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
     */
    private int requestTimeout = 60000,requestFailureCount = 1,backOffMulti = 1;

    /**
     * Leaves every field at its default, so URL, requestBody and context must be given through the
     * setters before execute().
     */
    public CustomVolley() {
    }

    /**
     * Builds no dialog. Here requestBody comes before URL, while the other constructors take URL
     * first.
     */
    public CustomVolley(VolleyTaskListener listener, String requestBody, String URL, String header, String headerValue, Context context) {
        this.URL = URL;
        this.header = header;
        this.listener = listener;
        this.context = context;
        this.headerValue = headerValue;
        this.requestBody = requestBody;
    }

    /**
     * A non-null msg gives a dialog the user cannot cancel with the back key; a null msg means no
     * dialog, as with the previous constructor.
     */
    public CustomVolley(VolleyTaskListener listener,String msg , String URL,String requestBody, String header, String headerValue, Context context) {
        this.URL = URL;
        this.header = header;
        this.requestBody = requestBody;
        this.listener = listener;
        this.context = context;
        this.headerValue = headerValue;
        if (msg != null) {
            mProgDialog = new ProgressDialog(context);
            mProgDialog.setMessage(msg);
            mProgDialog.setCancelable(false);
        }
    }

    public CustomVolley(VolleyTaskListener listener,String msg , String URL,String requestBody, String header,String extraHeader, String headerValue, Context context) {
        this.URL = URL;
        this.header = header;
        this.requestBody = requestBody;
        this.listener = listener;
        this.context = context;
        this.headerValue = headerValue;
        if (msg != null) {
            mProgDialog = new ProgressDialog(context);
            mProgDialog.setMessage(msg);
            mProgDialog.setCancelable(false);
        }
    }


    /**
     * Only this constructor fills header1 and header2, which getHeaders() adds to the request
     * beside the single header of the other constructors. The dialog also gets a custom
     * indeterminate drawable.
     */
    public CustomVolley(VolleyTaskListener listener,String msg , String URL,String requestBody, String header1,String header1Value,String header2,String header2Value, Context context) {
        this.URL = URL;
        this.header1 = header1;
        this.header2 = header2;
        this.requestBody = requestBody;
        this.listener = listener;
        this.context = context;
        this.header1Value = header1Value;
        this.header2Value = header2Value;
        if (msg != null) {
            mProgDialog = new ProgressDialog(context);
            mProgDialog.setMessage(msg);
            mProgDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.sign_up_logo_icon));
            mProgDialog.setCancelable(false);
        }
    }

    public String getHeader1() {
        return header1;
    }

    public void setHeader1(String header1) {
        this.header1 = header1;
    }

    public String getHeader1Value() {
        return header1Value;
    }

    public void setHeader1Value(String header1Value) {
        this.header1Value = header1Value;
    }

    public String getHeader2() {
        return header2;
    }

    public void setHeader2(String header2) {
        this.header2 = header2;
    }

    public String getHeader2Value() {
        return header2Value;
    }

    public void setHeader2Value(String header2Value) {
        this.header2Value = header2Value;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Sends one request per call, each on a newly created RequestQueue. Results arrive later
     * through the listener, not as a return value.
     */
    public void execute() {
        if (mProgDialog != null) {
            mProgDialog.show();
        }
        RequestQueue queue = Volley.newRequestQueue(context);
        try {
            // The body string is parsed here, before anything is queued, so malformed text goes
            // straight to the JSONException catch.
            jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(requestBody), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Both checks are needed: constructors without a message leave no dialog, and
                    // isShowing avoids dismissing one that is already closed.
                    if (mProgDialog != null) {
                        if (mProgDialog.isShowing()) {
                            mProgDialog.dismiss();
                        }
                    }
                    Log.i("Custom Volley", "Custom Volley Response : " + response.toString());
                    // The JSONObject here carries the extra "headers" entry added in
                    // parseNetworkResponse.
                    listener.postExecute(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("Custom Volley", "Custom Volley error : " + error.getMessage());
                    // The listener runs before the dialog is dismissed, which is the reverse of
                    // the success path.
                    listener.onError(error);
                    if (mProgDialog != null) {
                        if (mProgDialog.isShowing()) {
                            mProgDialog.dismiss();
                        }
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The defaults go in first, so a custom header with the same name replaces
                    // them. For example, with header = "Accept" and headerValue = "text/plain",
                    // only text/plain is sent. Later pairs also override earlier ones: header2
                    // wins over header1, which wins over header.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    params.put("Accept", "application/json");
                    if(header != null && headerValue != null) {
                        params.put(header, headerValue);
                    }
                    if(header1 != null && header1Value != null) {
                        params.put(header1, header1Value);
                    }
                    if(header2 != null && header2Value != null) {
                        params.put(header2, header2Value);
                    }
                    return params;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    try {
						Log.d("HEADERS", "" + response.headers);
                        // The charset comes from the Content-Type response header; Volley falls
                        // back to ISO-8859-1 when none is given.
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        // A body that is not a JSON object, such as an array or empty text, throws
                        // JSONException and reaches onErrorResponse as a ParseError.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Expose the response headers to the listener alongside the body
                        jsonObject.put("headers", new JSONObject(response.headers));

                        // parseCacheHeaders builds Volley's cache entry from response headers such
                        // as Cache-Control and ETag.
                        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));

                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    } catch (JSONException je) {
                        return Response.error(new ParseError(je));
                    }
                }
            };
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(requestTimeout, requestFailureCount, backOffMulti));
            // add() returns at once; Volley runs the request on its own threads and delivers the
            // callbacks on the main thread.
            queue.add(jsonObjReq);
        } catch (JSONException e) {
            // When the body cannot be parsed, nothing is queued and neither listener method is
            // called.
            Log.i("Custom Volley ", "Custom Volley Excpetion : " + e.toString());
        }
    }
}
