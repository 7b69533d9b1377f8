/*
 * Reads its Link and flags as soon as the arguments are set, so getUrl and getTitle already have
 * them when the base class builds the view. Without a link the title falls back to the app name,
 * the URL falls back to an empty string, and no screen is tracked.
 */
package com.dorraria.mimundo.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Link;

/**
 * A web page of the menu or of a live banner: argument "link" (Link), "isSubfragment" (opened over
 * another screen) and "showLive" (false hides the live button).
 */
public class WebViewFragment extends WebViewBaseFragment {

    private Link mLink;
    private boolean mIsSubFragment = false;
    private boolean mShowLive = true;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mLink = (Link) args.getSerializable("link");
            mIsSubFragment = args.getBoolean("isSubfragment", false);
            // Read only when the key is present, so showLive stays true by default; it is stored
            // as a serializable Boolean.
            if (args.containsKey("showLive")) mShowLive = (Boolean) args.getSerializable("showLive");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // When shown, the base class decides from the live setting; false always hides the button.
        if (mShowLive) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            hideLive();
        }
    }

    @Override
    protected String getScreenName() {
        return mLink != null ? mLink.getTitle() : null;
    }

    @Override
    protected boolean isASubFragment() {
        // A sub fragment turns off the drawer menu in BaseFragment.onResume, so Back shows
        // instead.
        return mIsSubFragment;
    }

    @Override
    public String getTitle() {
        return mLink != null && mLink.getTitle() != null ? mLink.getTitle() : getString(R.string.app_name);
    }

    @Override
    public String getUrl() {
        return mLink != null ? mLink.getUrl(getActivity()) : "";
    }
}
