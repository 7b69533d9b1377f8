// Stand-in for Sceneform (not served; a 3D renderer for ARCore): a plain stand-in that lets this
// app's AR code run. Nothing is rendered and no AR session runs here.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node {
    private Renderable renderable;
    private Vector3 worldScale = new Vector3(1f, 1f, 1f);

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public void setWorldScale(Vector3 scale) {
        worldScale = scale;
    }
}
