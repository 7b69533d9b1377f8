/*
 * Binds an ItemAlbumTitle to the item_album_title layout in a plain list. The title TextView is
 * looked up and stored on the item, the item writes its text into it, and unbind releases both
 * again. The load-more binder extends this class and inherits all of this.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemAlbumTitle$ViewBinder extends ViewBinder<ItemAlbumTitle, View> {

    public ItemAlbumTitle$ViewBinder(ItemAlbumTitle resolver) {
        super(resolver, R.layout.item_album_title, true);
    }

    @Override protected void bindClick(ItemAlbumTitle resolver, View boundView) {}

    @Override protected void bindLongClick(ItemAlbumTitle resolver, View boundView) {}

    @Override protected void bindViewPosition(ItemAlbumTitle resolver, int viewPosition) {}

    @Override
    protected void resolveView(ItemAlbumTitle resolver) {
        // Requires bindViews to have run, since onResolved writes into mTitle.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemAlbumTitle resolver = getResolver();
    }

    @Override
    protected void unbind() {
        ItemAlbumTitle resolver = getResolver();
        boolean nullable = isNullable();
        // Skips cleanup when no resolver is held or the base class does not mark the binder
        // nullable.
        if(resolver != null && nullable) {
            resolver.mTitle = null;

            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemAlbumTitle resolver, View boundView) {
        resolver.mTitle = (TextView) boundView.findViewById(R.id.item_album_title);
    }
}
