/*
 * Binds an ItemTVFilter to the item_tv_filter layout as an expandable list entry. bindViews stores
 * the name and checkbox views on the filter, and resolveView calls onResolved to fill them. Two
 * click listeners are set. bindToggle puts one on the whole item view, and it flips the entry
 * between expanded and collapsed. bindClick puts one on the container child, and it forwards to
 * the filter's onClick. unbind clears nothing, so the filter keeps its view references.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemTVFilter$ExpandableViewBinder extends ExpandableViewBinder<ItemTVFilter, View> {

    public ItemTVFilter$ExpandableViewBinder(ItemTVFilter filter) {
        super(filter, R.layout.item_tv_filter, true, false, false);
    }

    protected void resolveView(ItemTVFilter filter) {
        filter.onResolved();
    }

    protected void recycleView() {
        ItemTVFilter resolver = this.getResolver();
    }

    @Deprecated
    protected void unbind() {
    }

    protected void bindViewPosition(final ItemTVFilter resolver, int position) {
    }

    protected void bindViews(ItemTVFilter resolver, View view) {
        resolver.name = (TextView)view.findViewById(R.id.item_tv_filter_name);
        resolver.checkbox = (ImageView)view.findViewById(R.id.item_tv_filter_checkbox);
    }

    protected void bindToggle(final ItemTVFilter resolver, View view) {
        // The toggle listener is on the root view passed in, while bindClick attaches to the
        // container child found by id, so which one a tap reaches depends on where it lands in the
        // layout.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The state is read at tap time, so each tap reverses it: an expanded entry
                // collapses and a collapsed one expands.
                if(ItemTVFilter$ExpandableViewBinder.this.isExpanded()) {
                    ItemTVFilter$ExpandableViewBinder.this.collapse();
                } else {
                    ItemTVFilter$ExpandableViewBinder.this.expand();
                }

            }
        });
    }

    protected void bindCollapse(ItemTVFilter resolver) {
    }

    protected void bindExpand(ItemTVFilter resolver) {
    }

    protected void bindParentPosition(int position) {
    }

    protected void bindChildPosition(int position) {
    }

    protected void bindClick(final ItemTVFilter resolver, View view) {
        // If the container id is missing, findViewById returns null and setOnClickListener throws.
        View container = view.findViewById(R.id.item_tv_filter_container);
        container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                resolver.onClick();
            }
        });
    }

    protected void bindLongClick(ItemTVFilter resolver, View view) {
    }

    @Deprecated
    protected void bindAnimation(int animResId, int factor, View view) {
    }

}
