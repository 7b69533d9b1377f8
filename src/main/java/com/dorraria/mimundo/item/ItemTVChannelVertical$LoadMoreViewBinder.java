/*
 * Reuses the plain binder's view binding and adds the load-more callback, whose bindLoadMore has
 * an empty body, so reaching the end of the list triggers no work from this item.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemTVChannelVertical$LoadMoreViewBinder extends ItemTVChannelVertical$ViewBinder implements LoadMoreCallbackBinder<ItemTVChannelVertical> {
    public ItemTVChannelVertical$LoadMoreViewBinder(ItemTVChannelVertical $resolver) {
        super($resolver);
    }

    public void bindLoadMore(ItemTVChannelVertical $resolver) {
    }
}
