/*
 * Reuses all of ItemPost$ViewBinder's binding and adds an empty bindLoadMore, so load-more does no
 * extra work here.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemPost$LoadMoreViewBinder extends ItemPost$ViewBinder implements LoadMoreCallbackBinder<ItemPost> {

    public ItemPost$LoadMoreViewBinder(ItemPost resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemPost resolver) {

    }
}
