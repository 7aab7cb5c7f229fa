package com.zalledex.tis.vivaansolar.apputill;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Chrome client for the in-app web pages; WebView's own handling serves them.
 */
public class MyWebChromeClient extends WebChromeClient {
    private Context mContext;

    public MyWebChromeClient(Context context) {
        this.mContext = context;
    }
}
