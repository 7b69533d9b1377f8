/*
 * Reuses the plain binder's view, fill and click wiring for load-more lists; bindLoadMore does
 * nothing.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemNews$LoadMoreViewBinder extends ItemNews$ViewBinder implements LoadMoreCallbackBinder<ItemNews> {

    public ItemNews$LoadMoreViewBinder(ItemNews resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemNews resolver) {

    }
}
