/*
 * Binds an ItemTVChannelVertical to a plain list view built from the vertical channel layout, and
 * serves as the base class of the load-more binder. bindViews stores the name and picture views on
 * the item, resolveView has the item fill them from its channel, and bindClick forwards container
 * taps to the item.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemTVChannelVertical$ViewBinder extends ViewBinder<ItemTVChannelVertical, View> {
    public ItemTVChannelVertical$ViewBinder(ItemTVChannelVertical $resolver) {
        super($resolver, R.layout.item_tv_channel_vertical, true);
    }

    protected void resolveView(ItemTVChannelVertical $resolver) {
        $resolver.onResolved();
    }

    protected void recycleView() {
        ItemTVChannelVertical resolver = this.getResolver();
    }

    /**
     * Both ids are looked up in the inflated layout. The casts fail with ClassCastException if the
     * view types differ.
     */
    protected void bindViews(ItemTVChannelVertical $resolver, View view) {
        $resolver.name = (TextView)view.findViewById(R.id.item_tv_channel_name);
        $resolver.picture = (ImageView)view.findViewById(R.id.item_tv_channel_picture);
    }

    protected void bindViewPosition(ItemTVChannelVertical $resolver, int position) {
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

    /**
     * After this runs with isNullable true, the item's name and picture are null, so calling
     * onResolved on it again would throw.
     */
    protected void unbind() {
        ItemTVChannelVertical resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver != null) {
            if(nullable) {
                resolver.name = null;
                resolver.picture = null;
                resolver.mDisplayImageOptions = null;
                this.setResolver(null);
                this.setAnimationResolver(null);
            }

        }
    }
}
