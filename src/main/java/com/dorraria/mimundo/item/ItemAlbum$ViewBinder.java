/*
 * Binds an ItemAlbum to a plain list row inflated from item_album. bindViews stores the row's
 * widgets in the item, resolveView has the item fill them, and bindClick wires the row and its
 * subscribe button to the item's handlers. unbind releases everything when the binder is nullable.
 * ItemAlbum$LoadMoreViewBinder extends this binder unchanged.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemAlbum$ViewBinder extends ViewBinder<ItemAlbum, View> {

    public ItemAlbum$ViewBinder(ItemAlbum itemAlbum) {
        super(itemAlbum, R.layout.item_album, true);
    }

    @Override
    protected void resolveView(ItemAlbum resolver) {
        // All row content comes from onResolved, which needs the fields that bindViews sets.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemAlbum resolver = getResolver();
    }

    @Override
    protected void bindViewPosition(ItemAlbum resolver, int viewPosition) {

    }

    @Override
    protected void bindClick(final ItemAlbum resolver, View view) {
        // Tapping a locked premium album does nothing in the item; the subscribe button is the
        // action for that case.
        view.findViewById(R.id.item_album_root_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });

        view.findViewById(R.id.item_album_btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClickOnSubscribe();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemAlbum resolver, View view) {

    }

    @Override
    protected void bindViews(ItemAlbum resolver, View view) {
        // The casts must match the layout's widget types.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_album_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_album_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_album_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_album_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_album_progress);
    }

    @Override
    protected void unbind() {
        ItemAlbum resolver = getResolver();
        boolean nullable = isNullable();
        // Both conditions must hold before the item's views and image options are cleared and the
        // item is detached.
        if(resolver != null && nullable){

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
}
