// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. Base of the generated $SwipeViewBinder classes; it declares their swipe hooks.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class SwipeViewBinder<T, F extends View, O, D> extends ViewBinder<T, F> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeView(F swipeView);

    protected abstract void bindSwipeHead(T resolver);

    protected abstract void bindSwipeIn(T resolver);

    protected abstract void bindSwipeOut(T resolver);

    protected abstract void bindSwipeInState();

    protected abstract void bindSwipeOutState();

    protected abstract void bindSwipeCancelState();
}
