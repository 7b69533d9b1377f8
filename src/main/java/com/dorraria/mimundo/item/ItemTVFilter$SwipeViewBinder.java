/*
 * Binds an ItemTVFilter to the item_tv_filter layout as a card in a swipe stack without direction
 * tracking. The frame's name and checkbox views are stored on the filter first. Then resolveView
 * calls onResolved to show the Group's name and selection state. Taps on the container reach the
 * filter's onClick. The swipe-in, swipe-out, cancel and long-click hooks are empty. unbind clears
 * both view references and the binder's resolver links when the binder is nullable.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemTVFilter$SwipeViewBinder extends SwipeViewBinder<ItemTVFilter, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemTVFilter$SwipeViewBinder(ItemTVFilter filter) {
        super(filter, R.layout.item_tv_filter, true);
    }

    /**
     * Depends on bindViews having run for this frame, because onResolved dereferences name and
     * checkbox directly.
     */
    protected void resolveView(ItemTVFilter filter) {
        filter.onResolved();
    }

    protected void recycleView() {
        ItemTVFilter resolver = this.getResolver();
    }

    /**
     * Nothing is cleared if the resolver is already null or isNullable() is false. Otherwise the
     * filter loses its views and must be rebound before it is resolved again.
     */
    protected void unbind() {
        ItemTVFilter resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver != null && nullable) {
            resolver.name = null;
            resolver.checkbox = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }

    protected void bindViewPosition(final ItemTVFilter resolver, int position) {
    }

    /**
     * Both lookups run against the card's frame, so views from other cards in the stack are never
     * picked up.
     */
    protected void bindViews(ItemTVFilter resolver, SwipePlaceHolderView.FrameView frameView) {
        View view = frameView;
        resolver.name = (TextView)view.findViewById(R.id.item_tv_filter_name);
        resolver.checkbox = (ImageView)view.findViewById(R.id.item_tv_filter_checkbox);
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    protected void bindSwipeHead(ItemTVFilter resolver) {
    }

    protected void bindSwipeIn(ItemTVFilter resolver) {
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOut(ItemTVFilter resolver) {
    }

    protected void bindSwipeOutState() {
    }

    protected void bindSwipeCancelState() {
    }

    /**
     * Only the container child gets a listener, and setting it replaces any earlier one on that
     * view.
     */
    protected void bindClick(final ItemTVFilter resolver, SwipePlaceHolderView.FrameView frameView) {
        View container = frameView.findViewById(R.id.item_tv_filter_container);
        container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                resolver.onClick();
            }
        });
    }

    protected void bindLongClick(ItemTVFilter resolver, SwipePlaceHolderView.FrameView frameView) {
    }
}
