// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. A PlaceHolderView that, when its last row is shown, appends the load-more item
// (bound by its $LoadMoreViewBinder) and asks it for more through bindLoadMore. No further
// request starts until loadingDone; none at all after noMoreToLoad, until a new
// setLoadMoreResolver.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public class InfinitePlaceHolderView extends PlaceHolderView {

    private Object mLoadMoreItem;
    private Object mShownLoadMore;
    private boolean mLoading;
    private boolean mNoMore;

    public InfinitePlaceHolderView(Context context) {
        this(context, null);
    }

    public InfinitePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Also called with 0, 0 when a layout changes the visible rows.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onRowsShown();
            }
        });
    }

    public void setLoadMoreResolver(Object loadMoreItem) {
        mLoadMoreItem = loadMoreItem;
        mNoMore = false;
    }

    public void loadingDone() {
        dropLoadMoreRow();
        mLoading = false;
    }

    public void noMoreToLoad() {
        mNoMore = true;
        dropLoadMoreRow();
    }

    private void dropLoadMoreRow() {
        if (mShownLoadMore != null) {
            removeView(mShownLoadMore);
            mShownLoadMore = null;
        }
    }

    private void onRowsShown() {
        int count = getAdapter().getItemCount();
        if (mLoading || mNoMore || mLoadMoreItem == null || count == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() < count - 1) {
            return;
        }
        mLoading = true;
        final Object item = mLoadMoreItem;
        // Rows may not change inside a scroll or layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                if (!mLoading || mNoMore) {
                    return;
                }
                mShownLoadMore = item;
                addItem(item, "$LoadMoreViewBinder");
                ((LoadMoreCallbackBinder<Object>) getBinder(getAdapter().getItemCount() - 1)).bindLoadMore(item);
            }
        });
    }
}
