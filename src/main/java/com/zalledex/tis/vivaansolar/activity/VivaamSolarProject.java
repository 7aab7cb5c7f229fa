/*
 * Displays whatever page address the caller passes in the "URL" extra, in a WebView tuned for that
 * page. initView reads the extra, configures the view and loads it; initEvents wires the back
 * icon. The hardware Back key first walks back through the WebView's history and leaves the screen
 * only when none is left, while the back icon always closes the screen at once.
 */
package com.zalledex.tis.vivaansolar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.apputill.MyWebChromeClient;

public class VivaamSolarProject extends AppCompatActivity {
    private WebView webview_forvivaam_solar_project_activity;
    private ImageView map_new_activity_back_icon;
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vivaam_solar_project);
        initView();
        initEvents();
    }

    public void initView() {
        mContext = VivaamSolarProject.this;
        // The caller must supply the address under the "URL" extra; the same value is loaded
        // below.
        String Url=getIntent().getStringExtra("URL");
        System.out.println("URL:- "+Url);
        map_new_activity_back_icon = (ImageView) findViewById(R.id.map_new_activity_back_icon);
        webview_forvivaam_solar_project_activity = (WebView) findViewById(R.id.webview_forvivaam_solar_project_activity);
        webview_forvivaam_solar_project_activity.setWebChromeClient(new MyWebChromeClient(mContext));
        webview_forvivaam_solar_project_activity.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview_forvivaam_solar_project_activity.setWebViewClient(new MyBrowser());
        webview_forvivaam_solar_project_activity.getSettings().setJavaScriptEnabled(true);
        webview_forvivaam_solar_project_activity.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //zoom in the web by pinch zoom
        webview_forvivaam_solar_project_activity.getSettings().setLoadWithOverviewMode(true);
        webview_forvivaam_solar_project_activity.getSettings().setBuiltInZoomControls(true);
        // Overridden later: the setUseWideViewPort(true) call further down is the last one, so the
        // wide viewport ends up on.
        webview_forvivaam_solar_project_activity.getSettings().setUseWideViewPort(false);
        // Enables DOM storage for pages that keep data in it.
        webview_forvivaam_solar_project_activity.getSettings().setDomStorageEnabled(true);

        webview_forvivaam_solar_project_activity.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_forvivaam_solar_project_activity.getSettings().setUseWideViewPort(true);

        webview_forvivaam_solar_project_activity.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched from the network and never served from the WebView cache.
        webview_forvivaam_solar_project_activity.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // From API 19 the WebView gets a hardware layer; on older versions it is drawn in
        // software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webview_forvivaam_solar_project_activity.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webview_forvivaam_solar_project_activity.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Uri.parse followed by toString returns the extra's text unchanged before it is loaded.
        String urls=Uri.parse(Url).toString();
        webview_forvivaam_solar_project_activity.loadUrl(urls);
    }


    /**
     * When Back is pressed and the WebView has history, it steps back one page and returns true to
     * consume the key. Otherwise the event goes to the default handling.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // Check if the key event was the Back button and if there's history
        if (( keyCode == KeyEvent.KEYCODE_BACK ) && webview_forvivaam_solar_project_activity.canGoBack()) {
            webview_forvivaam_solar_project_activity.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The back icon finishes the screen regardless of the WebView's page history.
     */
    private void initEvents() {
        map_new_activity_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Keeps every followed link in this WebView by loading it here and returning true.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Only passes the event on to the default implementation.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
