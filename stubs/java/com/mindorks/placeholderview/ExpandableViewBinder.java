// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. Base of the generated $ExpandableViewBinder classes (no screen shows one).
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {

    private boolean mExpanded;

    /** parent and singleTop are taken for the generated constructors; nothing here uses them. */
    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean parent, boolean singleTop) {
        super(resolver, layoutId, nullable);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        bindExpand(getResolver());
    }

    public void collapse() {
        mExpanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindParentPosition(int parentPosition);

    protected abstract void bindChildPosition(int childPosition);

    protected abstract void bindAnimation(int duration, int delay, V view);
}
