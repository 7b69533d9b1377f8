/*
 * Binds a story inside an expandable list. It uses the same item_story lookup as the other
 * binders, and the same show-more and subscribe wiring and resolve step. It adds a root click that
 * switches the item between expanded and collapsed. Expand, collapse, position and unbind hooks
 * are empty, so expanding changes nothing inside the card.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class ItemStory$ExpandableViewBinder extends ExpandableViewBinder<ItemStory, View> {

    public ItemStory$ExpandableViewBinder(ItemStory itemStory) {
        super(itemStory, R.layout.item_story, true, false, false);
    }

    @Deprecated
    protected void bindAnimation(int deviceWidth, int deviceHeight, View view) {
    }

    protected void bindChildPosition(int position) {
    }

    /**
     * The child buttons have their own listeners, so a tap on show-more or subscribe goes to the
     * story. A tap anywhere else on the card goes to the toggle set in bindToggle.
     */
    protected void bindClick(final ItemStory resolver, View view) {
      view.findViewById(R.id.item_story_show_more).setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            resolver.onClick();
         }
      });
      view.findViewById(R.id.item_story_btn_subscribe).setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            resolver.onClickOnSubscribe();
         }
      });
    }

    protected void bindCollapse(ItemStory itemStory) {
    }

    protected void bindExpand(ItemStory itemStory) {
    }

    protected void bindLongClick(ItemStory itemStory, View view) {
    }

    protected void bindParentPosition(int position) {
    }

    /**
     * isExpanded decides the direction: an expanded item collapses and returns early, and a
     * collapsed item expands.
     */
    protected void bindToggle(final ItemStory itemStory, final View view1) {
      view1.setOnClickListener(new View.OnClickListener() {
         public void onClick(View clickedView) {
            if (ItemStory$ExpandableViewBinder.this.isExpanded()) {
               ItemStory$ExpandableViewBinder.this.collapse();
               return;
            }
            ItemStory$ExpandableViewBinder.this.expand();
         }
      });
    }

    protected void bindViewPosition(ItemStory itemStory, int position) {
    }

    /**
     * These fields must all be set before resolveView, because onResolved uses each of them
     * without a null check.
     */
    protected void bindViews(ItemStory itemStory, View parent) {
        itemStory.mImage = (ImageView) parent.findViewById(R.id.item_story_image);
        itemStory.mTitle = (TextView) parent.findViewById(R.id.item_story_title);
        itemStory.mContent = (TextView) parent.findViewById(R.id.item_story_description);
        itemStory.mDate = (TextView) parent.findViewById(R.id.item_story_date);
        itemStory.mContentPremium = (TextView) parent.findViewById(R.id.item_story_content_premium);
        itemStory.mPremiumOverlay = (LinearLayout) parent.findViewById(R.id.item_story_premium_overlay);
        itemStory.mBtnSubscribe = (TextView) parent.findViewById(R.id.item_story_btn_subscribe);
        itemStory.mProgress = (ProgressBar) parent.findViewById(R.id.item_story_progress);
    }

    protected void recycleView() {
        ItemStory resolver = getResolver();
    }

    protected void resolveView(ItemStory itemStory) {
        itemStory.onResolved();
    }

    @Deprecated
    protected void unbind() {
    }
}
