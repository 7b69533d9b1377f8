/*
 * Binds an ItemAlbum to a card built from the item_album layout in a directional swipe stack.
 * bindViews stores the layout's image, title, subscribe button, premium cover and progress bar in
 * the item's package-private fields. resolveView then calls onResolved, which reads those fields
 * to fill the card, and bindClick sends taps on the card and on its subscribe button to the item.
 * All swipe, touch and position hooks are empty, so swiping leaves the album untouched, and unbind
 * clears the item's fields and detaches it.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemAlbum$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemAlbum, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public ItemAlbum$DirectionalViewBinder(ItemAlbum itemAlbum) {
        super(itemAlbum, R.layout.item_album, true);
    }

    @Override
    protected void resolveView(ItemAlbum resolver) {
        // onResolved dereferences every view field, so it relies on bindViews having filled them
        // from this layout.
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
        // A tap on the card goes to onClick, which does nothing for a premium album while the user
        // is not premium; the subscribe button calls onClickOnSubscribe in every case.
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

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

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
    protected void bindSwipeInDirectional(SwipeDirection direction) {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection direction) {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection direction) {

    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xMove, float yMove) {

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
    protected void bindViews(ItemAlbum resolver, SwipePlaceHolderView.FrameView view) {
        // Each cast must match the widget type in item_album; an id missing from the layout yields
        // null here, and onResolved then fails.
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
        // References are dropped only when a resolver is attached and isNullable() is true;
        // otherwise the item keeps its views.
        if(resolver != null && nullable){

            resolver.mImage = null;
            resolver.mTitle = null;
            resolver.mBtnSubscribe = null;
            resolver.mPremiumCover = null;
            resolver.mProgress = null;
            resolver.mDisplayImageOptions = null;

            // Once the resolver is detached, a repeated unbind finds no resolver and skips this
            // block.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

}
