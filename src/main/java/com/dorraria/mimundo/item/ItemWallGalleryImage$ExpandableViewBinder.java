/*
 * Connects an ItemWallGalleryImage to a row of an expandable list. Views are stored on the item in
 * bindViews, resolveView loads the picture through them, a tap on the image reaches the item, and
 * taps on the toggle view expand or collapse the row. Unlike the other binders here, unbind is
 * empty, so the item keeps its view references after unbinding.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;

public class ItemWallGalleryImage$ExpandableViewBinder extends com.mindorks.placeholderview.ExpandableViewBinder<ItemWallGalleryImage, android.view.View> {

    /**
     * Constructor
     */
    public ItemWallGalleryImage$ExpandableViewBinder(ItemWallGalleryImage mItem) {
        super(mItem, R.layout.item_wall_gallery, true, false, false);
    }

    /**
     * Resolve View
     */
    @Override
    protected void resolveView(ItemWallGalleryImage mItem) {
        // Relies on bindViews having stored mImage first, since onResolved uses it whenever a post
        // is present.
        mItem.onResolved();
    }

    /**
     * Bind Expand
     */
    @Override
    protected void bindExpand(ItemWallGalleryImage resolver) {

    }

    /**
     * Bind Collapse
     */
    @Override
    protected void bindCollapse(ItemWallGalleryImage resolver) {

    }

    /**
     * Bind Child Position
     */
    @Override
    protected void bindChildPosition(int position) {

    }

    /**
     * Bind Parent Position
     */
    @Override
    protected void bindParentPosition(int position) {

    }

    /**
     * Bind Animation
     */
    @Override
    @Deprecated
    protected void bindAnimation(int from, int to, android.view.View view) {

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
    @Deprecated
    protected void unbind() {

    }

    /**
     * Bind View Position
     */
    @Override
    protected void bindViewPosition(ItemWallGalleryImage itemWallGalleryImage, int position) {

    }

    /**
     * Bind Toggle
     */
    @Override
    protected void bindToggle(ItemWallGalleryImage resolver, android.view.View view) {
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The state is read from the base class on every click rather than kept here, so a
                // collapsed row expands on the first tap and collapses on the next.
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    /**
     * Bind On Click
     */
    @Override
    protected void bindClick(final ItemWallGalleryImage mResolver, android.view.View mParentView) {
        mParentView.findViewById(R.id.item_post_image).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The final resolver is captured, so a tap on the image sends the item's post to
                // its image listener.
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
        // Same lookups as the other binders; a null result is stored as it is and only shows up
        // when onResolved touches mImage.
        mResolver.mImage = (ImageView) mParentView.findViewById(R.id.item_post_image);
        mResolver.mProgress = (ProgressBar) mParentView.findViewById(R.id.item_post_progress);
    }
}
