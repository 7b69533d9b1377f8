/*
 * Binds an ItemFanClubUser to the item_fanclub_user layout as a card in a swipe stack that does
 * not track direction. bindViews stores the six child views on the item, bindClick passes the
 * delete and accept taps to it, and resolveView asks it to fill in its content. The swipe-in,
 * swipe-out and state hooks are empty, so swiping a card leaves the item untouched. unbind undoes
 * bindViews by clearing the same fields.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemFanClubUser$SwipeViewBinder extends SwipeViewBinder<ItemFanClubUser, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public ItemFanClubUser$SwipeViewBinder(ItemFanClubUser resolver) {
        super(resolver, R.layout.item_fanclub_user, true);
    }

    @Override
    protected void bindViewPosition(ItemFanClubUser resolver, int position) {

    }

    @Override
    protected void resolveView(ItemFanClubUser resolver) {
        // This must follow bindViews for the item, because onResolved writes to the view fields
        // set there.
        resolver.onResolved();

    }

    @Override
    protected void bindViews(ItemFanClubUser resolver, SwipePlaceHolderView.FrameView view) {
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
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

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
    protected void bindSwipeHead(ItemFanClubUser resolver) {

    }

    @Override
    protected void unbind() {
        ItemFanClubUser resolver = getResolver();
        boolean nullable = isNullable();
        // This runs only while an item is attached and isNullable is true. After setResolver(null)
        // below, a repeat call finds no item and does nothing.
        if (resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mProgress = null;
            resolver.mBtnAcceptUser = null;
            resolver.mBtnDeleteUseR = null;
            resolver.mDisplayImageOptions = null;

            // The item is detached only after its fields are cleared, because getResolver cannot
            // reach it afterwards.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

}
