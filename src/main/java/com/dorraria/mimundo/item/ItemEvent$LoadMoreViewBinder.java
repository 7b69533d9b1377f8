/*
 * Reuses the plain ItemEvent binding and adds a load-more callback that does nothing when called.
 */
package com.dorraria.mimundo.item;

public class ItemEvent$LoadMoreViewBinder extends ItemEvent$ViewBinder implements com.mindorks.placeholderview.LoadMoreCallbackBinder<ItemEvent> {

    public ItemEvent$LoadMoreViewBinder(ItemEvent resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemEvent resolver) {

    }
}
