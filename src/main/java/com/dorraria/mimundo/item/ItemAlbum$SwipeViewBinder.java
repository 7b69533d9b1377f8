/*
 * Binds an ItemAlbum to a card from the item_album layout in a swipe stack without direction
 * tracking. bindViews copies the layout's widgets into the item's fields, resolveView fills them
 * through onResolved, and bindClick maps the card tap and the subscribe button to the item's two
 * click handlers. Swipe state and swipe result hooks are all empty, so a swipe has no effect on
 * the album. unbind drops the item's references when the binder is nullable.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemAlbum$SwipeViewBinder extends SwipeViewBinder<ItemAlbum, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public ItemAlbum$SwipeViewBinder(ItemAlbum itemAlbum) {
        super(itemAlbum, R.layout.item_album, true);
    }

    @Override
    protected void resolveView(ItemAlbum resolver) {
        // Must follow bindViews, because onResolved sets text, visibility and colour on the stored
        // views.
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
    protected void bindClick(final ItemAlbum resolver, SwipePlaceHolderView.FrameView view) {
        // The item ignores a card tap on a premium album unless the user is premium, so only the
        // subscribe button reacts on a locked card.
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
    protected void bindLongClick(ItemAlbum resolver, SwipePlaceHolderView.FrameView view) {

    }

    /**
     * Swipe state callbacks are left empty; no per-state look is applied to the card.
     */
    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipeIn(ItemAlbum resolver) {

    }

    @Override
    protected void bindSwipeOut(ItemAlbum resolver) {

    }

    @Override
    protected void bindSwipeHead(ItemAlbum resolver) {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindViews(ItemAlbum resolver, SwipePlaceHolderView.FrameView view) {
        resolver.mImage = (ImageView) view.findViewById(R.id.item_album_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_album_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_album_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_album_premium_image);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_album_progress);
    }

    @Override
    protected void unbind() {
        ItemAlbum resolver = getResolver();
        boolean nullable = isNullable();
        // Nothing is cleared unless a resolver is attached and isNullable() is true.
        if(resolver != null && nullable){

            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mPremiumCover = null;
            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;

            // Detaching last means a second unbind sees no resolver and does nothing.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
