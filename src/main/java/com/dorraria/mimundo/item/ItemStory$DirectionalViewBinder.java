/*
 * Binds a story card inside a direction-aware swipe stack. bindViews looks up the item_story views
 * and stores them in the ItemStory's package-private fields, bindClick sends the show-more and
 * subscribe taps to the story, and resolveView lets the story fill those views. Every swipe, touch
 * and position callback is empty, so swiping never changes the story. unbind clears the same
 * fields that bindViews set.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public class ItemStory$DirectionalViewBinder
  extends SwipeDirectionalViewBinder<ItemStory, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

  public ItemStory$DirectionalViewBinder(ItemStory story) {
    super(story, com.dorraria.mimundo.R.layout.item_story, true);
  }

  /**
   * The listeners capture the story passed in, not the binder's current resolver, so a tap still
   * reaches that story after unbind has cleared the resolver.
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

  /**
   * Directions and raw touch coordinates are ignored, so nothing on the card reacts to which way
   * it is dragged.
   */
  protected void bindSwipeInDirectional(SwipeDirection direction) {
  }

  protected void bindSwipeInState() {
  }

  protected void bindSwipeOut(ItemStory story) {
  }

  protected void bindSwipeOutDirectional(SwipeDirection direction) {
  }

  protected void bindSwipeOutState() {
  }

  protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
  }

  protected void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
  }

  protected void bindSwipingDirection(SwipeDirection direction) {
  }

  protected void bindViewPosition(ItemStory story, int position) {
  }

  /**
   * Each id must exist in item_story with the cast type, or the cast throws ClassCastException.
   * onResolved dereferences every one of these fields, so they must be set before it runs.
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

  protected void resolveView(ItemStory story) {
    story.onResolved();
  }

  protected void unbind() {
    ItemStory resolver = getResolver();
    boolean nullable = isNullable();
    // setResolver(null) below makes the resolver null, so a second unbind call does nothing. A
    // binder whose isNullable returns false never clears the story's fields.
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
