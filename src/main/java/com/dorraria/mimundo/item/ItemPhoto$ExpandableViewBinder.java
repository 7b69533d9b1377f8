/*
 * Connects an ItemPhoto to the item_photo layout as an expandable list entry. As in the other
 * photo binders, bindViews fills the ItemPhoto's image and progress fields, resolveView starts the
 * image load and a tap on the image calls ItemPhoto.onClick. bindToggle puts a listener on the
 * whole row that flips between expanded and collapsed. The expand, collapse, position, animation
 * and unbind hooks are empty.
 */
package com.dorraria.mimundo.item;

import android.view.View;

import com.dorraria.mimundo.R;

public class ItemPhoto$ExpandableViewBinder extends com.mindorks.placeholderview.ExpandableViewBinder<ItemPhoto, View> {

    public ItemPhoto$ExpandableViewBinder(ItemPhoto resolver) {
        super(resolver, R.layout.item_photo, true, false, false);

    }

    @Override
    protected void resolveView(ItemPhoto resolver) {
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(final ItemPhoto resolver, int position) {

    }

    @Override
    protected void bindClick(final ItemPhoto resolver, View view) {
        view.findViewById(R.id.item_photo_image).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });

    }

    @Override
    protected void bindChildPosition(int childPosition) {

    }

    @Override
    protected void bindParentPosition(int parentPosition) {

    }

    @Override
    protected void bindExpand(final ItemPhoto resolver) {
    }

    @Override
    protected void bindToggle(ItemPhoto resolver, final View view) {
        // The state is checked on each tap, so two taps bring the row back to where it started;
        // taps on the image go to its own listener from bindClick instead.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });

    }

    @Override
    protected void bindViews(ItemPhoto resolver, View view) {
        resolver.mImage = (android.widget.ImageView) view.findViewById(R.id.item_photo_image);
        resolver.mProgress = (android.widget.ProgressBar) view.findViewById(R.id.item_photo_progress);
    }

    /**
     * Unlike the other photo binders, nothing is cleared here, so the ItemPhoto keeps its view and
     * options fields.
     */
    @Override
    @Deprecated
    protected void unbind() {
    }

    @Override
    protected void bindLongClick(ItemPhoto resolver, View view) {

    }

    @Override
    @Deprecated
    protected void bindAnimation(int height, int duration, View view) {
    }

    @Override
    protected void bindCollapse(ItemPhoto resolver) {
    }

    @Override
    protected void recycleView() {
        ItemPhoto resolver = getResolver();
    }
}
