/*
 * Binds an ItemFanClub to a plain list row built from the item_fanclub layout, and serves as the
 * base that the load-more binder extends. The library calls bindViews to store the row's child
 * views in the item, bindClick to send subscribe taps to ItemFanClub.onClick, and resolveView to
 * fill the views through onResolved. unbind undoes the binding.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemFanClub$ViewBinder extends ViewBinder<ItemFanClub, View> {
    public ItemFanClub$ViewBinder(ItemFanClub resolver) {
        super(resolver, R.layout.item_fanclub, true);
    }

    @Override
    protected void bindViews(final ItemFanClub resolver, View view) {
        resolver.mImage = (ImageView) view.findViewById(R.id.item_fanclub_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_fanclub_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_fanclub_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_fanclub_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_fanclub_progress);
    }

    @Override
    protected void bindClick(final ItemFanClub resolver, View view) {
        view.findViewById(R.id.item_fanclub_btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolver.onClick();
            }
        });
    }

    @Override
    protected void bindLongClick(ItemFanClub resolver, View view) {

    }

    @Override
    protected void unbind() {
        ItemFanClub resolver = getResolver();
        boolean nullable = isNullable();
        // Clears the item's views and image options only while the item is still attached and
        // isNullable() is true. Detaching the resolver afterwards makes a repeated call skip the
        // block.
        if (resolver != null && nullable) {
            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mPremiumCover = null;

            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;

            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void resolveView(ItemFanClub resolver) {
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemFanClub resolver = getResolver();
    }

    @Override
    protected void bindViewPosition(ItemFanClub itemFanClub, int i) {

    }
}
