// Stand-in for PhotoView 2.x's class name (not served): the served PhotoView 1.2.4
// (com.github.chrisbanes.photoview:library) names its view uk.co.senab.photoview.PhotoView, so this
// class only gives it the name the code imports.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
