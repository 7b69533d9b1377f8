/*
 * Builds its view in code as a single button, centered in a FrameLayout, that starts
 * AugmentedRealityActivity for the AR camera. The title is set in onActivityCreated, once the
 * hosting activity exists, and the same string serves as the analytics screen name. As a menu
 * section and not a sub fragment, it keeps the drawer menu when shown in MainActivity's main
 * container.
 */
package com.dorraria.mimundo.ui.fragment.augmented_reality;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.activity.AugmentedRealityActivity;
import com.dorraria.mimundo.ui.fragment.BaseFragment;

/**
 * The augmented reality section of the menu: its button opens the AR camera.
 */
public class AugmentedRealityFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Button open = new Button(getActivity());
        open.setText(R.string.ar_btn_open_camera);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera runs in its own activity, so this screen stays below it and Back
                // returns here.
                startActivity(new Intent(getActivity(), AugmentedRealityActivity.class));
            }
        });
        FrameLayout root = new FrameLayout(getActivity());
        // WRAP_CONTENT with Gravity.CENTER keeps the button at its own size in the middle of the
        // screen.
        root.addView(open, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fragmentView = root;
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_augmented_reality));
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.fragment_title_augmented_reality);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }
}
