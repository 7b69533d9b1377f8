/*
 * Plain list binder for ItemTVChannel, which the load-more binder also extends. It inflates
 * item_tv_channel, stores the name and picture views on the item in bindViews, shows the channel
 * in resolveView and forwards container taps to the item's onClick. When the binder is nullable,
 * unbind clears those references and detaches the item.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemTVChannel$ViewBinder extends ViewBinder<ItemTVChannel, View> {

	public ItemTVChannel$ViewBinder(ItemTVChannel resolver) {
		super(resolver,R.layout.item_tv_channel,true);
	}

	@Override
	protected void resolveView(ItemTVChannel resolver) {
             // Needs bindViews to have run first, because onResolved uses name and picture without
             // checking them.
             resolver.onResolved();
	}

	@Override
	protected void recycleView() {
            final ItemTVChannel resolver = getResolver();
	}

	@Override
    protected void unbind() {
        final ItemTVChannel resolver = getResolver();
        final boolean isNullable = isNullable();
        // A second call finds the resolver already null and skips the clearing.
        if (resolver != null && isNullable) {
        	resolver.name = null;
        	resolver.picture = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

	@Override
	protected void bindViews(ItemTVChannel resolver, View view) {
		resolver.name = (TextView) view.findViewById(R.id.item_tv_channel_name);
		resolver.picture = (ImageView) view.findViewById(R.id.item_tv_channel_picture);
	}

	@Override
	protected void bindClick(final ItemTVChannel resolver, View view) {
        view.findViewById(R.id.item_tv_channel_container).setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
	}

	@Override
	protected void bindViewPosition(ItemTVChannel resolver, int position) {
	}

	@Override
	protected void bindLongClick(ItemTVChannel resolver, View view) {
	}
}
