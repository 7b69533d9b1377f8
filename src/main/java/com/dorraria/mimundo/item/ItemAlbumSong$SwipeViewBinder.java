/*
 * Binds an ItemAlbumSong to the item_album_song layout as a card in the placeholder library's
 * swipe stack. bindViews stores six child views on the item's package-visible fields, and
 * bindClick routes three taps to the item's handlers. resolveView asks the item to fill the stored
 * views, and unbind clears those fields and detaches the item. onResolved dereferences the fields
 * without null checks, so it needs bindViews to have run first. The swipe-state callbacks have
 * empty bodies and leave the item untouched.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemAlbumSong$SwipeViewBinder extends SwipeViewBinder<ItemAlbumSong, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemAlbumSong$SwipeViewBinder(ItemAlbumSong resolver) {
        // bindViews and bindClick look up ids in this layout. A missing id yields null, which
        // later makes onResolved or setOnClickListener throw NullPointerException.
        super(resolver, R.layout.item_album_song, true);
    }

    @Override
    protected void resolveView(ItemAlbumSong resolver) {
        // The item fills its views from the fields set in bindViews.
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
    protected void bindSwipeCancelState() {
    }

     @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeHead(ItemAlbumSong resolver) {
    }

    @Override
    protected void bindSwipeOut(ItemAlbumSong resolver) {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void unbind() {
        ItemAlbumSong resolver = getResolver();
        boolean nullable = isNullable();
        // Clearing happens only for a nullable binder that still holds an item. A repeated unbind
        // after setResolver(null) therefore does nothing.
        if (resolver != null && nullable) {

            // Once these are null, onResolved would throw until bindViews runs again.
            resolver.mTitle = null;
            resolver.mDuration = null;
            resolver.mBtnSubscribe = null;
            resolver.mContainer = null;
            resolver.downloadIcon = null;
            resolver.progress = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindSwipeIn(ItemAlbumSong resolver) {
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView animationView) {
    }

    @Override
    protected void bindViews(ItemAlbumSong resolver, SwipePlaceHolderView.FrameView animationView) {
        // The casts must agree with the widget types in item_album_song, or binding throws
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
        // The listeners capture the resolver argument rather than reading getResolver at click
        // time. A card clicked after unbind still reaches the same item.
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
