/*
 * Binds an ItemPost to the item_wall_post layout when the post is a card in a swipe stack that
 * reports swipe direction. bindViews finds nine child views by id and stores them in the
 * ItemPost's package-private fields. bindClick wires the more, image and like controls to the
 * ItemPost's handlers. resolveView calls onResolved, which reads those same fields, so the views
 * must be bound before it runs, and unbind nulls them again. All swipe, touch and direction hooks
 * are empty, so swiping the card changes nothing on the ItemPost.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemPost$DirectionalViewBinder extends
        SwipeDirectionalViewBinder<ItemPost,
                SwipePlaceHolderView.FrameView,
                SwipeDirectionalView.SwipeDirectionalOption,
                SwipeDecor> {

    public ItemPost$DirectionalViewBinder(ItemPost resolver) {
        super(resolver, R.layout.item_wall_post, true);
    }

    @Override
    protected void resolveView(ItemPost resolver) {
        // All content filling is left to ItemPost, which writes nothing when its post is null.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        final ItemPost resolver = this.getResolver();
    }

    @Override
    protected void unbind() {
        final ItemPost resolver = this.getResolver();
        final boolean nullable = isNullable();
        // Clears only when a resolver is still attached and isNullable() is true; a second call
        // finds the resolver already null and does nothing.
        if (resolver != null && nullable) {
            // Once the view fields and both image option sets are nulled, the ItemPost no longer
            // holds the card's inflated views; a like request that fails later sees the null views
            // and rolls back only the post.
            resolver.mImage = null;
            resolver.mProgress = null;
            resolver.mUserName = null;
            resolver.mUserImage = null;
            resolver.mDate = null;
            resolver.mImageContainer = null;
            resolver.mMessage = null;
            resolver.mLikes = null;
            resolver.mBtnLikeIcon = null;
            resolver.mDisplayImageOptions = null;
            resolver.mUserDisplayImageOptions = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemPost resolver, SwipePlaceHolderView.FrameView resolverView) {
        // Each cast assumes the layout holds that id with that widget type; a mismatch throws
        // ClassCastException, and an absent id leaves the field null until onResolved dereferences
        // it.
        resolver.mImage = (ImageView) resolverView.findViewById(R.id.item_post_image);
        resolver.mProgress = (ProgressBar) resolverView.findViewById(R.id.item_post_progress);
        resolver.mUserName = (TextView) resolverView.findViewById(R.id.item_post_user_name);
        resolver.mUserImage = (ImageView) resolverView.findViewById(R.id.item_post_user_picture);
        resolver.mDate = (TextView) resolverView.findViewById(R.id.item_post_date);
        resolver.mImageContainer = (RelativeLayout) resolverView.findViewById(R.id.item_post_image_container);
        resolver.mMessage = (TextView) resolverView.findViewById(R.id.item_post_message);
        resolver.mLikes = (TextView) resolverView.findViewById(R.id.item_post_likes);
        resolver.mBtnLikeIcon = (ImageView) resolverView.findViewById(R.id.item_post_btn_like_icon);
    }

    @Override
    protected void bindClick(final ItemPost resolver, SwipePlaceHolderView.FrameView view) {
        // Each listener captures the resolver, so taps reach the ItemPost bound here: more opens
        // the hide/report dialog, image forwards to the image callback, and like runs the
        // optimistic like.
        view.findViewById(R.id.item_post_more).setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          resolver.onClick();
                                                                      }
                                                                  }
        );
        view.findViewById(R.id.item_post_image).setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           resolver.onClickOnImage();
                                                                       }
                                                                   }
        );
        view.findViewById(R.id.item_post_btn_like).setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View v) {
                                                                              resolver.onClickOnLike();
                                                                          }
                                                                      }
        );
    }

    @Override
    protected void bindLongClick(ItemPost resolver, SwipePlaceHolderView.FrameView resolverView) {

    }

    @Override
    protected void bindSwipeTouch(float x, float y, float dx, float dy) {

    }

    @Override
    protected void bindSwipingDirection(SwipeDirection direction) {

    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection direction) {

    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection direction) {

    }

    @Override
    protected void bindSwipeCancelState() {

    }

    @Override
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {

    }

    @Override
    protected void bindSwipeIn(ItemPost resolver) {

    }

    @Override
    protected void bindSwipeOut(ItemPost resolver) {

    }

    @Override
    protected void bindSwipeHead(ItemPost resolver) {

    }

    @Override
    protected void bindViewPosition(ItemPost resolver, int position) {

    }
}
