package com.zalledex.tis.vivaansolar.apputill;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Chrome client for the in-app web pages: a page's alert() is shown as a dialog, and a window that
 * a script opens is loaded in the same view.
 */
public class MyWebChromeClient extends WebChromeClient {
    private Context mContext;

    public MyWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();
        result.confirm();
        return true;
    }

    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new window gets a throwaway WebView that only hands its URL back to this view.
        WebView newWindow = new WebView(mContext);
        newWindow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView window, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWindow);
        resultMsg.sendToTarget();
        return true;
    }
}
