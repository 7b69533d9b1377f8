/*
 * Connects an ItemWallGalleryImage to a plain list row, and the load-more binder extends it.
 * bindViews stores the row's image and progress views on the item, and resolveView has the item
 * load its picture into them. bindClick sends image taps to the item, and unbind clears the
 * references when the isNullable flag allows it.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;

public class ItemWallGalleryImage$ViewBinder extends com.mindorks.placeholderview.ViewBinder<ItemWallGalleryImage, android.view.View> {

    /**
     * Constructor
     */
    public ItemWallGalleryImage$ViewBinder(ItemWallGalleryImage mItem) {
        super(mItem, R.layout.item_wall_gallery, true);
    }

    /**
     * Resolve View
     */
    @Override
    protected void resolveView(ItemWallGalleryImage mItem) {
        // Expects bindViews to have filled mImage for this item beforehand.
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

        if (mItem != null && getIsNullable) {
            mItem.mImage = null;
            mItem.mProgress = null;
            mItem.mDisplayImageOptions = null;

            // The resolver is detached last, after its fields were cleared through the local.
            setResolver(null);
            setAnimationResolver(null);
        }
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
    protected void bindClick(final ItemWallGalleryImage mResolver, android.view.View mParentView) {
        // Only the image view gets a listener, and it calls back the captured item.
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
    protected void bindLongClick(ItemWallGalleryImage itemWallGalleryImage, android.view.View parentView) {

    }

    /**
     * Bind Views
     */
    @Override
    protected void bindViews(ItemWallGalleryImage mResolver, android.view.View mParentView) {
        // Both lookups use ids from item_wall_gallery, the layout given in the constructor.
        mResolver.mImage = (ImageView) mParentView.findViewById(R.id.item_post_image);
        mResolver.mProgress = (ProgressBar) mParentView.findViewById(R.id.item_post_progress);
    }
}
