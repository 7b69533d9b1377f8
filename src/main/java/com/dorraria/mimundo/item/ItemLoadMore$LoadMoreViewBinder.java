/*
 * Reuses the plain ItemLoadMore binder and adds the load-more callback, forwarding each
 * bindLoadMore call to the item's onLoadMore.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemLoadMore$LoadMoreViewBinder extends ItemLoadMore$ViewBinder
        implements LoadMoreCallbackBinder<ItemLoadMore> {
    public ItemLoadMore$LoadMoreViewBinder( ItemLoadMore resolver ) {
        super( resolver );
    }

    @Override
    public void bindLoadMore( ItemLoadMore resolver ) {
        resolver.onLoadMore();
    }
}
