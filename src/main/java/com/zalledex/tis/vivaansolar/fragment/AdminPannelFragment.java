/*
 * Shows a fixed FAQ web page inside a WebView, with JavaScript on and the cache and history
 * cleared before loading. Links followed from that page open in the same view through the nested
 * client.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalledex.tis.vivaansolar.R;

public class AdminPannelFragment extends Fragment {

    private Context mContext;
    private WebView webview_for_admin_pannel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplication().getApplicationContext();
        View view = inflater.inflate(R.layout.admin_pannel_fragment_layout, container, false);

        fqaInit(view);

        return view;
    }

    public void fqaInit(View view) {

        webview_for_admin_pannel = (WebView) view.findViewById(R.id.webview_for_admin_pannel);
        webview_for_admin_pannel.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Set before loading, so links on the first page are already caught by MyBrowser.
        webview_for_admin_pannel.setWebViewClient(new MyBrowser());

        webview_for_admin_pannel.clearCache(true);
        webview_for_admin_pannel.clearHistory();
        webview_for_admin_pannel.getSettings().setJavaScriptEnabled(true);
        webview_for_admin_pannel.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String myUrl = Uri.parse("http://projectsite.example/faqs.php")
                .toString();
        webview_for_admin_pannel.loadUrl(myUrl);

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the new address in this same view and returns true to tell the WebView the app
            // handled it, so no other browser is started.
            view.loadUrl(url);
            return true;
        }
    }
}
