/*
 * Binds an ItemAlbum to the item_album layout as an expandable row. View lookup, content filling
 * through onResolved and the two tap routes work as in the other album binders. In addition,
 * bindToggle lets a tap on the whole row expand or collapse it. The expand, collapse, position and
 * animation hooks are empty, and unbind here clears nothing, so the item keeps its view
 * references.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemAlbum$ExpandableViewBinder extends ExpandableViewBinder<ItemAlbum, View> {

    public ItemAlbum$ExpandableViewBinder(ItemAlbum itemAlbum) {
        super(itemAlbum, R.layout.item_album, true, false, false);
    }

    @Override
    protected void resolveView(ItemAlbum resolver) {
        // Requires bindViews to have stored the views, since onResolved uses each of them.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemAlbum resolver = getResolver();
    }

    @Override
    protected void bindViewPosition(ItemAlbum resolver, int position) {

    }

    @Override
    protected void bindClick(final ItemAlbum resolver, View view) {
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
    protected void bindToggle(ItemAlbum resolver, View view) {
        // The state is read at tap time: an expanded row collapses, and a collapsed one expands.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isExpanded()){
                    collapse();
                }else{
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindViews(ItemAlbum resolver, View view) {
        // Same lookups as the other album binders; a missing id leaves the field null, and
        // onResolved then fails.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_album_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_album_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_album_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_album_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_album_progress);
    }

    @Override
    @Deprecated
    protected void bindAnimation(int measuredHeight, int height, View view) {

    }

    @Override
    protected void bindExpand(ItemAlbum resolver) {

    }

    @Override
    protected void bindCollapse(ItemAlbum resolver) {

    }

    @Override
    protected void bindParentPosition(int position) {

    }

    @Override
    protected void bindChildPosition(int position) {

    }

    /**
     * Unlike the plain and swipe binders, nothing is cleared here.
     */
    @Override
    @Deprecated
    protected void unbind() {

    }
}
