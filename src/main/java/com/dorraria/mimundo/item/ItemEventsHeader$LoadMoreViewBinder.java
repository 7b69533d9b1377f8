/*
 * Reuses the plain ItemEventsHeader$ViewBinder binding and adds a load-more callback that does
 * nothing when more items are requested.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemEventsHeader$LoadMoreViewBinder extends ItemEventsHeader$ViewBinder implements LoadMoreCallbackBinder<ItemEventsHeader> {
    public ItemEventsHeader$LoadMoreViewBinder(ItemEventsHeader header) {
        super(header);
    }

    @Override
    public void bindLoadMore(final ItemEventsHeader header) {
    }
}
