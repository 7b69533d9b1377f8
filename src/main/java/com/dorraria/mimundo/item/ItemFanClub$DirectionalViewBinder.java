/*
 * Connects an ItemFanClub to a card in a directional swipe stack, using the same item_fanclub
 * layout as the other binders. The library calls bindViews to copy the card's child views into the
 * item's fields, bindClick to send subscribe taps to ItemFanClub.onClick, and resolveView to fill
 * the views through onResolved. Those fields must therefore be set before resolution. unbind
 * clears the fields and detaches the item. The swipe, position and long-click hooks have empty
 * bodies, so swiping a card changes nothing on the item.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemFanClub$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemFanClub, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public ItemFanClub$DirectionalViewBinder(ItemFanClub resolver) {
        super(resolver, R.layout.item_fanclub, true);
    }

    @Override
    protected void bindViews(final ItemFanClub resolver, SwipePlaceHolderView.FrameView view) {
        // Each lookup returns null if the layout lacks the id, and a changed view type throws
        // ClassCastException at the cast. onResolved uses mTitle, mBtnSubscribe, mImage and
        // mProgress without null checks.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_fanclub_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
    }

    @Override
    protected void bindClick(final ItemFanClub resolver, SwipePlaceHolderView.FrameView view) {
        // Only the subscribe button gets a listener here, so taps elsewhere on the card reach no
        // handler in this binder.
        view.findViewById(R.id.item_fanclub_btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });
    }

    @Override
    protected void unbind() {
        ItemFanClub resolver = getResolver();
        boolean nullable = isNullable();
        // Both conditions must hold: with no resolver there is nothing to clear, and with
        // isNullable() false the item keeps its view references. Clearing the resolver at the end
        // also makes a repeated unbind call skip this block.
        if (resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mPremiumCover = null;

            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;

            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void resolveView(ItemFanClub resolver) {
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemFanClub resolver = getResolver();
    }

    @Override
    protected void bindSwipeIn(ItemFanClub resolver) {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindViewPosition(ItemFanClub resolver, int position) {

    }

    @Override
    protected void bindSwipeOut(ItemFanClub resolver) {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeHead(ItemFanClub resolver) {

    }

    @Override
    protected void bindLongClick(ItemFanClub resolver, SwipePlaceHolderView.FrameView view) {

    }
}
