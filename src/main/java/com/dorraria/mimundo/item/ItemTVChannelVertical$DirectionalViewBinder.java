/*
 * Connects an ItemTVChannelVertical to a directional swipe card built from the vertical channel
 * layout. The base binder drives the calls. bindViews stores the name and picture views on the
 * item, resolveView then has the item fill them, and bindClick routes taps on the container to the
 * item. Every swipe, touch and direction hook has an empty body, so swiping never changes the
 * item. unbind drops the item's view and image-option references and detaches the item from the
 * binder.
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

public class ItemTVChannelVertical$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemTVChannelVertical, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    public ItemTVChannelVertical$DirectionalViewBinder(ItemTVChannelVertical $resolver) {
        super($resolver, R.layout.item_tv_channel_vertical, true);
    }

    /**
     * onResolved writes into name and picture, so it must run after bindViews on the same frame,
     * or it dereferences null fields.
     */
    protected void resolveView(ItemTVChannelVertical $resolver) {
        $resolver.onResolved();
    }

    protected void recycleView() {
        ItemTVChannelVertical resolver = this.getResolver();
    }

    /**
     * The casts throw ClassCastException if these ids in the layout are not a TextView and an
     * ImageView.
     */
    protected void bindViews(ItemTVChannelVertical $resolver, SwipePlaceHolderView.FrameView frameView) {
        $resolver.name = (TextView)frameView.findViewById(R.id.item_tv_channel_name);
        $resolver.picture = (ImageView)frameView.findViewById(R.id.item_tv_channel_picture);
    }

    protected void bindViewPosition(ItemTVChannelVertical $resolver, int position) {
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
    }

    protected void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    protected void bindSwipeHead(ItemTVChannelVertical $resolver) {
    }

    protected void bindSwipeCancelState() {
    }

    protected void bindSwipeIn(ItemTVChannelVertical $resolver) {
    }

    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOut(ItemTVChannelVertical $resolver) {
    }

    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
    }

    protected void bindSwipeOutState() {
    }

    /**
     * The listener goes on the container child, not on the whole frame. If the layout lacks that
     * id, findViewById returns null and setOnClickListener throws.
     */
    protected void bindClick(ItemTVChannelVertical $resolver, SwipePlaceHolderView.FrameView frameView) {
        View $clickTarget = frameView.findViewById(R.id.item_tv_channel_container);
        $clickTarget.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                $resolver.onClick();
            }
        });
    }

    protected void bindLongClick(ItemTVChannelVertical $resolver, SwipePlaceHolderView.FrameView frameView) {
    }

    /**
     * Clearing happens only when a resolver is still attached and isNullable is true. The resolver
     * is set to null here, so a second call finds nothing to clear.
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
