/*
 * Binds an ItemTVChannelVertical to a swipe card built from the vertical channel layout, like the
 * directional binder but with no direction or touch hooks. bindViews stores the name and picture
 * views on the item, resolveView has the item fill them, and bindClick routes container taps to
 * the item. Each swipe-in, swipe-out and cancel hook is empty.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemTVChannelVertical$SwipeViewBinder extends SwipeViewBinder<ItemTVChannelVertical, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public ItemTVChannelVertical$SwipeViewBinder(ItemTVChannelVertical $resolver) {
        super($resolver, R.layout.item_tv_channel_vertical, true);
    }

    /**
     * Depends on bindViews having run first, because onResolved dereferences the stored views.
     */
    protected void resolveView(ItemTVChannelVertical $resolver) {
        $resolver.onResolved();
    }

    protected void recycleView() {
        ItemTVChannelVertical resolver = this.getResolver();
    }

    protected void bindViews(ItemTVChannelVertical $resolver, SwipePlaceHolderView.FrameView frameView) {
        $resolver.name = (TextView)frameView.findViewById(R.id.item_tv_channel_name);
        $resolver.picture = (ImageView)frameView.findViewById(R.id.item_tv_channel_picture);
    }

    protected void bindViewPosition(ItemTVChannelVertical $resolver, int position) {
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {
    }

    protected void bindSwipeHead(ItemTVChannelVertical $resolver) {
    }

    protected void bindSwipeCancelState() {
    }

    protected void bindSwipeIn(ItemTVChannelVertical $resolver) {
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOut(ItemTVChannelVertical $resolver) {
    }

    protected void bindSwipeOutState() {
    }

    /**
     * If the layout has no container id, findViewById returns null and setOnClickListener throws.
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
     * Releases the view and image-option references and detaches the item, but only when an item
     * is attached and isNullable is true. A repeat call therefore does nothing.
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
