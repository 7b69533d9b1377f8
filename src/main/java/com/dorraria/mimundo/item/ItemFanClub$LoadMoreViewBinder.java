/*
 * Gives the plain ItemFanClub binder a load-more hook; it inherits all view binding, and
 * bindLoadMore adds no work.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemFanClub$LoadMoreViewBinder extends ItemFanClub$ViewBinder implements LoadMoreCallbackBinder<ItemFanClub> {
    public ItemFanClub$LoadMoreViewBinder(ItemFanClub resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemFanClub resolver) {

    }
}
