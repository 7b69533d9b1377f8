/*
 * Connects an ItemFanClub to a card in a non-directional SwipePlaceHolderView stack, reusing the
 * item_fanclub layout. bindViews stores the card's child views in the item, bindClick sends
 * subscribe taps to ItemFanClub.onClick, and resolveView fills those stored views through
 * onResolved. unbind clears the views and detaches the item when isNullable() allows it. The
 * swipe, position and long-click hooks have empty bodies, so swiping a card leaves the item
 * untouched.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemFanClub$SwipeViewBinder extends SwipeViewBinder<ItemFanClub, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemFanClub$SwipeViewBinder(ItemFanClub resolver) {
        super(resolver, R.layout.item_fanclub, true);
    }

    @Override
    protected void bindViews(final ItemFanClub resolver, SwipePlaceHolderView.FrameView view) {
        // These assignments write the item's package-private fields directly, so this binder has
        // to stay in the item's package. A null from findViewById shows up later as a
        // NullPointerException in onResolved.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_fanclub_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
    }

    @Override
    protected void bindClick(final ItemFanClub resolver, SwipePlaceHolderView.FrameView view) {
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
        // Skipped when the resolver is already gone or isNullable() is false. setResolver(null) at
        // the end makes any later call skip too. Because mDisplayImageOptions is nulled, a later
        // onResolved call would pass null options to the image loader.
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
    protected void bindSwipeCancelState() {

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
    protected void bindSwipeHead(ItemFanClub resolver) {

    }

    @Override
    protected void bindLongClick(ItemFanClub resolver, SwipePlaceHolderView.FrameView view) {

    }
}
