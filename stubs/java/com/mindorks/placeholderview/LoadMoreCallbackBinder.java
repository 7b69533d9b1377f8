// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. Implemented by the $LoadMoreViewBinder classes; InfinitePlaceHolderView calls it.
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {

    void bindLoadMore(T resolver);
}
