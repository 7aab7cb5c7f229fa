/*
 * Shows one web page inside a WebView with JavaScript on, using MyWebChromeClient and a client
 * that keeps every clicked link in the same view. The back icon finishes the activity. The layout
 * is inflated before the views are looked up, and initEvents needs the back icon found during that
 * setup.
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

public class SimplySolarActivity extends AppCompatActivity {
    private WebView webview_vivaam_solar;
    private ImageView iv_back_vivaan_solar;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vivaan_solar_link_layout);
        vivaamSimplifySolarInit();
        mContext = this;
        initEvents();
    }

    public void vivaamSimplifySolarInit() {
        // Set here because MyWebChromeClient below receives mContext. The assignment in onCreate
        // comes after this call.
        mContext = this;
        webview_vivaam_solar = (WebView) findViewById(R.id.webview_vivaam_solar);
        webview_vivaam_solar.setWebChromeClient(new MyWebChromeClient(mContext));
        iv_back_vivaan_solar = (ImageView) findViewById(R.id.iv_back_vivaan_solar);
        webview_vivaam_solar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview_vivaam_solar.setWebViewClient(new MyBrowser());

        webview_vivaam_solar.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webview_vivaam_solar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview_vivaam_solar.getSettings().setLoadWithOverviewMode(true);
        webview_vivaam_solar.getSettings().setBuiltInZoomControls(true);
        // With wide viewport off, the page lays out at the device width.
        webview_vivaam_solar.getSettings().setUseWideViewPort(false);
        String url = Uri.parse("http://www.company.example/rooftop-lets-simplify.php").toString();
        webview_vivaam_solar.loadUrl(url);
    }

    private void initEvents() {


        iv_back_vivaan_solar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimplySolarActivity.this.finish();
            }
        });

    }

    // Keeps every link inside this WebView.
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells the WebView the load was handled here, so the link opens in
            // this view instead of leaving the app.
            return true;
        }
    }
}
