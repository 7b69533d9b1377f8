/*
 * Binds one ItemSong to an expandable list row built from the item_song layout. Child views are
 * looked up into the ItemSong's fields, resolveView has ItemSong fill them, and bindClick forwards
 * taps on the container and subscribe button to ItemSong. bindToggle turns a click on the row view
 * into expand or collapse using the base class's state. unbind takes no action, so the ItemSong
 * keeps its view references after the row is released.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemSong$ExpandableViewBinder extends ExpandableViewBinder<ItemSong, View> {

    public ItemSong$ExpandableViewBinder(ItemSong itemSong) {
        super(itemSong, R.layout.item_song, true, false, false);
    }

    @Override
    protected void recycleView() {
        ItemSong itemSong = getResolver();
    }

    @Override
    protected void resolveView(ItemSong resolver) {
        resolver.onResolved();
    }

    @Override
    protected void bindViews(ItemSong resolver, View view) {
        // onResolved uses all of these fields without null checks, so every id here must exist in
        // the item_song layout.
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
    protected void bindToggle(ItemSong resolver, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read on each click rather than stored, so an expanded row collapses
                // and a collapsed one expands, whatever changed it last.
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindParentPosition(int parentPosition) {

    }

    @Override
    protected void bindChildPosition(int childPosition) {

    }

    @Override
    protected void bindExpand(ItemSong resolver) {

    }

    @Override
    protected void bindCollapse(ItemSong resolver) {

    }

    @Override
    @Deprecated
    protected void bindAnimation(int from, int to, View view) {
    }

    @Override
    @Deprecated
    protected void unbind() {
        //No Action Required
    }

    @Override
    protected void bindClick(final ItemSong resolver, View view) {
        // These listeners sit on child views of the row, apart from the toggle listener that
        // bindToggle sets on the row view itself.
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
