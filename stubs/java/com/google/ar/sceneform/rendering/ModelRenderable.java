// Stand-in for Sceneform (not served; a 3D renderer for ARCore): a plain stand-in that lets this
// app's AR code run. Nothing is rendered and no AR session runs here.
// build() completes at once with a renderable that draws nothing.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setSource(Context context, Uri source) {
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            return CompletableFuture.completedFuture(new ModelRenderable());
        }
    }
}
