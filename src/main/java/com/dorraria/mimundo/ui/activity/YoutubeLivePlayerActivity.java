/*
 * Reuses the web view screen to play a live YouTube video, building the embed URL from the
 * "videoId" extra and letting it autoplay.
 */
package com.dorraria.mimundo.ui.activity;

import com.dorraria.mimundo.R;

/**
 * Plays the live YouTube video of extra "videoId" in a web view.
 */
public class YoutubeLivePlayerActivity extends WebViewActivity {

    static final String EMBED_URL = "https://www.youtube.com/embed/%s?autoplay=1";

    @Override
    protected void initUi() {
        super.initUi();
        // Without this the autoplay=1 of the embed URL would wait for a tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        String videoId = getIntent().getStringExtra("videoId");
        // For example, videoId "abc" gives ".../embed/abc?autoplay=1"; this load replaces any link
        // the parent loaded.
        if (videoId != null) mWebView.loadUrl(String.format(EMBED_URL, videoId));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.fragment_title_live);
    }
}
