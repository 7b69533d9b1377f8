// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. Base of the generated Item*$*Binder classes: one binder per list item.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {

    private T mResolver;
    private final int mLayoutId;
    private final boolean mNullable;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        mResolver = resolver;
        mLayoutId = layoutId;
        mNullable = nullable;
    }

    protected T getResolver() {
        return mResolver;
    }

    protected void setResolver(T resolver) {
        mResolver = resolver;
    }

    /** This stand-in runs no item animations, so there is nothing to keep. */
    protected void setAnimationResolver(Object animationResolver) {
    }

    protected boolean isNullable() {
        return mNullable;
    }

    int getLayoutId() {
        return mLayoutId;
    }

    /** Runs the hooks for a view that now shows this binder's item at the given position. */
    void bindView(V view, int position) {
        T resolver = mResolver;
        bindViews(resolver, view);
        bindViewPosition(resolver, position);
        bindClick(resolver, view);
        bindLongClick(resolver, view);
        resolveView(resolver);
    }

    protected abstract void resolveView(T resolver);

    protected abstract void recycleView();

    /** Called once the item is taken out of its list. */
    protected abstract void unbind();

    protected abstract void bindViewPosition(T resolver, int position);

    protected abstract void bindViews(T resolver, V view);

    protected abstract void bindClick(T resolver, V view);

    protected abstract void bindLongClick(T resolver, V view);
}
