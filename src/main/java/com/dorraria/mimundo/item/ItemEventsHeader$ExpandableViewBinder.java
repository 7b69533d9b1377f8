/*
 * Binds an ItemEventsHeader as an expandable row, using the same item_events_header layout and
 * image lookup as the other header binders. bindViews stores the image view in the header before
 * resolveView asks the header to apply its scale type. bindToggle makes a click anywhere on the
 * row switch between expanded and collapsed. unbind leaves the header's image reference in place.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;
import com.yqritc.scalableimageview.ScalableImageView;

public class ItemEventsHeader$ExpandableViewBinder extends ExpandableViewBinder<ItemEventsHeader, View> {
    public ItemEventsHeader$ExpandableViewBinder(ItemEventsHeader header) {
        super(header, R.layout.item_events_header, true, false, false);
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
    protected void bindToggle(final ItemEventsHeader header, final View view) {
        // The listener asks the binder for its state on each click instead of keeping its own
        // flag, so the binder's expanded state decides the action: a click on a collapsed row
        // expands it, and the next click collapses it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (ItemEventsHeader$ExpandableViewBinder.this.isExpanded()) {
                    ItemEventsHeader$ExpandableViewBinder.this.collapse();
                } else {
                    ItemEventsHeader$ExpandableViewBinder.this.expand();
                }

            }
        });
    }

    @Override
    protected void bindParentPosition(int position) {
    }

    @Override
    protected void bindChildPosition(int position) {
    }

    @Override
    protected void bindViewPosition(final ItemEventsHeader header, final int position) {
    }

    @Override
    protected void bindExpand(final ItemEventsHeader header) {
    }

    @Override
    protected void bindCollapse(final ItemEventsHeader header) {
    }

    @Override
    protected void bindClick(ItemEventsHeader header, View view) {
    }

    @Override
    protected void bindLongClick(ItemEventsHeader header, View view) {
    }

    @Override
    @Deprecated
    protected void unbind() {
    }

    @Override
    @Deprecated
    protected void bindAnimation(int expandAnimation, int collapseAnimation, View view) {
    }

    @Override
    protected void recycleView() {
        ItemEventsHeader resolver = this.getResolver();
    }
}
