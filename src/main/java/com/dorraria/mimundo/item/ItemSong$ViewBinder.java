/*
 * Binds one ItemSong to an ordinary list row built from the item_song layout, and is the base of
 * the load-more binder. The row's views are copied into the ItemSong's fields, resolveView renders
 * the song into them, bindClick routes container and subscribe taps to ItemSong, and unbind clears
 * the fields and resolver links again.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemSong$ViewBinder extends ViewBinder<ItemSong, View> {

    public ItemSong$ViewBinder(ItemSong itemSong) {
        super(itemSong, R.layout.item_song, true);
    }

    @Override
    protected void recycleView() {
        ItemSong itemSong = getResolver();
    }

    @Override
    protected void resolveView(ItemSong resolver) {
        // Must follow bindViews for the same row, because onResolved writes to the views without
        // null checks.
        resolver.onResolved();
    }

    @Override
    protected void bindViews(ItemSong resolver, View view) {
        resolver.mImage = (ImageView) view.findViewById(R.id.item_song_image);
        resolver.mPremiumImage = (ImageView) view.findViewById(R.id.item_song_premium_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_song_name);
        resolver.mAlbum = (TextView) view.findViewById(R.id.item_song_album);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_song_btn_subscribe);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_song_progress);
        resolver.mContainer = (LinearLayout) view.findViewById(R.id.item_song_container);
    }

    @Override
    protected void bindLongClick(ItemSong resolver, View view) {

    }

    @Override
    protected void bindViewPosition(ItemSong resolver, int position) {

    }

    @Override
    protected void unbind() {
        ItemSong resolver = getResolver();
        boolean isNullable = isNullable();
        // Both conditions must hold; a detached resolver or isNullable() false leaves the
        // ItemSong's fields untouched.
        if (resolver != null && isNullable) {
            resolver.mImage = null;
            resolver.mPremiumImage = null;
            resolver.mTitle = null;
            resolver.mAlbum = null;
            resolver.mBtnSubscribe = null;
            resolver.mProgress = null;
            resolver.mContainer = null;
            resolver.mDisplayImageOptions = null;

            // Clearing the resolver after its fields makes a second unbind do nothing.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindClick(final ItemSong resolver, View view) {
        // Taps go to the resolver captured here, not to getResolver(), so they are still delivered
        // after unbind.
        view.findViewById(R.id.item_song_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClick();
            }
        });

        view.findViewById(R.id.item_song_btn_subscribe).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClickOnSubscribe();
            }
        });
    }
}
