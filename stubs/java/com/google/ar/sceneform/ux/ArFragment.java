// Stand-in for Sceneform (not served; a 3D renderer for ARCore): a plain stand-in that lets this
// app's AR code run. Nothing is rendered and no AR session runs here.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private final PlaneDiscoveryController planeDiscoveryController = new PlaneDiscoveryController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    // Hook for subclasses to configure the AR session; no session is started here, so it is not called.
    protected Config getSessionConfiguration(Session session) {
        return new Config(session);
    }
}
