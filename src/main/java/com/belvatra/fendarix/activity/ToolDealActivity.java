/*
 * Shows a tool web page: it loads the URL from the "toolurl" extra in a JavaScript-enabled WebView
 * and exposes the activity to the page as "contactsAction", so the page can call exit to close the
 * screen. Link handling is done by UrlHandlingClient, and the activity keeps no other state than
 * the WebView.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvatra.fendarix.R;

public class ToolDealActivity extends BaseTitleActivity {

    WebView webview;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tooldeal);
        webview = (WebView) findViewById(R.id.wvTool);
        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);
        // Page scripts must use this exact bridge name; only methods marked @JavascriptInterface,
        // here exit, can be called from the page.
        webview.addJavascriptInterface(this, "contactsAction");
        webview.requestFocus();
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // getExtras() is used without a check, so callers must always start this screen with the
        // "toolurl" extra.
        String url=getIntent().getExtras().getString("toolurl");
        webview.loadUrl(url);

        UrlHandlingClient webViewClient = new UrlHandlingClient();
        webview.setWebViewClient(webViewClient);

        Log.e("DAI","Toolurl:"+url);
    }

    private class UrlHandlingClient extends WebViewClient {

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: and sms: links go to the system; no link is loaded inside the view
            if (isFinishing()) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                if (url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                // Links with any other scheme are consumed with no action.
                return true;
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ToolDealActivity.this.isFinishing()) {
                return;
            }

        }
    }


    // Called from the page's JavaScript through the "contactsAction" bridge
    @JavascriptInterface
    public void exit(String msg) {
        // Bridge calls arrive off the UI thread, so the work is posted to it through
        // ToolDealFinishTask; msg is not used.
        runOnUiThread(new ToolDealFinishTask(ToolDealActivity.this));
    }

}
