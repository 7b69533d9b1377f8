/*
 * Adds an empty load-more callback to the plain photo binder, so all behaviour comes from
 * ItemPhoto$ViewBinder.
 */
package com.dorraria.mimundo.item;

public class ItemPhoto$LoadMoreViewBinder extends ItemPhoto$ViewBinder implements com.mindorks.placeholderview.LoadMoreCallbackBinder<ItemPhoto> {

    public ItemPhoto$LoadMoreViewBinder(ItemPhoto resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(final ItemPhoto resolver) {
    }
}
