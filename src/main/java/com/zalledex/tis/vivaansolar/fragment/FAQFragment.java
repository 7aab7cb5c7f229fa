/*
 * Shows a remote FAQ page inside a WebView. onCreateView inflates the layout and passes it to
 * fqaInit, which configures the WebView's clients and settings and then loads the page. The inner
 * WebViewClient keeps every followed link inside the same WebView.
 */
package com.zalledex.tis.vivaansolar.fragment;

import android.app.Activity;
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
import com.zalledex.tis.vivaansolar.apputill.MyWebChromeClient;

public class FAQFragment extends Fragment {
    private Context mContext;
    private Activity mActivity;
    private WebView webview_for_fqa;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value stored here is overwritten in fqaInit with the activity itself, so
        // MyWebChromeClient receives the activity, not the application context.
        mContext = getActivity().getApplication().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_faq_layout, container, false);
        fqaInit(view);
        return view;
    }
    /**
     * Needs an attached fragment, since getActivity() supplies the context; run once per inflated
     * view.
     */
    public void fqaInit(View faqView) {
        mContext = getActivity();
        webview_for_fqa = (WebView) faqView.findViewById(R.id.webview_for_faq);
        webview_for_fqa.setWebChromeClient(new MyWebChromeClient(mContext));
        webview_for_fqa.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview_for_fqa.setWebViewClient(new MyBrowser());
        webview_for_fqa.getSettings().setJavaScriptEnabled(true);
        webview_for_fqa.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview_for_fqa.getSettings().setLoadWithOverviewMode(true);
        webview_for_fqa.getSettings().setBuiltInZoomControls(true);
        webview_for_fqa.getSettings().setUseWideViewPort(false);
        String webLink = Uri.parse("http://app-portal.example/faqs.php").toString();
        webview_for_fqa.loadUrl(webLink);
    }
    class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
