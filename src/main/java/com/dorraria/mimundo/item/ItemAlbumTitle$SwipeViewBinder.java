/*
 * Binds an ItemAlbumTitle to the item_album_title layout as a card in a swipe view. bindViews
 * stores the title TextView on the item, and resolveView has the item set its text. unbind clears
 * that reference and the binder's own resolvers. Swipe, click and position hooks are empty, so the
 * card itself does nothing on those events.
 */
package com.dorraria.mimundo.item;

import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemAlbumTitle$SwipeViewBinder extends SwipeViewBinder<ItemAlbumTitle, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemAlbumTitle$SwipeViewBinder(ItemAlbumTitle resolver) {
        super(resolver, R.layout.item_album_title, true);
    }

    @Override protected void bindClick(ItemAlbumTitle resolver, SwipePlaceHolderView.FrameView boundView) {}

    @Override protected void bindLongClick(ItemAlbumTitle resolver, SwipePlaceHolderView.FrameView boundView) {}

    @Override protected void bindSwipeIn(ItemAlbumTitle resolver) {}

    @Override protected void bindSwipeOut(ItemAlbumTitle resolver) {}

    @Override protected void bindSwipeInState() {}

    @Override protected void bindSwipeOutState() {}

    @Override protected void bindSwipeCancelState() {}

    @Override protected void bindViewPosition(ItemAlbumTitle resolver, int viewPosition) {}

    @Override protected void bindSwipeHead(ItemAlbumTitle resolver) {}

    @Override protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {}

    @Override
    protected void resolveView(ItemAlbumTitle resolver) {
        // Depends on bindViews having set mTitle; with a null field onResolved throws.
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
        // Skips cleanup when no resolver is held or when the base class does not mark this binder
        // as nullable.
        if(resolver != null && nullable) {
            resolver.mTitle = null;

            // Dropped after the item's field is cleared, while the resolver read above is still in
            // hand.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemAlbumTitle resolver, SwipePlaceHolderView.FrameView boundView) {
        // The cast must match the widget type in the layout, or a ClassCastException is thrown
        // here.
        resolver.mTitle = (TextView) boundView.findViewById(R.id.item_album_title);
    }
}
