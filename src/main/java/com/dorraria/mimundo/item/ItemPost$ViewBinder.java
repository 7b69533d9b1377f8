/*
 * Binds an ItemPost to the item_wall_post layout as a plain list row, and serves as the base that
 * ItemPost$LoadMoreViewBinder extends. bindViews fills the ItemPost's view fields, bindClick
 * attaches its three tap handlers, and resolveView lets the ItemPost populate the row from its
 * post. Because onResolved reads those fields, binding must come first, and unbind later reverses
 * it. The ItemPost therefore holds both the post and its row's widgets, shared between this binder
 * and the item itself.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemPost$ViewBinder extends ViewBinder<ItemPost, View> {

    public ItemPost$ViewBinder(ItemPost resolver) {
        super(resolver, R.layout.item_wall_post, true);
    }

    @Override
    protected void resolveView(ItemPost resolver) {
        // The ItemPost does the text, icon and image loading; this binder adds no logic of its
        // own.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        final ItemPost resolver = this.getResolver();
    }

    @Override
    protected void unbind() {
        // getResolver() may already be null after an earlier unbind, and the null check turns that
        // case into a no-op.
        final ItemPost resolver = this.getResolver();
        final boolean nullable = isNullable();
        if (resolver != null && nullable) {
            // Releasing these references stops the ItemPost from keeping a detached row alive; a
            // pending like failure then skips its view updates.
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
    protected void bindViews(ItemPost resolver, View resolverView) {
        // A layout change that retypes one of these views fails at the cast here, while a removed
        // view leaves its field null until onResolved uses it.
        resolver.mImage = (ImageView) resolverView.findViewById(R.id.item_post_image);
        resolver.mProgress = (ProgressBar) resolverView.findViewById(R.id.item_post_progress);
        resolver.mUserName = (TextView) resolverView.findViewById(R.id.item_post_user_name);
        resolver.mUserImage = (ImageView) resolverView.findViewById(R.id.item_post_user_picture);
        resolver.mDate = (TextView) resolverView.findViewById(R.id.item_post_date);
        resolver.mImageContainer =
                (RelativeLayout) resolverView.findViewById(R.id.item_post_image_container);
        resolver.mMessage = (TextView) resolverView.findViewById(R.id.item_post_message);
        resolver.mLikes = (TextView) resolverView.findViewById(R.id.item_post_likes);
        resolver.mBtnLikeIcon = (ImageView) resolverView.findViewById(R.id.item_post_btn_like_icon);
    }

    @Override
    protected void bindClick(final ItemPost resolver, View view) {
        // Each listener holds the ItemPost bound here, and binding again replaces it, so a reused
        // row's taps go to whichever item was bound last.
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
    protected void bindLongClick(ItemPost resolver, View resolverView) {

    }

    @Override
    protected void bindViewPosition(ItemPost resolver, int position) {

    }

}
