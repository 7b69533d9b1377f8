/*
 * Adds an empty load-more callback to the plain story binder, so load-more events leave the story
 * unchanged.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemStory$LoadMoreViewBinder
        extends ItemStory$ViewBinder
        implements LoadMoreCallbackBinder<ItemStory> {
    public ItemStory$LoadMoreViewBinder(ItemStory itemStory) {
        super(itemStory);
    }

    @Override
    public void bindLoadMore(ItemStory itemStory) {
    }
}
