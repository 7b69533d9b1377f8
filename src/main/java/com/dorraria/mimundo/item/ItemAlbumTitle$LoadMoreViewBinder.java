/*
 * Reuses the plain ItemAlbumTitle view binding and adds the load-more callback, which does nothing
 * when called.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemAlbumTitle$LoadMoreViewBinder extends ItemAlbumTitle$ViewBinder implements LoadMoreCallbackBinder<ItemAlbumTitle> {

    public ItemAlbumTitle$LoadMoreViewBinder(ItemAlbumTitle resolver) {
        super(resolver);
    }

    @Override
    public void bindLoadMore(ItemAlbumTitle resolver) {

    }
}
