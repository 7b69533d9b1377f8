// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. No screen shows a swipe stack; the swipe binders only use the nested types.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipePlaceHolderView extends FrameLayout {

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The card view a swipe binder binds. */
    public static class FrameView extends FrameLayout {

        public FrameView(Context context) {
            super(context);
        }
    }

    public static class SwipeOption {
    }
}
