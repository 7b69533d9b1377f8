/*
 * Holds an optional listener and passes load-more requests on to it.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.utils.LoadMoreListener;

public class ItemLoadMore {

    private LoadMoreListener mLoadMoreListener;

    public ItemLoadMore() {

    }

    public ItemLoadMore(LoadMoreListener onLoadMoreListener) {
        mLoadMoreListener = onLoadMoreListener;
    }

    void onLoadMore(){
        // The no-argument constructor leaves the listener null, and in that case the call does
        // nothing.
        if (mLoadMoreListener != null){
            mLoadMoreListener.onLoadMore();
        }
    }
}
