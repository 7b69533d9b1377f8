/*
 * Binds an ItemTVGroup to the item_tv_group layout as a card in a directional swipe stack.
 * bindViews stores the nested PlaceHolderView and the name text on the group. resolveView then
 * calls onResolved, which fills the nested list with channel items and sets the title, so binding
 * must come first. The click, long-click, swipe and touch hooks are empty. unbind clears both
 * references and the binder's resolver links when the binder is nullable.
 */
package com.dorraria.mimundo.item;

import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemTVGroup$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemTVGroup, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
   
    public ItemTVGroup$DirectionalViewBinder(ItemTVGroup group) {
        super(group, R.layout.item_tv_group, true);
    }

    /**
     * The group rebuilds its nested channel row from the PlaceHolderView stored by bindViews.
     */
    protected void resolveView(ItemTVGroup group) {
        group.onResolved();
    }

    protected void recycleView() {
        ItemTVGroup resolver = this.getResolver();
    }

    /**
     * Clearing happens only when a resolver is attached and isNullable() is true. After that,
     * onResolved on this group would dereference a null PlaceHolderView.
     */
    protected void unbind() {
        ItemTVGroup resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver != null && nullable) {
            resolver.mPlaceHolderView = null;
            resolver.name = null;
            this.setResolver(null);
            this.setAnimationResolver(null);
        }

    }

    protected void bindViewPosition(final ItemTVGroup resolver, int position) {
    }

    protected void bindViews(ItemTVGroup resolver, SwipePlaceHolderView.FrameView frameView) {
        // The nested list is searched inside this card's frame. The cast fails if the id names a
        // view of another type.
        PlaceHolderView view = (PlaceHolderView)frameView.findViewById(R.id.item_tv_group_name_placeholder);
        resolver.mPlaceHolderView = view;
        resolver.name = (TextView)frameView.findViewById(R.id.item_tv_group_name);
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

    protected void bindSwipeHead(ItemTVGroup resolver) {
    }

    protected void bindSwipeIn(ItemTVGroup resolver) {
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOut(ItemTVGroup resolver) {
    }

    protected void bindSwipeOutState() {
    }

    protected void bindSwipeCancelState() {
    }

    /**
     * Group cards get no tap handling. Taps on individual channels are handled by the channel
     * items added in onResolved.
     */
    protected void bindClick(ItemTVGroup resolver, SwipePlaceHolderView.FrameView frameView) {
    }

    protected void bindLongClick(ItemTVGroup resolver, SwipePlaceHolderView.FrameView frameView) {
    }
}
