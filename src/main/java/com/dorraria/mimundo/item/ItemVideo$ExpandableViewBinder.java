/*
 * Adapts an ItemVideo to an expandable list entry using the item_video layout. bindViews stores
 * the layout's child views in the ItemVideo, bindClick routes card and subscribe taps to it,
 * bindToggle flips the expanded state on tap, and resolveView has ItemVideo populate the views
 * once bindViews has run. Collapse, expand, position and unbind hooks do nothing, so the ItemVideo
 * keeps its view references here.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemVideo$ExpandableViewBinder extends ExpandableViewBinder<ItemVideo, View>{

    public ItemVideo$ExpandableViewBinder(ItemVideo itemAlbum) {
        super(itemAlbum, R.layout.item_video, true, false, false);
    }

    @Override
    protected void resolveView(ItemVideo resolver) {
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemVideo resolver = getResolver();
    }

    @Override
    @Deprecated
    protected void bindAnimation(int viewType, int viewId, View view) {
    }

    @Override
    protected void bindToggle(ItemVideo resolver, View view) {
        // Each tap reads isExpanded() and calls the opposite operation. A View keeps only one
        // OnClickListener, so if this view is item_video_root_container, whichever of bindToggle
        // or bindClick sets its listener last is the one that fires.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindChildPosition(int childPosition) {
    }

    @Override
    protected void bindParentPosition(int parentPosition) {
    }

    @Override
    protected void bindCollapse(ItemVideo resolver) {
    }

    @Override
    protected void bindExpand(ItemVideo resolver) {
    }

    @Override
    protected void bindViews(ItemVideo resolver, View view) {
        // Views are found under the view passed in; a missing id leaves the matching ItemVideo
        // field null, and onResolved would then fail on it.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_video_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_video_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_video_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_video_premium_image);
        resolver.mDuration = (TextView) view.findViewById(R.id.item_video_duration);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_video_progress);
        resolver.mBtnPlay = (ImageView) view.findViewById(R.id.item_video_btn_play);
    }

    @Override
    protected void bindClick(final ItemVideo resolver, View view) {
        view.findViewById(R.id.item_video_root_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClick();
            }
        });
        view.findViewById(R.id.item_video_btn_subscribe).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                resolver.onClickOnSubscribe();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemVideo itemAlbumView, View view) {
    }

    @Override
    protected void bindViewPosition(ItemVideo resolver, int position) {
    }

    @Override
    @Deprecated
    protected void unbind() {
    }
}
