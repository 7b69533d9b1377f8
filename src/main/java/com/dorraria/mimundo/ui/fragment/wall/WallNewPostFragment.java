/*
 * Shows the new-post form with its own layout, titles the screen with the wall title and gives the
 * wall tab's analytics screen name.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorraria.mimundo.R;

import butterknife.ButterKnife;

/**
 * Composer for a new post on the artist's wall (WallFragment opens it).
 */
public class WallNewPostFragment extends WallNewPostBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by the superclass call is replaced by this layout, which must contain
        // every id required by WallNewPostBaseFragment_ViewBinding, since ButterKnife binds this
        // subclass through its parent's binding.
        fragmentView = inflater.inflate(R.layout.fragment_fanclub_wall_new_message, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_wall));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tab_wall);
    }
}
