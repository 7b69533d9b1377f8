/*
 * Reuses the plain ItemTVFilter$ViewBinder binding and adds the load-more callback, whose
 * bindLoadMore leaves the filter unchanged.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemTVFilter$LoadMoreViewBinder extends ItemTVFilter$ViewBinder implements LoadMoreCallbackBinder<ItemTVFilter> {
   
    public ItemTVFilter$LoadMoreViewBinder(ItemTVFilter filter) {
        super(filter);
    }

    public void bindLoadMore(ItemTVFilter filter) {
    }
}
