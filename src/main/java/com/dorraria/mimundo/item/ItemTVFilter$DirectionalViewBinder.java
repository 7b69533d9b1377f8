/*
 * Connects an ItemTVFilter to the item_tv_filter layout inside a directional swipe card stack.
 * bindViews looks up the name text and the checkbox image in the frame and stores them in the
 * filter's package-private fields. resolveView then calls onResolved, which reads those fields, so
 * the views must be bound before the filter is resolved. bindClick sends taps on the container
 * view to the filter's onClick. The swipe, touch and long-click hooks are empty, and unbind drops
 * the view references and the binder's resolver links.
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

public class ItemTVFilter$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemTVFilter, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
   
    public ItemTVFilter$DirectionalViewBinder(ItemTVFilter filter) {
        super(filter, R.layout.item_tv_filter, true);
    }

    /**
     * Hands the work to the filter, which writes its name and checkbox icon into the views that
     * bindViews stored.
     */
    protected void resolveView(ItemTVFilter filter) {
        filter.onResolved();
    }

    protected void recycleView() {
        ItemTVFilter resolver = this.getResolver();
    }

    /**
     * References are cleared only when a resolver is still attached and isNullable() is true.
     * Afterwards the filter's name and checkbox are null, so onResolved must not run on it again
     * until bindViews sets them.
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

    protected void bindViews(ItemTVFilter resolver, SwipePlaceHolderView.FrameView frameView) {
        // The frame is treated as a plain View, so both lookups search inside this one card.
        View view = frameView;
        // The casts assume these ids name a TextView and an ImageView in the layout. If an id is
        // absent, findViewById returns null and onResolved fails later.
        resolver.name = (TextView)view.findViewById(R.id.item_tv_filter_name);
        resolver.checkbox = (ImageView)view.findViewById(R.id.item_tv_filter_checkbox);
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    protected void bindSwipeInDirectional(SwipeDirection direction) {
    }

    protected void bindSwipeOutDirectional(SwipeDirection direction) {
    }

    protected void bindSwipingDirection(SwipeDirection direction) {
    }

    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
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

    protected void bindClick(final ItemTVFilter resolver, SwipePlaceHolderView.FrameView frameView) {
        // The listener goes on the container child, not on the frame itself. Each call replaces
        // any click listener the container already had.
        View container = frameView.findViewById(R.id.item_tv_filter_container);
        container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // The filter passes its own Group to the callback it was built with.
                resolver.onClick();
            }
        });
    }

    protected void bindLongClick(ItemTVFilter resolver, SwipePlaceHolderView.FrameView frameView) {
    }
}
