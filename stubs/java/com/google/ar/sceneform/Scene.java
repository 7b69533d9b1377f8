// Stand-in for Sceneform (not served; a 3D renderer for ARCore): a plain stand-in that lets this
// app's AR code run. Nothing is rendered and no AR session runs here.
// No frames run, so update listeners are kept but never called.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();
    private final List<Node> children = new ArrayList<>();

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void addChild(Node child) {
        children.add(child);
    }
}
