// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. No screen shows one; the directional binders only use SwipeDirectionalOption.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeDirectionalView extends SwipePlaceHolderView {

    public SwipeDirectionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SwipeDirectionalOption extends SwipeOption {
    }
}
