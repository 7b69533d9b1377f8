/*
 * Binds an ItemFanClubUser to the item_fanclub_user layout as a card in a directional swipe stack.
 * bindViews finds the six child views and stores them on the item, bindClick sends the two button
 * taps to the item, and resolveView lets the item fill its title, image and accept button. Every
 * swipe, touch and state hook is empty, so swiping leaves the item unchanged. unbind undoes
 * bindViews by clearing the same fields and detaching the item.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemFanClubUser$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemFanClubUser, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
    public ItemFanClubUser$DirectionalViewBinder(ItemFanClubUser resolver) {
        super(resolver, R.layout.item_fanclub_user, true);
    }

    @Override
    protected void bindViewPosition(ItemFanClubUser resolver, int position) {

    }

    @Override
    protected void resolveView(ItemFanClubUser resolver) {
        // onResolved writes to mTitle and mBtnAcceptUser, so it throws a NullPointerException
        // unless bindViews has already filled the item's fields.
        resolver.onResolved();

    }

    @Override
    protected void bindViews(ItemFanClubUser resolver, SwipePlaceHolderView.FrameView view) {
        // Each lookup is cast to the widget type of the item field. A layout id that points at
        // another widget type would throw a ClassCastException here, and a missing id stores null.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
        resolver.mBtnAcceptUser = (FrameLayout) view.findViewById(R.id.item_fanclub_btn_accept_user);
        resolver.mBtnDeleteUseR = (FrameLayout) view.findViewById(R.id.item_fanclub_btn_delete_user);
    }

    @Override
    protected void bindClick(final ItemFanClubUser resolver, SwipePlaceHolderView.FrameView view) {

        // Delete button taps reach the item's onClick, which passes the user to the delete
        // listener.
        view.findViewById(R.id.item_fanclub_btn_delete_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });
        // The accept button, not the mBtnSubscribe text, is what reaches onClickOnSubscribe.
        view.findViewById(R.id.item_fanclub_btn_accept_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClickOnSubscribe();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemFanClubUser resolver, SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void recycleView() {

    }

    @Override
    protected void bindSwipeIn(ItemFanClubUser resolver) {

    }

    @Override
    protected void bindSwipeOut(ItemFanClubUser resolver) {

    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeTouch(float touchX, float touchY, float adapterX, float adapterY) {

    }

    @Override
    protected void bindSwipeHead(ItemFanClubUser resolver) {

    }

    @Override
    protected void unbind() {
        ItemFanClubUser resolver = getResolver();
        boolean nullable = isNullable();
        // The null check comes first, so a second unbind after setResolver(null) below finds no
        // item and does nothing. When isNullable is false, the item keeps its views.
        if (resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mProgress = null;
            resolver.mBtnAcceptUser = null;
            resolver.mBtnDeleteUseR = null;
            resolver.mDisplayImageOptions = null;

            // The item is detached only after its fields are cleared, because getResolver can no
            // longer reach it afterwards.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
