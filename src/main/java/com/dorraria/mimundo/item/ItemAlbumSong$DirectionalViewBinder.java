/*
 * Connects an ItemAlbumSong to the item_album_song layout for the placeholder library's
 * directional swipe stack. bindViews looks up six child views and stores them on the item's
 * package-visible fields. bindClick routes taps on three of those views to the item's handlers,
 * and resolveView lets the item fill the stored views. unbind later clears the same fields.
 * onResolved reads those fields without null checks, so bindViews must have run before it. The
 * swipe-state callbacks have empty bodies, so none of them touches the item.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemAlbumSong$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemAlbumSong, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {


    public ItemAlbumSong$DirectionalViewBinder(ItemAlbumSong resolver) {
        // The layout given here is the one that bindViews and bindClick search by id. Every id
        // they use must exist in item_album_song, or findViewById returns null and the later
        // setOnClickListener or onResolved calls throw NullPointerException.
        super(resolver, R.layout.item_album_song, true);
    }

    @Override
    protected void resolveView(ItemAlbumSong resolver) {
        // The item fills its own views, reading the fields that bindViews assigned.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemAlbumSong resolver = getResolver();
    }

    @Override
    protected void bindViewPosition(ItemAlbumSong resolver, int position) {
    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    @Override
    protected void bindSwipeCancelState() {
    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeInDirection) {
    }

    @Override
    protected void bindSwipeHead(ItemAlbumSong resolver) {
    }

    @Override
    protected void bindSwipeIn(ItemAlbumSong resolver) {
    }

    @Override
    protected void bindSwipeOut(ItemAlbumSong resolver) {
    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeOutDirection) {
    }

    @Override
    protected void unbind() {
        ItemAlbumSong resolver = getResolver();
        boolean nullable = isNullable();
        // The references are cleared only when the binder is nullable and still holds an item. A
        // second unbind after setResolver(null) finds a null resolver and skips the whole block.
        if (resolver != null && nullable) {

            // After these assignments the item no longer points at its layout, and onResolved
            // would throw until bindViews assigns the fields again.
            resolver.mTitle = null;
            resolver.mDuration = null;
            resolver.mBtnSubscribe = null;
            resolver.mContainer = null;
            resolver.downloadIcon = null;
            resolver.progress = null;
            resolver.mDisplayImageOptions = null;
            // The local copy taken above keeps the field clearing valid even though the binder's
            // own resolver is dropped here.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView animationView) {
    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindViews(ItemAlbumSong resolver, SwipePlaceHolderView.FrameView animationView) {
        // Each cast must match the widget type declared in the layout, or binding throws
        // ClassCastException.
        resolver.mTitle = (TextView) animationView.findViewById(R.id.item_song_name);
        resolver.mDuration = (TextView) animationView.findViewById(R.id.item_song_duration);
        resolver.mBtnSubscribe = (TextView) animationView.findViewById(R.id.item_song_btn_subscribe);
        resolver.mContainer = (LinearLayout) animationView.findViewById(R.id.item_song_container);
        resolver.downloadIcon = (ImageView) animationView.findViewById(R.id.item_song_download_status_icon);
        resolver.progress = (ProgressBar) animationView.findViewById(R.id.item_song_download_progress);
    }

    @Override
    protected void bindClick(final ItemAlbumSong resolver, SwipePlaceHolderView.FrameView animationView) {
        // The anonymous listeners capture the resolver argument, not the binder's current
        // resolver. They keep calling that same item even after unbind sets the binder's resolver
        // to null.
        animationView.findViewById(R.id.item_song_download_status_icon).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClickOnDownload();
            }
        });

        animationView.findViewById(R.id.item_song_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClick();
            }
        });

        animationView.findViewById(R.id.item_song_btn_subscribe).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClickOnSubscribe();
            }
        });
    }

    @Override
    protected void bindLongClick(final ItemAlbumSong resolver, SwipePlaceHolderView.FrameView animationView) {
    }
}
