/*
 * Binds an ItemTVGroup to the item_tv_group layout as an expandable entry. bindViews stores the
 * nested PlaceHolderView and title on the group, and resolveView calls onResolved to build the
 * channel row. The only listener is the one bindToggle sets on the whole item view, which flips
 * between expanded and collapsed. unbind clears nothing.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.PlaceHolderView;

public class ItemTVGroup$ExpandableViewBinder extends ExpandableViewBinder<ItemTVGroup, View> {


    public ItemTVGroup$ExpandableViewBinder(ItemTVGroup group) {
        super(group, R.layout.item_tv_group, true, false, false);
    }

    protected void resolveView(ItemTVGroup group) {
        group.onResolved();
    }

    protected void recycleView() {
        ItemTVGroup resolver = this.getResolver();
    }

    @Deprecated
    protected void unbind() {
    }

    protected void bindViewPosition(final ItemTVGroup resolver, int position) {
    }

    protected void bindViews(ItemTVGroup resolver, View view) {
        PlaceHolderView placeHolderView = (PlaceHolderView)view.findViewById(R.id.item_tv_group_name_placeholder);
        resolver.mPlaceHolderView = placeHolderView;
        resolver.name = (TextView)view.findViewById(R.id.item_tv_group_name);
    }

    /**
     * Setting this listener replaces any earlier click listener on the root view.
     */
    protected void bindToggle(final ItemTVGroup resolver, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Decided at tap time from the binder's current state, so consecutive taps
                // alternate between collapse and expand.
                if(ItemTVGroup$ExpandableViewBinder.this.isExpanded()) {
                    ItemTVGroup$ExpandableViewBinder.this.collapse();
                } else {
                    ItemTVGroup$ExpandableViewBinder.this.expand();
                }

            }
        });
    }

    protected void bindCollapse(ItemTVGroup resolver) {
    }

    protected void bindExpand(ItemTVGroup resolver) {
    }

    protected void bindParentPosition(int position) {
    }

    protected void bindChildPosition(int position) {
    }

    /**
     * The group sets no click listener of its own here. Channel taps go through the callback given
     * to each channel item.
     */
    protected void bindClick(ItemTVGroup resolver, View view) {
    }

    protected void bindLongClick(ItemTVGroup resolver, View view) {
    }

    @Deprecated
    protected void bindAnimation(int animResId, int factor, View view) {
    }

}
