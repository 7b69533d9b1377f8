/*
 * Binds an ItemTVGroup to the item_tv_group layout as a card in a swipe stack without direction
 * tracking. The nested PlaceHolderView and the title are stored on the group first. resolveView
 * then calls onResolved to fill them from the Group's channels and name. Swipe, click and
 * long-click hooks are empty. unbind releases both references when the binder is nullable.
 */
package com.dorraria.mimundo.item;

import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemTVGroup$SwipeViewBinder extends SwipeViewBinder<ItemTVGroup, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemTVGroup$SwipeViewBinder(ItemTVGroup group) {
        super(group, R.layout.item_tv_group, true);
    }

    protected void resolveView(ItemTVGroup group) {
        group.onResolved();
    }

    protected void recycleView() {
        ItemTVGroup resolver = this.getResolver();
    }

    /**
     * Nothing changes if the resolver is null or isNullable() is false. Otherwise the group must
     * be rebound before onResolved runs again.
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

    /**
     * Both lookups are limited to this card's frame. A missing id leaves the field null and makes
     * onResolved fail.
     */
    protected void bindViews(ItemTVGroup resolver, SwipePlaceHolderView.FrameView frameView) {
        PlaceHolderView view = (PlaceHolderView)frameView.findViewById(R.id.item_tv_group_name_placeholder);
        resolver.mPlaceHolderView = view;
        resolver.name = (TextView)frameView.findViewById(R.id.item_tv_group_name);
    }

    protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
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

    protected void bindClick(ItemTVGroup resolver, SwipePlaceHolderView.FrameView frameView) {
    }

    protected void bindLongClick(ItemTVGroup resolver, SwipePlaceHolderView.FrameView frameView) {
    }
}
