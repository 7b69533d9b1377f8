/*
 * Connects an ItemWallGalleryImage to a card in a swipe stack without directions. bindViews stores
 * the card's image and progress views on the item, resolveView lets the item load its picture into
 * them, and a tap on the image reaches the item's click handler. unbind clears those references
 * and detaches the item. The swipe in, out, cancel and position hooks are all empty, so swiping
 * leaves the item untouched.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemWallGalleryImage$SwipeViewBinder extends com.mindorks.placeholderview.SwipeViewBinder<ItemWallGalleryImage, SwipePlaceHolderView.FrameView,
        SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    /**
     * Constructor
     */
    public ItemWallGalleryImage$SwipeViewBinder(ItemWallGalleryImage mItem) {
        super(mItem, R.layout.item_wall_gallery, true);
    }

    /**
     * Resolve View
     */
    @Override
    protected void resolveView(ItemWallGalleryImage mItem) {
        // Must follow bindViews for this item, because onResolved calls setVisibility on mImage.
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

        // Skips cleanup when no resolver is attached or the isNullable flag is off, leaving the
        // item's references in place.
        if (mItem != null && getIsNullable) {
            mItem.mImage = null;
            mItem.mProgress = null;
            mItem.mDisplayImageOptions = null;

            // Detached only after the item's fields are cleared through the local, so the item
            // stops holding this card's views and loader options.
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
     * Bind Swipe Out State
     */
    @Override
    protected void bindSwipeOutState() {

    }

    /**
     * Bind Swipe View
     */
    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeCardView) {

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
    protected void bindClick(final com.dorraria.mimundo.item.ItemWallGalleryImage mResolver, SwipePlaceHolderView.FrameView mParentView) {
        // The listener sits on the image view only; a tap anywhere else on the card does not reach
        // onClickOnImage.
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
        // onResolved later reads these assignments, and unbind nulls them again.
        mResolver.mImage = (ImageView) mParentView.findViewById(R.id.item_post_image);
        mResolver.mProgress = (ProgressBar) mParentView.findViewById(R.id.item_post_progress);
    }
}
