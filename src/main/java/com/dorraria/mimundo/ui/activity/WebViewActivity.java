/*
 * Shows the page of a serialized Link from the intent in a WebView with JavaScript on and titles
 * the screen with the link's title; Back walks the page history before leaving the activity.
 */
package com.dorraria.mimundo.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Link;

/**
 * Shows the page of extra "link" (a Link) inside the app.
 */
public class WebViewActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initUi() {
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        Link link = (Link) getIntent().getSerializableExtra("link");
        // With no link the web view stays empty, and subclasses can still load their own URL after
        // this call.
        if (link != null) {
            setTitle(link.getTitle());
            mWebView.loadUrl(link.getUrl(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
