/*
 * Binds an ItemAlbumSong to the item_album_song layout as a plain list row, and serves as the base
 * of the load-more binder. bindViews stores six child views on the item, bindClick wires three tap
 * targets to its handlers, and resolveView lets the item fill the views. unbind clears the fields
 * and detaches the item when the binder is nullable. onResolved needs bindViews to have set every
 * field first.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemAlbumSong$ViewBinder extends ViewBinder<ItemAlbumSong, android.view.View> {

    public ItemAlbumSong$ViewBinder(ItemAlbumSong resolver) {
        // The ids that bindViews and bindClick look up must all exist in this layout. A missing
        // one gives null, and the click wiring or onResolved then throws NullPointerException.
        super(resolver, R.layout.item_album_song, true);
    }

    @Override
    protected void resolveView(ItemAlbumSong resolver) {
        // This fills the views from the fields assigned in bindViews.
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
    protected void unbind() {
        ItemAlbumSong resolver = getResolver();
        boolean nullable = isNullable();
        // With a null resolver or a non-nullable binder, nothing is cleared. For example, a second
        // unbind sees the resolver already set to null and skips the block.
        if (resolver != null && nullable) {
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
    protected void bindViews(ItemAlbumSong resolver, android.view.View animationView) {
        // Each cast must match the layout's widget type or ClassCastException is thrown.
        resolver.mTitle = (TextView) animationView.findViewById(R.id.item_song_name);
        resolver.mDuration = (TextView) animationView.findViewById(R.id.item_song_duration);
        resolver.mBtnSubscribe = (TextView) animationView.findViewById(R.id.item_song_btn_subscribe);
        resolver.mContainer = (LinearLayout) animationView.findViewById(R.id.item_song_container);
        resolver.downloadIcon = (ImageView) animationView.findViewById(R.id.item_song_download_status_icon);
        resolver.progress = (ProgressBar) animationView.findViewById(R.id.item_song_download_progress);
    }

    @Override
    protected void bindClick(final ItemAlbumSong resolver, android.view.View animationView) {
        // The listeners capture the resolver argument, so they keep calling that item even after
        // unbind detaches it from the binder.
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
    protected void bindLongClick(final ItemAlbumSong resolver, android.view.View animationView) {
    }
}
