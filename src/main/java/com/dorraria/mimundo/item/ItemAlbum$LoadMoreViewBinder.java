/*
 * Binds an album exactly as ItemAlbum$ViewBinder does and adds a load-more callback that does
 * nothing.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemAlbum$LoadMoreViewBinder extends ItemAlbum$ViewBinder implements LoadMoreCallbackBinder<ItemAlbum> {

    public ItemAlbum$LoadMoreViewBinder(ItemAlbum resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemAlbum resolver) {

    }
}
