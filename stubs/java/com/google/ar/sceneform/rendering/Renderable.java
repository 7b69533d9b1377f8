// Stand-in for Sceneform (not served; a 3D renderer for ARCore): a plain stand-in that lets this
// app's AR code run. Nothing is rendered and no AR session runs here.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
    private final Material material = new Material();

    public Material getMaterial() {
        return material;
    }
}
