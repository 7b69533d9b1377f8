/*
 * Reuses the plain ItemTVGroup$ViewBinder binding and adds the load-more callback, whose
 * bindLoadMore leaves the group unchanged.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemTVGroup$LoadMoreViewBinder extends ItemTVGroup$ViewBinder implements LoadMoreCallbackBinder<ItemTVGroup> {

    public ItemTVGroup$LoadMoreViewBinder(ItemTVGroup group) {
        super(group);
    }

    public void bindLoadMore(ItemTVGroup group) {
    }

}
