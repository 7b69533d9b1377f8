/*
 * Binds an ItemEventsHeader to a swipe card without direction reporting, using the
 * item_events_header layout. bindViews puts the image view into the header's field, and
 * resolveView then lets the header set its scale type. unbind may clear that field and the
 * binder's references. The swipe, click and position hooks have no behavior.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.yqritc.scalableimageview.ScalableImageView;

public class ItemEventsHeader$SwipeViewBinder extends SwipeViewBinder<ItemEventsHeader, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public ItemEventsHeader$SwipeViewBinder(ItemEventsHeader header) {
        super(header, R.layout.item_events_header, true);
    }

    @Override
    protected void resolveView(ItemEventsHeader header) {
        // This depends on bindViews having set header.scalableImageView; if that field is null,
        // onResolved throws NullPointerException.
        header.onResolved();
    }

    @Override
    protected void bindViews(final ItemEventsHeader header, final SwipePlaceHolderView.FrameView view) {
        // A view under event_header_image that is not a ScalableImageView throws
        // ClassCastException.
        header.scalableImageView = (ScalableImageView) view.findViewById(R.id.event_header_image);
    }

    @Override
    protected void bindSwipeHead(final ItemEventsHeader header) {
    }

    @Override
    protected void bindSwipeIn(final ItemEventsHeader header) {
    }

    @Override
    protected void bindSwipeOut(final ItemEventsHeader header) {
    }

    @Override
    protected void bindSwipeView(final SwipePlaceHolderView.FrameView view) {
    }

    @Override
    protected void bindViewPosition(final ItemEventsHeader header, final int position) {
    }

    @Override
    protected void bindClick(ItemEventsHeader header, SwipePlaceHolderView.FrameView view) {
    }

    @Override
    protected void bindLongClick(ItemEventsHeader header, SwipePlaceHolderView.FrameView view) {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeCancelState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void recycleView() {
        ItemEventsHeader resolver = this.getResolver();
    }

    @Override
    protected void unbind() {
        ItemEventsHeader resolver = this.getResolver();
        boolean nullable = this.isNullable();
        // Both conditions must hold: with no header, or with a binder that is not nullable,
        // nothing is released.
        if (resolver != null && nullable) {
            resolver.scalableImageView = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }
}
