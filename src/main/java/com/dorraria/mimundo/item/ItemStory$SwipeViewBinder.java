/*
 * Binds a story card in a swipe stack that does not report direction. It stores the item_story
 * views in the ItemStory's fields and routes the show-more and subscribe taps to the story. It
 * then lets the story fill the views on resolve. Swipe in, out, cancel and head callbacks are
 * empty. unbind clears the fields that bindViews filled.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;

public class ItemStory$SwipeViewBinder
  extends SwipeViewBinder<ItemStory, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

  public ItemStory$SwipeViewBinder(ItemStory story) {
    super(story, com.dorraria.mimundo.R.layout.item_story, true);
  }

  /**
   * Each closure keeps the story it was given, so it does not depend on the resolver that unbind
   * later sets to null.
   */
  protected void bindClick(final ItemStory resolver, SwipePlaceHolderView.FrameView frameView) {
    frameView.findViewById(com.dorraria.mimundo.R.id.item_story_show_more).setOnClickListener(new View.OnClickListener() {
       public void onClick(View view) {
          resolver.onClick();
       }
    });
    frameView.findViewById(com.dorraria.mimundo.R.id.item_story_btn_subscribe).setOnClickListener(new View.OnClickListener() {
       public void onClick(View view) {
          resolver.onClickOnSubscribe();
       }
    });
  }

  protected void bindLongClick(ItemStory story, SwipePlaceHolderView.FrameView frameView) {
  }

  protected void bindSwipeCancelState() {
  }

  protected void bindSwipeHead(ItemStory story) {
  }

  protected void bindSwipeIn(ItemStory story) {
  }

  protected void bindSwipeInState() {
  }

  protected void bindSwipeOut(ItemStory story) {
  }

  protected void bindSwipeOutState() {
  }

  protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
  }

  protected void bindViewPosition(ItemStory story, int position) {
  }

  /**
   * The casts must match the widget types in item_story, or binding throws ClassCastException.
   */
  protected void bindViews(ItemStory story, SwipePlaceHolderView.FrameView frameView) {
    story.mImage = ((ImageView)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_image));
    story.mTitle = ((TextView)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_title));
    story.mContent = ((TextView)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_description));
    story.mDate = ((TextView)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_date));
    story.mContentPremium = ((TextView)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_content_premium));
    story.mPremiumOverlay = ((LinearLayout)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_premium_overlay));
    story.mBtnSubscribe = ((TextView)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_btn_subscribe));
    story.mProgress = ((ProgressBar)frameView.findViewById(com.dorraria.mimundo.R.id.item_story_progress));
  }

  protected void recycleView() {
    ItemStory resolver = getResolver();
  }

  /**
   * This runs after bindViews has filled the fields that onResolved reads.
   */
  protected void resolveView(ItemStory story) {
    story.onResolved();
  }

  protected void unbind() {
    ItemStory resolver = getResolver();
    boolean nullable = isNullable();
    // Clearing needs both a live resolver and nullable set. After setResolver(null), a repeated
    // unbind finds no resolver and skips this block.
    if ((resolver != null) && (nullable)) {
      resolver.mImage = null;
      resolver.mTitle = null;
      resolver.mContent = null;
      resolver.mDate = null;
      resolver.mContentPremium = null;
      resolver.mPremiumOverlay = null;
      resolver.mBtnSubscribe = null;
      resolver.mProgress = null;
      resolver.mDisplayImageOptions = null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }
}
