/*
 * Reuses all of the plain binder's view and click binding and adds a load-more hook that does
 * nothing here.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemFanClubUser$LoadMoreViewBinder extends ItemFanClubUser$ViewBinder implements LoadMoreCallbackBinder<ItemFanClubUser> {

    public ItemFanClubUser$LoadMoreViewBinder(ItemFanClubUser resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemFanClubUser resolver) {

    }
}
