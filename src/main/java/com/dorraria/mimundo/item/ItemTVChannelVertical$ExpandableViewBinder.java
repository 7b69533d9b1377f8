/*
 * Binds an ItemTVChannelVertical to an expandable list view built from the vertical channel
 * layout. bindViews stores the name and picture views on the item, resolveView has the item fill
 * them, and bindClick sends taps on the container child to the item. bindToggle puts a second
 * listener on the root view that switches between expanded and collapsed on each tap. The other
 * expand, collapse, position and animation hooks do nothing.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemTVChannelVertical$ExpandableViewBinder extends ExpandableViewBinder<ItemTVChannelVertical, View> {
    public ItemTVChannelVertical$ExpandableViewBinder(ItemTVChannelVertical $resolver) {
        super($resolver, R.layout.item_tv_channel_vertical, true, false, false);
    }

    protected void resolveView(ItemTVChannelVertical $resolver) {
        $resolver.onResolved();
    }

    protected void recycleView() {
        ItemTVChannelVertical resolver = this.getResolver();
    }

    protected void bindViews(ItemTVChannelVertical $resolver, View view) {
        $resolver.name = (TextView)view.findViewById(R.id.item_tv_channel_name);
        $resolver.picture = (ImageView)view.findViewById(R.id.item_tv_channel_picture);
    }

    protected void bindClick(ItemTVChannelVertical $resolver, View view) {
        View $clickTarget = view.findViewById(R.id.item_tv_channel_container);
        $clickTarget.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                $resolver.onClick();
            }
        });
    }

    protected void bindLongClick(ItemTVChannelVertical $resolver, View view) {
    }

    protected void bindViewPosition(ItemTVChannelVertical $resolver, int position) {
    }

    /**
     * The expanded state is read when the tap happens, not when the listener is bound. An expanded
     * item collapses and a collapsed one expands, so two taps return it to its starting state.
     */
    protected void bindToggle(ItemTVChannelVertical $resolver, View view) {
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                if(ItemTVChannelVertical$ExpandableViewBinder.this.isExpanded()) {
                    ItemTVChannelVertical$ExpandableViewBinder.this.collapse();
                } else {
                    ItemTVChannelVertical$ExpandableViewBinder.this.expand();
                }

            }
        });
    }

    protected void bindExpand(ItemTVChannelVertical $resolver) {
    }

    protected void bindCollapse(ItemTVChannelVertical $resolver) {
    }

    @Deprecated
    protected void bindAnimation(int animState, int animPosition, View v) {
    }

    protected void bindChildPosition(int childPosition) {
    }

    protected void bindParentPosition(int parentPosition) {
    }

    /**
     * unbind has an empty body here. Unlike the other binders, it leaves the item's view and
     * image-option references in place after unbinding.
     */
    @Deprecated
    protected void unbind() {
    }
}
