/*
 * Connects ItemTVChannel to a swipe card stack that has no direction callbacks, using the
 * item_tv_channel layout. bindViews stores the card's name and picture views on the resolver,
 * resolveView fills them, and bindClick forwards container taps to the item. The swipe in, out,
 * head and state hooks are all empty, so swiping changes nothing in the item. unbind releases the
 * view fields and the resolver.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemTVChannel$SwipeViewBinder extends SwipeViewBinder<ItemTVChannel,
		SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

	public ItemTVChannel$SwipeViewBinder(ItemTVChannel resolver) {
		super(resolver,R.layout.item_tv_channel,true);
	}

	@Override
	protected void resolveView(ItemTVChannel resolver) {
             // Uses name and picture, so bindViews must already have run for this resolver.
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
        // Both checks must pass. Once setResolver(null) has run, a repeat call sees no resolver
        // and skips the clearing.
        if (resolver != null && isNullable) {
        	// After this the item cannot be shown again through onResolved, because name is null.
        	resolver.name = null;
        	resolver.picture = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

	@Override
	protected void bindViews(ItemTVChannel resolver, SwipePlaceHolderView.FrameView frameView) {
		resolver.name = (TextView) frameView.findViewById(R.id.item_tv_channel_name);
		resolver.picture = (ImageView) frameView.findViewById(R.id.item_tv_channel_picture);
	}

	@Override
	protected void bindClick(final ItemTVChannel resolver, SwipePlaceHolderView.FrameView frameView) {
        // The listener captures the final resolver, which ties each card's taps to the item the
        // card was bound with.
        frameView.findViewById(R.id.item_tv_channel_container).setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
	}

	@Override
	protected void bindLongClick(ItemTVChannel resolver, SwipePlaceHolderView.FrameView frameView) {
	}

	@Override
	protected void bindSwipeCancelState() {
        // Do nothing
	}

	@Override
	protected void bindSwipeHead(ItemTVChannel resolver) {
        // Do nothing
	}

	@Override
	protected void bindSwipeIn(ItemTVChannel resolver) {
        // Do nothing
	}

	@Override
	protected void bindSwipeInState() {
        // Do nothing
	}

	@Override
	protected void bindSwipeOut(ItemTVChannel resolver) {
        // Do nothing
	}

	@Override
	protected void bindSwipeOutState() {
        // Do nothing
	}

	@Override
	protected void bindViewPosition(ItemTVChannel resolver, int position) {
	}

	@Override
	protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
        // Do nothing
	}
}
