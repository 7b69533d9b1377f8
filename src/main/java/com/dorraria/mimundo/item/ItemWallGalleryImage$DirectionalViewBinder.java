/*
 * Connects an ItemWallGalleryImage to a card in a directional swipe stack. bindViews stores the
 * card's image and progress views on the item. resolveView then has the item load its picture into
 * those views, and bindClick sends taps on the image back to the item. unbind removes those links
 * again. Every swipe, touch and position hook is empty, so swiping in any direction changes
 * nothing on the item.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemWallGalleryImage$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemWallGalleryImage, SwipePlaceHolderView.FrameView,
        SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    /**
     * Constructor
     */
    public ItemWallGalleryImage$DirectionalViewBinder(ItemWallGalleryImage mItem) {
        // Uses the same layout as the other ItemWallGalleryImage binders, so every variant needs
        // views with the ids item_post_image and item_post_progress in it.
        super(mItem, R.layout.item_wall_gallery, true);
    }

    /**
     * Resolve View
     */
    @Override
    protected void resolveView(ItemWallGalleryImage mItem) {
        // onResolved dereferences mImage, so bindViews must have run for the same item first; if
        // mImage is still null, a post with a valid image URL makes setVisibility throw.
        mItem.onResolved();
    }

    /**
     * Recycle View
     */
    @Override
    protected void recycleView() {
        ItemWallGalleryImage mItem = getResolver();
    }

    /**
     * Unbind
     */
    @Override
    protected void unbind() {
        ItemWallGalleryImage mItem = getResolver();
        boolean getIsNullable = isNullable();

        // Cleanup runs only when a resolver is still attached and the isNullable flag is set;
        // otherwise the item keeps its view references.
        if (mItem != null && getIsNullable) {
            mItem.mImage = null;
            mItem.mProgress = null;
            mItem.mDisplayImageOptions = null;

            // The fields are cleared through the local reference before the resolver is detached,
            // and the display options go with them, so the item no longer holds this card's views
            // or its loader settings.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    /**
     * Bind Swipe Cancel State
     */
    @Override
    protected void bindSwipeCancelState() {

    }

    /**
     * Bind Swipe Head
     */
    @Override
    protected void bindSwipeHead(ItemWallGalleryImage itemWallGalleryImage) {

    }

    /**
     * Bind Swipe In
     */
    @Override
    protected void bindSwipeIn(ItemWallGalleryImage itemWallGalleryImage) {

    }

    /**
     * Bind Swipe In Directional
     */
    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    /**
     * Bind Swipe In State
     */
    @Override
    protected void bindSwipeInState() {

    }

    /**
     * Bind Swipe Out
     */
    @Override
    protected void bindSwipeOut(ItemWallGalleryImage itemWallGalleryImage) {

    }

    /**
     * Bind Swipe Out Directional
     */
    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    /**
     * Bind Swipe Out State
     */
    @Override
    protected void bindSwipeOutState() {

    }

    /**
     * Bind Swipe Touch
     */
    @Override
    protected void bindSwipeTouch(float x, float y, float xInitial, float yInitial) {

    }

    /**
     * Bind Swipe View
     */
    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeCardView) {

    }

    /**
     * Bind Swiping Direction
     */
    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    /**
     * Bind View Position
     */
    @Override
    protected void bindViewPosition(ItemWallGalleryImage itemWallGalleryImage, int position) {

    }

    /**
     * Bind On Click
     */
    @Override
    protected void bindClick(final ItemWallGalleryImage mResolver, SwipePlaceHolderView.FrameView mParentView) {
        // The listener captures the final resolver and sits on the image view only, so a tap on
        // the image, and nowhere else on the card, calls onClickOnImage, which hands the item's
        // post to its listener.
        mParentView.findViewById(R.id.item_post_image).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mResolver.onClickOnImage();
            }
        });
    }

    /**
     * Bind On Long Click
     */
    @Override
    protected void bindLongClick(ItemWallGalleryImage itemWallGalleryImage, SwipePlaceHolderView.FrameView parentView) {

    }

    /**
     * Bind Views
     */
    @Override
    protected void bindViews(ItemWallGalleryImage mResolver, SwipePlaceHolderView.FrameView mParentView) {
        // The casts assume item_post_image is an ImageView and item_post_progress is a ProgressBar
        // in the layout; a mismatch fails here with a ClassCastException.
        mResolver.mImage = (ImageView) mParentView.findViewById(R.id.item_post_image);
        mResolver.mProgress = (ProgressBar) mParentView.findViewById(R.id.item_post_progress);
    }
}
