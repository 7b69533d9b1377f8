/*
 * Binds an ItemAlbumTitle to the item_album_title layout for use as an expandable entry. bindViews
 * finds the title TextView and resolveView lets the item fill it. bindToggle installs a click
 * listener that flips the entry between expanded and collapsed. The click, long-click, position,
 * expand and collapse hooks are empty, and unbind does nothing, so this binder never clears the
 * item's mTitle.
 */
package com.dorraria.mimundo.item;

import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemAlbumTitle$ExpandableViewBinder extends ExpandableViewBinder<ItemAlbumTitle, android.view.View> {

    public ItemAlbumTitle$ExpandableViewBinder(ItemAlbumTitle resolver) {
        super(resolver, R.layout.item_album_title, true, false, false);
    }

    @Override protected void bindClick(ItemAlbumTitle resolver, android.view.View boundView) {}

    @Override protected void bindLongClick(ItemAlbumTitle resolver, android.view.View boundView) {}

    @Override protected void bindViewPosition(ItemAlbumTitle resolver, int viewPosition) {}

    @Override protected void bindExpand(ItemAlbumTitle resolver) {}

    @Override protected void bindCollapse(ItemAlbumTitle resolver) {}

    @Override
    @Deprecated
    protected void unbind() {}

    @Override
    @Deprecated
    protected void bindAnimation(int animationDir, int animationDuration, android.view.View boundView) {}

    /**
     * Set on the whole bound view, so a tap anywhere on the entry toggles it; setOnClickListener
     * replaces any earlier listener on that view.
     */
    @Override protected void bindToggle(ItemAlbumTitle resolver, android.view.View boundView) {
        boundView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The state is read at tap time, so each tap reverses the last one: expanded
                // becomes collapsed and collapsed becomes expanded.
                if(isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override protected void bindChildPosition(int childPosition) {}

    @Override protected void bindParentPosition(int parentPosition) {}

    @Override
    protected void resolveView(final ItemAlbumTitle resolver) {
        // onResolved writes into mTitle, so bindViews must already have stored the TextView.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemAlbumTitle resolver = getResolver();
    }

    @Override
    protected void bindViews(ItemAlbumTitle resolver, android.view.View boundView) {
        // If the layout has no item_album_title id, mTitle stays null and the later onResolved
        // call throws.
        resolver.mTitle = (TextView) boundView.findViewById(R.id.item_album_title);
    }
}
