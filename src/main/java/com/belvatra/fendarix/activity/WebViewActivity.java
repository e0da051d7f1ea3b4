/*
 * Shows a web page under a title bar with a back icon. The title comes from the "title" extra, or
 * a fixed default when it is absent or empty, and the page comes from the "pageurl" extra in a
 * JavaScript-enabled WebView. The activity is exposed to the page as "contactsAction" so the page
 * can call exit, and UrlHandlingClient decides what link clicks do.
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

public class WebViewActivity extends BaseTitleActivity {

    WebView webView;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview,true,true);
        // A null title and an empty title both lead to the default heading.
        if (getIntent().getStringExtra("title")!=null&&!getIntent().getStringExtra("title").equals("")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        } else {
            tvTitle.setText("说明");
        }
        ivBack.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.wvWebView);
        WebSettings setting=webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Page scripts must use this exact bridge name; only methods marked @JavascriptInterface,
        // here exit, can be called from the page.
        webView.addJavascriptInterface(this,"contactsAction");
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // getExtras() is used without a check, so callers must supply the "pageurl" extra.
        String url=getIntent().getExtras().getString("pageurl");
        webView.loadUrl(url);

        UrlHandlingClient webViewClient=new UrlHandlingClient();
        webView.setWebViewClient(webViewClient);

        Log.e("DAI","url:"+url);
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
                // While the activity is finishing, the default WebViewClient decision is returned
                // instead of intercepting.
                return super.shouldOverrideUrlLoading(view, url);
            }
            else{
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
            if (WebViewActivity.this.isFinishing()) {
                return;
            }

        }
    }


    // Called from the page's JavaScript through the "contactsAction" bridge
    @JavascriptInterface
    public void exit(String msg) {
        // Bridge calls arrive off the UI thread, so the work is posted to it through
        // WebViewFinishTask; msg is not used.
        runOnUiThread(new WebViewFinishTask(WebViewActivity.this));
    }

}
