/*
 * Binds one ItemSong to a card of a non-directional swipe stack built from the item_song layout,
 * in the same way as the directional binder but without direction callbacks. Card views go into
 * the ItemSong's fields, resolveView renders the song into them, and bindClick forwards taps on
 * the container and subscribe button. unbind drops the view references, the image options and the
 * resolver links, while every swipe hook is left without action.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView.FrameView;
import com.mindorks.placeholderview.SwipePlaceHolderView.SwipeOption;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemSong$SwipeViewBinder extends SwipeViewBinder<ItemSong, FrameView, SwipeOption, SwipeDecor> {

    public ItemSong$SwipeViewBinder(ItemSong itemSong) {
        super(itemSong, R.layout.item_song, true);
    }

    @Override
    protected void recycleView() {
        ItemSong itemSong = getResolver();
    }

    @Override
    protected void resolveView(ItemSong resolver) {
        // Rendering needs the fields from bindViews, since onResolved dereferences them without
        // checks.
        resolver.onResolved();
    }

    @Override
    protected void bindViews(ItemSong resolver, FrameView frameView) {
        // Lookups run on the FrameView given by the library, and a wrong view type under any of
        // these ids fails here with ClassCastException.
        resolver.mImage = (ImageView) frameView.findViewById(R.id.item_song_image);
        resolver.mPremiumImage = (ImageView) frameView.findViewById(R.id.item_song_premium_image);
        resolver.mTitle = (TextView) frameView.findViewById(R.id.item_song_name);
        resolver.mAlbum = (TextView) frameView.findViewById(R.id.item_song_album);
        resolver.mBtnSubscribe = (TextView) frameView.findViewById(R.id.item_song_btn_subscribe);
        resolver.mProgress = (ProgressBar) frameView.findViewById(R.id.item_song_progress);
        resolver.mContainer = (LinearLayout) frameView.findViewById(R.id.item_song_container);
    }

    @Override
    protected void bindLongClick(ItemSong resolver, FrameView frameView) {

    }

    @Override
    protected void bindViewPosition(ItemSong resolver, int position) {

    }

    @Override
    protected void bindSwipeView(FrameView frameView) {

    }

    @Override
    protected void bindSwipeHead(ItemSong resolver) {

    }

    @Override
    protected void bindSwipeIn(ItemSong resolver) {

    }

    @Override
    protected void bindSwipeOut(ItemSong resolver) {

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
    protected void unbind() {
        ItemSong resolver = getResolver();
        boolean isNullable = isNullable();
        // With no resolver or with isNullable() false, the method leaves every field as it is.
        if (resolver != null && isNullable) {
            resolver.mImage = null;
            resolver.mPremiumImage = null;
            resolver.mTitle = null;
            resolver.mAlbum = null;
            resolver.mBtnSubscribe = null;
            resolver.mProgress = null;
            resolver.mContainer = null;
            resolver.mDisplayImageOptions = null;

            // The resolver is cleared after its fields, since the fields are reached through it;
            // later calls then skip the block.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindClick(final ItemSong resolver, FrameView frameView) {
        // The anonymous listeners hold the final resolver parameter, not getResolver(), so they
        // keep working on that ItemSong after unbind.
        frameView.findViewById(R.id.item_song_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });

        frameView.findViewById(R.id.item_song_btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClickOnSubscribe();
            }
        });
    }
}
