/*
 * Adapts an ItemVideo to a directional swipe card built from the item_video layout. bindViews
 * copies the layout's child views into the ItemVideo's package-visible fields, bindClick sends
 * taps on the card and on its subscribe button to ItemVideo, and resolveView has ItemVideo fill
 * the views in. onResolved dereferences those fields, so bindViews must have run on the card
 * before resolveView. The swipe, direction and position callbacks leave the item untouched, and
 * unbind releases the ItemVideo's view references when the binder allows it.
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

public class ItemVideo$DirectionalViewBinder extends SwipeDirectionalViewBinder<ItemVideo, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public ItemVideo$DirectionalViewBinder(ItemVideo resolver) {
        super(resolver, R.layout.item_video, true);
    }

    @Override
    protected void resolveView(ItemVideo resolver) {
        // Fills title, duration, premium state and image; with the view fields still null this
        // throws NullPointerException at the first setText.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        ItemVideo resolver = getResolver();
    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipeHead(ItemVideo resolver) {

    }

    /**
     * Movement and completion fractions are ignored, so dragging the card never changes its
     * contents.
     */
    @Override
    protected void bindSwipeTouch(float xMovement, float yMovement, float fractionCompleteX, float fractionCompleteY) {

    }

    @Override
    protected void bindSwipeIn(ItemVideo resolver) {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeOut(ItemVideo resolver) {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {

    }

    @Override
    protected void bindViewPosition(ItemVideo resolver, int position) {

    }

    @Override
    protected void bindViews(ItemVideo resolver, SwipePlaceHolderView.FrameView view) {
        // Each lookup returns null if the id is missing from the view, and the cast throws
        // ClassCastException if the widget type differs from the field's type.
        resolver.mImage = (ImageView) view.findViewById(R.id.item_video_image);
        resolver.mTitle = (TextView) view.findViewById(R.id.item_video_title);
        resolver.mBtnSubscribe = (TextView) view.findViewById(R.id.item_video_btn_subscribe);
        resolver.mPremiumCover = (ImageView) view.findViewById(R.id.item_video_premium_image);
        resolver.mDuration = (TextView) view.findViewById(R.id.item_video_duration);
        resolver.mProgress = (ProgressBar) view.findViewById(R.id.item_video_progress);
        resolver.mBtnPlay = (ImageView) view.findViewById(R.id.item_video_btn_play);
    }

    @Override
    protected void bindClick(final ItemVideo resolver, SwipePlaceHolderView.FrameView view) {
        // Both listeners capture the resolver argument rather than calling getResolver(), so they
        // still reach that ItemVideo after unbind clears the binder's reference.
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
    protected void bindLongClick(ItemVideo resolver, SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void unbind() {
        // Runs only when a resolver is attached and isNullable() is true; afterwards getResolver()
        // returns null, so a second call does nothing. Once cleared, the ItemVideo must go through
        // bindViews again before onResolved can run.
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
