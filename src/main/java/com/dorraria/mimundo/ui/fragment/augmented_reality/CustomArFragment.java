package com.dorraria.mimundo.ui.fragment.augmented_reality;

import com.dorraria.mimundo.ui.activity.AugmentedRealityActivity;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ux.ArFragment;

/**
 * The AR camera of AugmentedRealityActivity: its session looks for the images of the activity's
 * augmented image database.
 */
public class CustomArFragment extends ArFragment {

    @Override
    protected Config getSessionConfiguration(Session session) {
        Config config = new Config(session);
        config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE);
        ((AugmentedRealityActivity) getActivity()).setupAugmentedImageDatabase(session, config);
        return config;
    }
}
