/*
 * Binds an ItemPost to the item_wall_post layout as an expandable parent row. The view lookup and
 * the three tap handlers match the other ItemPost binders: bindViews stores the child views in the
 * ItemPost, bindClick routes taps to its handlers, and resolveView fills the views through
 * onResolved. Two things differ: bindToggle makes a tap on the row itself flip it between expanded
 * and collapsed, and unbind clears nothing.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemPost$ExpandableViewBinder extends ExpandableViewBinder<ItemPost, View> {

    public ItemPost$ExpandableViewBinder(ItemPost resolver) {
        super(resolver, R.layout.item_wall_post, true, false, false);
    }

    @Override
    protected void resolveView(ItemPost resolver) {
        // onResolved reads the fields that bindViews sets, so the row must be bound before it
        // resolves.
        resolver.onResolved();
    }

    @Override
    protected void recycleView() {
        final ItemPost resolver = this.getResolver();
    }

    /**
     * Kept empty, so the ItemPost's view fields and image options stay set after this binder lets
     * go.
     */
    @Override
    @Deprecated
    protected void unbind() {

    }

    @Override
    protected void bindViews(ItemPost resolver, View resolverView) {
        resolver.mImage = (ImageView) resolverView.findViewById(R.id.item_post_image);
        resolver.mProgress = (ProgressBar) resolverView.findViewById(R.id.item_post_progress);
        resolver.mUserName = (TextView) resolverView.findViewById(R.id.item_post_user_name);
        resolver.mUserImage = (ImageView) resolverView.findViewById(R.id.item_post_user_picture);
        resolver.mDate = (TextView) resolverView.findViewById(R.id.item_post_date);
        // A RelativeLayout cast; if the layout's container becomes another ViewGroup type, this
        // line throws ClassCastException.
        resolver.mImageContainer =
                (RelativeLayout) resolverView.findViewById(R.id.item_post_image_container);
        resolver.mMessage = (TextView) resolverView.findViewById(R.id.item_post_message);
        resolver.mLikes = (TextView) resolverView.findViewById(R.id.item_post_likes);
        resolver.mBtnLikeIcon = (ImageView) resolverView.findViewById(R.id.item_post_btn_like_icon);
    }

    @Override
    protected void bindClick(final ItemPost resolver, View resolverView) {
        // These buttons inside the row take their own taps, so pressing more, the image or like
        // runs the ItemPost handler instead of the row's expand toggle.
        resolverView.findViewById(R.id.item_post_more).setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          resolver.onClick();
                                                                      }
                                                                  }
        );
        resolverView.findViewById(R.id.item_post_image).setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           resolver.onClickOnImage();
                                                                       }
                                                                  }
        );
        resolverView.findViewById(R.id.item_post_btn_like).setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          resolver.onClickOnLike();
                                                                      }
                                                                  }
        );
    }

    @Override
    protected void bindLongClick(final ItemPost resolver, View resolverView) {

    }

    @Override
    protected void bindViewPosition(final ItemPost resolver, int position) {

    }

    @Override
    @Deprecated
    protected void bindAnimation(final int duration, final int direction, View resolverView) {

    }

    /**
     * Empty: expanding or collapsing leaves the post's views as they were.
     */
    @Override
    protected void bindExpand(ItemPost resolver) {

    }

    @Override
    protected void bindCollapse(ItemPost resolver) {

    }

    @Override
    protected void bindToggle(ItemPost resolver, View resolverView) {
        // Replaces any click listener on the row's root view; each tap reads isExpanded() at that
        // moment, so two quick taps expand and then collapse again.
        resolverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void bindChildPosition(int position) {

    }

    @Override
    protected void bindParentPosition(int position) {

    }
}
