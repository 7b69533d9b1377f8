// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. Base of the generated $DirectionalViewBinder classes; it adds the direction hooks.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class SwipeDirectionalViewBinder<T, F extends View, O, D> extends SwipeViewBinder<T, F, O, D> {

    public SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipingDirection(SwipeDirection direction);

    protected abstract void bindSwipeInDirectional(SwipeDirection direction);

    protected abstract void bindSwipeOutDirectional(SwipeDirection direction);

    protected abstract void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent);
}
