/*
 * Reuses the plain ItemVideo binder unchanged and adds the load-more callback, which does nothing
 * for this item.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemVideo$LoadMoreViewBinder extends ItemVideo$ViewBinder implements LoadMoreCallbackBinder<ItemVideo> {

    public ItemVideo$LoadMoreViewBinder(ItemVideo resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemVideo resolver) {
    }
}
