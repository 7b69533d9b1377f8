/*
 * Connects an ItemAlbumTitle to the item_album_title layout when the item is shown as a card in a
 * directional swipe view. bindViews looks up the title TextView and stores it in the item's
 * package-private mTitle field. resolveView then has the item write its text into that view.
 * unbind clears the field and drops the binder's references. Every swipe, direction, touch, click
 * and position hook is empty, so the card reacts to none of those events here.
 */
package com.dorraria.mimundo.item;

import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemAlbumTitle$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemAlbumTitle, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    
    public ItemAlbumTitle$DirectionalViewBinder(ItemAlbumTitle resolver) {
        // Hands the item and the album title layout to the base class, which calls the hooks
        // below.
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

    @Override protected void bindSwipeOutDirectional(SwipeDirection direction) {}

    @Override protected void bindSwipeInDirectional(SwipeDirection direction) {}

    @Override protected void bindSwipingDirection(SwipeDirection direction) {}

    @Override protected void bindSwipeHead(ItemAlbumTitle resolver) {}

    @Override protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {}

    @Override protected void bindSwipeTouch(float xStart, float yStart, float deltaX, float deltaY) {}

    @Override
    protected void resolveView(ItemAlbumTitle resolver) {
        // Needs bindViews to have run first, because onResolved writes into mTitle and would fail
        // on a null field.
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
        // Cleanup runs only when a resolver is still held and the base class reports the binder as
        // nullable; otherwise the item keeps its view reference.
        if(resolver != null && nullable) {
            resolver.mTitle = null;


            // Releases the binder's hold on the item and its animation resolver once the item's
            // view field is cleared.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemAlbumTitle resolver, SwipePlaceHolderView.FrameView boundView) {
        // The cast assumes the view with id item_album_title is a TextView; if the id is missing,
        // findViewById returns null and onResolved would then throw.
        resolver.mTitle = (TextView) boundView.findViewById(R.id.item_album_title);
    }
}
