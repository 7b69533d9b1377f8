/*
 * Adds a load-more callback to the plain item binder's bindings. The callback's body is empty, so
 * it does nothing.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemAlbumSong$LoadMoreViewBinder extends ItemAlbumSong$ViewBinder implements LoadMoreCallbackBinder<ItemAlbumSong> {

    public ItemAlbumSong$LoadMoreViewBinder(ItemAlbumSong resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemAlbumSong resolver) {
    }

}
