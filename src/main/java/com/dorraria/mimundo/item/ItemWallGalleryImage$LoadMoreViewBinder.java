/*
 * Reuses the plain list binder as it is and adds the load-more hook, whose bindLoadMore is empty,
 * so reaching this item requests nothing more.
 */
package com.dorraria.mimundo.item;

import com.mindorks.placeholderview.LoadMoreCallbackBinder;

public class ItemWallGalleryImage$LoadMoreViewBinder extends ItemWallGalleryImage$ViewBinder implements LoadMoreCallbackBinder<ItemWallGalleryImage> {

    /**
     * Constructor
     */
    public ItemWallGalleryImage$LoadMoreViewBinder(ItemWallGalleryImage mItem) {
        super(mItem);
    }

    /**
     * Bind Load More
     */
    @Override
    public void bindLoadMore(ItemWallGalleryImage resolver) {

    }
}
