/*
 * Binds an ItemAlbumSong to the item_album_song layout as an entry in an expandable list.
 * bindViews stores six child views on the item, and bindClick forwards taps on the download icon,
 * row container and subscribe label to the item's handlers. resolveView then lets the item fill
 * the stored views. bindToggle adds a listener on the root view that flips between expand and
 * collapse using the library's expanded state. The unbind body is empty, so here the item's view
 * fields keep their references.
 */
package com.dorraria.mimundo.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemAlbumSong$ExpandableViewBinder extends ExpandableViewBinder<ItemAlbumSong, android.view.View> {


    public ItemAlbumSong$ExpandableViewBinder(ItemAlbumSong resolver) {
        super(resolver, R.layout.item_album_song, true, false, false);
    }

    @Override
    @Deprecated
    protected void bindAnimation(int toYDelta, int fromYDelta, android.view.View animationView) {
    }

    @Override
    protected void resolveView(ItemAlbumSong resolver) {
        // onResolved dereferences all six fields without checks, so bindViews must already have
        // filled them.
        resolver.onResolved();
    }

    @Override
    protected void bindViewPosition(ItemAlbumSong resolver, int position) {
    }

    @Override
    protected void bindChildPosition(int position) {
    }

    @Override
    protected void recycleView() {
        ItemAlbumSong resolver = getResolver();
    }

    @Override
    protected void bindParentPosition(int position) {
    }

    @Override
    protected void bindExpand(ItemAlbumSong resolver) {
    }


    @Override
    protected void bindCollapse(ItemAlbumSong resolver) {
    }


    @Override
    @Deprecated
    protected void unbind() {
    }

    @Override
    protected void bindViews(ItemAlbumSong resolver, android.view.View rootView) {
        // The casts must match the widget types in the layout, otherwise binding throws
        // ClassCastException.
        resolver.mTitle = (TextView) rootView.findViewById(R.id.item_song_name);
                resolver.mDuration = (TextView) rootView.findViewById(R.id.item_song_duration);
                resolver.mBtnSubscribe = (TextView) rootView.findViewById(R.id.item_song_btn_subscribe);
                resolver.mContainer = (LinearLayout) rootView.findViewById(R.id.item_song_container);
                resolver.downloadIcon = (ImageView) rootView.findViewById(R.id.item_song_download_status_icon);
                resolver.progress = (ProgressBar) rootView.findViewById(R.id.item_song_download_progress);
    }

    @Override
    protected void bindClick(final ItemAlbumSong resolver, android.view.View view) {
        // Each listener captures the resolver argument, so it keeps calling that item for as long
        // as the view holds the listener.
        view.findViewById(R.id.item_song_download_status_icon).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClickOnDownload();
            }
        });

        view.findViewById(R.id.item_song_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClick();
            }
        });

        view.findViewById(R.id.item_song_btn_subscribe).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.onClickOnSubscribe();
            }
        });
    }

    @Override
    protected void bindLongClick(final ItemAlbumSong resolver, android.view.View view) {
    }


    @Override
    protected void bindToggle(final ItemAlbumSong resolver, android.view.View view) {
        // Clicking the item toggles between expanded and collapsed
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The state is read at tap time, so two taps return the entry to where it started:
                // collapsed, then expanded, then collapsed.
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

}
