/*
 * Binds an ItemVideo to a plain list row inflated from item_video. bindViews stores the row's
 * child views into ItemVideo, bindClick wires row and subscribe taps back to it, and resolveView
 * calls onResolved to populate them, which depends on bindViews having set the fields first. The
 * load-more binder extends this class and inherits all of it.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemVideo$ViewBinder extends ViewBinder<ItemVideo, View> {

    public ItemVideo$ViewBinder(ItemVideo resolver) {
        super(resolver, R.layout.item_video, true);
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
    protected void bindViewPosition(ItemVideo resolver, int position) {

    }

    @Override
    protected void bindViews(ItemVideo resolver, View view) {
        // The fields are overwritten on each call, so the ItemVideo refers to whichever row was
        // bound last.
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
        // The resolver is captured as final, so the listeners keep calling this ItemVideo even
        // after unbind detaches it from the binder.
        view.findViewById(R.id.item_video_root_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClick();
            }
        });
        view.findViewById(R.id.item_video_btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resolver.onClickOnSubscribe();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemVideo resolver, View view) {

    }

    @Override
    protected void unbind() {
        // Nothing is cleared when isNullable() is false or no resolver is attached; after a
        // clearing call getResolver() is null and repeat calls do nothing.
        ItemVideo resolver = getResolver();
        boolean isNullable = isNullable();
        if (resolver != null && isNullable) {
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mPremiumCover = null;
            resolver.mDuration = null;
            resolver.mProgress = null;
            resolver.mBtnPlay = null;
            resolver.mDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

}
