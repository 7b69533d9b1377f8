package com.dorraria.mimundo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.BusManager;
import com.dorraria.mimundo.ui.activity.BaseActivity;
import com.dorraria.mimundo.ui.activity.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

/**
 * Base of the app's fragments: it hands the toolbar, progress dialog, live button and share calls on
 * to the BaseActivity that hosts it, registers the fragment on the bus while it is resumed (for its
 * Otto @Subscribe methods) and tracks its screen name.
 */
public abstract class BaseFragment extends Fragment {

    protected View fragmentView;
    protected DisplayImageOptions mDisplayImageOptions;
    protected DisplayImageOptions mUserDisplayImageOptions;

    /**
     * @return the analytics name of the screen, or null to track none
     */
    protected abstract String getScreenName();

    /**
     * @return true for a screen opened over a section (Back returns from it), false for a section of
     * the menu
     */
    protected abstract boolean isASubFragment();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mDisplayImageOptions = ((BaseActivity) context).mDisplayImageOptions;
            mUserDisplayImageOptions = ((BaseActivity) context).mUserDisplayImageOptions;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The live button shows while the live is on; screens with a menu of their own hide it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getBaseActivity() == null) return;
        if (ApplicationSettingsManager.getInstance(getActivity()).isLiveOn()) {
            getBaseActivity().showLive();
        } else {
            hideLive();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusManager.getInstance().register(this);
        // Only the screen in the main container decides whether the drawer menu or Back shows.
        if (getActivity() instanceof MainActivity && getId() == R.id.fragment_container) {
            ((MainActivity) getActivity()).setMenuEnabled(!isASubFragment());
        }
        trackScreenName(getScreenName());
    }

    @Override
    public void onPause() {
        super.onPause();
        BusManager.getInstance().unregister(this);
    }

    protected boolean isAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    protected void setTitle(String title) {
        if (getBaseActivity() != null) getBaseActivity().setTitle(title);
    }

    protected void showProgressDialog(int message) {
        if (getBaseActivity() != null) getBaseActivity().showProgressDialog(message);
    }

    protected void dismissProgressDialog() {
        if (getBaseActivity() != null) getBaseActivity().dismissProgressDialog();
    }

    protected void hideLive() {
        if (getBaseActivity() != null) getBaseActivity().hideLive();
    }

    protected void startActivityWithoutTransition(Intent intent) {
        if (getBaseActivity() != null) getBaseActivity().startActivityWithoutTransition(intent);
    }

    protected void shareLink(String identifier, String title, String description, String uri,
                             HashMap<String, String> extras, String type) {
        if (getBaseActivity() != null) getBaseActivity().shareLink(identifier, title, description, uri, extras, type);
    }

    /**
     * Shows the fragment in the main container; with animFromRight it slides in over the current
     * screen and Back returns from it.
     */
    protected void startFragment(Fragment fragment, boolean animFromRight) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).changeFragment(fragment, animFromRight);
        }
    }

    protected void trackScreenName(String screenName) {
        if (screenName != null && !screenName.isEmpty() && getActivity() != null) {
            AnalyticsManager.getInstance(getActivity()).trackScreen(screenName);
        }
    }
}
