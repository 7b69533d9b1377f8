/*
 * Builds its view in code as one AdvancedWebView, which loads getUrl() as soon as the view is
 * created, and titles the screen with getTitle() once the activity exists; subclasses must have
 * both values ready by then. The web view reports page events to this fragment, whose handlers do
 * nothing here. The web view is destroyed with the fragment's view, and goBack lets the host ask
 * the page to go back before handling Back itself.
 */
package com.dorraria.mimundo.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.delight.android.webview.AdvancedWebView;

/**
 * A screen that shows one web page, titled getTitle(); Back goes back in the page's history first.
 */
public abstract class WebViewBaseFragment extends BaseFragment implements AdvancedWebView.Listener {

    protected AdvancedWebView mWebView;

    public abstract String getTitle();

    public abstract String getUrl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mWebView = new AdvancedWebView(getActivity());
        mWebView.setListener(getActivity(), this);
        fragmentView = mWebView;
        // Loaded here, during onCreateView, so getUrl is called before onActivityCreated.
        mWebView.loadUrl(getUrl());
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here and not in onCreateView because setTitle goes through the hosting activity.
        setTitle(getTitle());
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view along with the fragment's view; the next onCreateView builds a new
        // one.
        mWebView.onDestroy();
        super.onDestroyView();
    }

    /**
     * @return true when the page went back in its own history
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }
}
