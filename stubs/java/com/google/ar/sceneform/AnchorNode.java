// Stand-in for Sceneform (not served; a 3D renderer for ARCore): a plain stand-in that lets this
// app's AR code run. Nothing is rendered and no AR session runs here.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

public class AnchorNode extends Node {
    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }
}
