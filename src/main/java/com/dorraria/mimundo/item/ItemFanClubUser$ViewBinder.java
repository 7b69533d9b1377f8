/*
 * Binds an ItemFanClubUser to the item_fanclub_user layout for a plain list row, and is the base
 * for the load-more binder. bindViews stores the six child views on the item, bindClick sends the
 * delete and accept taps to it, and resolveView lets it fill in the content. unbind clears those
 * fields and detaches the item.
 */
package com.dorraria.mimundo.item;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemFanClubUser$ViewBinder extends ViewBinder<ItemFanClubUser, android.view.View> {
    public ItemFanClubUser$ViewBinder(ItemFanClubUser resolver) {
        super(resolver, R.layout.item_fanclub_user, true);
    }

    @Override
    protected void bindViewPosition(ItemFanClubUser resolver, int position) {

    }

    @Override
    protected void resolveView(ItemFanClubUser resolver) {
        // This relies on bindViews having run first, because onResolved writes to the views stored
        // there.
        resolver.onResolved();

    }

    @Override
    protected void bindViews(ItemFanClubUser resolver, android.view.View view) {
        // A missing id stores null. For mTitle or mBtnAcceptUser, that null makes onResolved
        // throw.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
        resolver.mBtnAcceptUser = (FrameLayout) view.findViewById(R.id.item_fanclub_btn_accept_user);
        resolver.mBtnDeleteUseR = (FrameLayout) view.findViewById(R.id.item_fanclub_btn_delete_user);

    }

    @Override
    protected void bindClick(final ItemFanClubUser resolver, android.view.View view) {

        view.findViewById(R.id.item_fanclub_btn_delete_user).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClick();
            }
        });
        view.findViewById(R.id.item_fanclub_btn_accept_user).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClickOnSubscribe();
            }
        });

    }

    @Override
    protected void bindLongClick(ItemFanClubUser resolver, android.view.View view) {

    }

    @Override
    protected void recycleView() {

    }

    @Override
    protected void unbind() {
        ItemFanClubUser resolver = getResolver();
        boolean nullable = isNullable();
        // Fields are cleared only when an item is attached and isNullable is true. Once
        // setResolver(null) runs, a repeat call does nothing.
        if (resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mProgress = null;
            resolver.mBtnAcceptUser = null;
            resolver.mBtnDeleteUseR = null;
            resolver.mDisplayImageOptions = null;

            // The item is detached after clearing, because getResolver can no longer reach it once
            // this runs.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
