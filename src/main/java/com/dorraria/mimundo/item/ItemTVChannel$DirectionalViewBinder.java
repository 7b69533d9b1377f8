/*
 * Connects ItemTVChannel to a directional swipe card stack. The constructor ties it to the
 * item_tv_channel layout. bindViews copies the card's name and picture views into the resolver,
 * resolveView then fills them, and bindClick sends taps on the container to ItemTVChannel.onClick.
 * Every swipe and direction callback is empty, so swiping, or the direction of a swipe, changes
 * nothing in the item. unbind clears the view fields and detaches the resolver.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemTVChannel$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemTVChannel,
		SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

	public ItemTVChannel$DirectionalViewBinder(ItemTVChannel resolver) {
		super(resolver,R.layout.item_tv_channel,true);
	}

	@Override
	protected void resolveView(ItemTVChannel resolver) {
             // Depends on bindViews having already stored name and picture, since onResolved uses
             // both without checking them.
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
        // Clears only when a resolver is still attached and the binder reports itself nullable.
        // After setResolver(null), a second call finds no resolver and does nothing.
        if (resolver != null && isNullable) {
        	// Once the view references are dropped, onResolved must not run again on this
        	// resolver, because name would be null.
        	resolver.name = null;
        	resolver.picture = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

	@Override
	protected void bindViews(ItemTVChannel resolver, SwipePlaceHolderView.FrameView frameView) {
		// The lookups are scoped to this card's frame, so each card's resolver points at its own
		// TextView and ImageView.
		resolver.name = (TextView) frameView.findViewById(R.id.item_tv_channel_name);
		resolver.picture = (ImageView) frameView.findViewById(R.id.item_tv_channel_picture);
	}

	@Override
	protected void bindClick(final ItemTVChannel resolver, SwipePlaceHolderView.FrameView frameView) {
        // The anonymous listener captures the final resolver, so every tap on this card's
        // container calls onClick on the item it was bound with.
        frameView.findViewById(R.id.item_tv_channel_container).setOnClickListener(new View.OnClickListener() {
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
	protected void bindSwipeInDirectional(SwipeDirection e) {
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
	protected void bindSwipeOutDirectional(SwipeDirection e) {
        // Do nothing
	}

	@Override
	protected void bindSwipeOutState() {
        // Do nothing
	}

	@Override
	protected void bindSwipeTouch(float centerXInPixel, float centerYInPixel, float xInPixel, float yInPixel) {
        // Do nothing
	}

	@Override
	protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
        // Do nothing
	}

	@Override
	protected void bindSwipingDirection(SwipeDirection e) {
        // Do nothing
	}
}
