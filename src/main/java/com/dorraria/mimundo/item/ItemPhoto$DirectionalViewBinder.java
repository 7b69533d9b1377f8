/*
 * Connects an ItemPhoto to the item_photo layout for a directional swipe card view. bindViews
 * stores the layout's image and progress views in the ItemPhoto, resolveView has the ItemPhoto
 * load its photo into them, and bindClick routes taps on the image to ItemPhoto.onClick. Every
 * swipe, touch, direction, position and long-click hook is empty, so swiping leaves the item
 * untouched. unbind breaks the links between binder, ItemPhoto and views when the binder is
 * nullable.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemPhoto$DirectionalViewBinder extends com.mindorks.placeholderview.SwipeDirectionalViewBinder<ItemPhoto, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public ItemPhoto$DirectionalViewBinder(ItemPhoto resolver) {
        // Passes the ItemPhoto and the item_photo layout id to the base binder; the layout must
        // hold item_photo_image and item_photo_progress for the lookups below.
        super(resolver, R.layout.item_photo, true);

    }

    @Override
    protected void resolveView(ItemPhoto resolver) {
        // onResolved reads mImage and mProgress, so it depends on bindViews having filled them for
        // this view.
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(final ItemPhoto resolver, int position) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindClick(final ItemPhoto resolver, SwipePlaceHolderView.FrameView view) {
        // Only the image child gets the listener, so taps elsewhere on the card do not reach
        // ItemPhoto.onClick.
        view.findViewById(R.id.item_photo_image).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });

    }

    @Override
    protected void bindSwipeIn(final ItemPhoto resolver) {

    }

    @Override
    protected void bindSwipeHead(final ItemPhoto resolver) {

    }

    @Override
    protected void bindViews(ItemPhoto resolver, SwipePlaceHolderView.FrameView view) {
        // A missing id leaves the field null, and an id on a different view type throws
        // ClassCastException here.
        resolver.mImage = (android.widget.ImageView) view.findViewById(R.id.item_photo_image);
        resolver.mProgress = (android.widget.ProgressBar) view.findViewById(R.id.item_photo_progress);
    }

    @Override
    protected void unbind() {
        com.dorraria.mimundo.item.ItemPhoto resolver = getResolver();
        boolean nullable = isNullable();
        // Does nothing unless a resolver is present and the binder is nullable; otherwise the
        // ItemPhoto's views and options are nulled and the binder lets go of both resolvers.
        if(resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindLongClick(ItemPhoto resolver, SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void recycleView() {
        ItemPhoto resolver = getResolver();
    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeOut(final ItemPhoto resolver) {

    }
}
