/*
 * Shows the blog page in a WebView, with a back icon that closes the activity. onCreate sets the
 * layout, then blogInit finds the views, configures the WebView and starts loading the page.
 * initEvents then wires the back icon, so it has to run after blogInit, which looks that icon up.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.MyWebChromeClient;

/**
 * Shows the company blog inside the app with a back button that closes the screen.
 */
public class BlogActivity extends AppCompatActivity {

    private WebView webview_vivaam_solar;
    private ImageView iv_back_vivaan_solar;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vivaan_solar_link_layout);
        blogInit();
        initEvents();
    }

    public void blogInit() {
        mContext = BlogActivity.this;
        webview_vivaam_solar = (WebView) findViewById(R.id.webview_vivaam_solar);
        // MyWebChromeClient is given the activity as its context, not the application context.
        webview_vivaam_solar.setWebChromeClient(new MyWebChromeClient(mContext));
        iv_back_vivaan_solar = (ImageView) findViewById(R.id.iv_back_vivaan_solar);
        webview_vivaam_solar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With MyBrowser, tapped links open in this WebView rather than being handed to an outside
        // browser app.
        webview_vivaam_solar.setWebViewClient(new MyBrowser());
        webview_vivaam_solar.getSettings().setJavaScriptEnabled(true);
        webview_vivaam_solar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview_vivaam_solar.getSettings().setLoadWithOverviewMode(true);
        webview_vivaam_solar.getSettings().setBuiltInZoomControls(true);
        webview_vivaam_solar.getSettings().setUseWideViewPort(false);
        String url = Uri.parse("https://www.company.example/blog").toString();
        webview_vivaam_solar.loadUrl(url);
    }

    private void initEvents() {
        iv_back_vivaan_solar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Keeps every link inside this WebView.
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells the WebView the app has handled the
            // navigation itself.
            view.loadUrl(url);
            return true;
        }
    }
}
