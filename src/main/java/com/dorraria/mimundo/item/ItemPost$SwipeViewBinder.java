/*
 * Binds an ItemPost to the item_wall_post layout as a card in a swipe stack without direction
 * reporting. The ItemPost acts as both data holder and view holder. bindViews writes nine found
 * views into its fields, bindClick points three controls at its handlers, and resolveView asks it
 * to populate them. When isNullable() allows, unbind nulls those fields and detaches the ItemPost.
 * Every swipe state and in/out hook is empty, so accepting or rejecting a card has no effect on
 * the post.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemPost$SwipeViewBinder extends
        SwipeViewBinder<ItemPost,
                SwipePlaceHolderView.FrameView,
                SwipePlaceHolderView.SwipeOption,
                SwipeDecor> {

    public ItemPost$SwipeViewBinder(ItemPost resolver) {
        super(resolver, R.layout.item_wall_post, true);
    }

    @Override
    protected void resolveView(ItemPost resolver) {
        // Runs on bound views; a null post leaves the card's views untouched.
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
        // Skipped entirely when isNullable() is false, in which case the ItemPost keeps its view
        // references after unbinding.
        if (resolver != null && nullable) {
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
            // With the resolver dropped, a later unbind sees null and returns without touching
            // anything.
            setResolver(null);
            setAnimationResolver(null);
        }
    }

    @Override
    protected void bindViews(ItemPost resolver, SwipePlaceHolderView.FrameView resolverView) {
        // findViewById searches the whole card, so these ids must be unique within item_wall_post;
        // a missing id stores null, and a wrong widget type fails the cast here.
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
        // The three listeners capture the final resolver; each tap calls straight into ItemPost,
        // where the more and image handlers skip a null callback.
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
    protected void bindSwipeInState() {

    }

    @Override
    protected void bindSwipeOutState() {

    }

    @Override
    protected void bindSwipeCancelState() {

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
