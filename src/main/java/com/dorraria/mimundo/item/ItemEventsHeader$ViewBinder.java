/*
 * Binds an ItemEventsHeader to an ordinary row built from item_events_header and is the base class
 * of the load-more binder. Setup stores the row's image view in the header and then asks the
 * header to configure it. When the binder is nullable, unbind clears that reference and the
 * binder's own.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;
import com.yqritc.scalableimageview.ScalableImageView;

public class ItemEventsHeader$ViewBinder extends ViewBinder<ItemEventsHeader, View> {
    public ItemEventsHeader$ViewBinder(ItemEventsHeader header) {
        super(header, R.layout.item_events_header, true);
    }

    @Override
    protected void resolveView(ItemEventsHeader header) {
        header.onResolved();
    }

    @Override
    protected void bindViews(final ItemEventsHeader header, final View view) {
        header.scalableImageView = (ScalableImageView) view.findViewById(R.id.event_header_image);
    }

    @Override
    protected void bindViewPosition(final ItemEventsHeader header, final int position) {
    }

    @Override
    protected void bindClick(ItemEventsHeader header, View view) {
    }

    @Override
    protected void bindLongClick(ItemEventsHeader header, View view) {
    }

    @Override
    protected void recycleView() {
        ItemEventsHeader resolver = this.getResolver();
    }

    @Override
    protected void unbind() {
        ItemEventsHeader resolver = this.getResolver();
        boolean nullable = this.isNullable();
        // Skipping the release when no header is attached avoids writing through a null resolver.
        if (resolver != null && nullable) {
            resolver.scalableImageView = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }
}
