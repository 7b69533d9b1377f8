/*
 * Plain list binder for a story. bindViews copies the item_story widgets into the story's fields,
 * and resolveView then has the story fill them. The two button listeners forward taps to the
 * story. unbind clears the fields again when the binder is nullable.
 */
package com.dorraria.mimundo.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.ViewBinder;

public class ItemStory$ViewBinder
  extends ViewBinder<ItemStory, View> {

  public ItemStory$ViewBinder(ItemStory story) {
    super(story, R.layout.item_story, true);
  }

  /**
   * Show-more goes to onClick, which can refuse premium stories. Subscribe goes to
   * onClickOnSubscribe, which has no such check.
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

  protected void bindLongClick(ItemStory story, View view) {
  }

  protected void bindViewPosition(ItemStory story, int position) {
  }

  /**
   * Every field onResolved touches is assigned here, so this must run before resolveView.
   */
  protected void bindViews(ItemStory story, View view) {
    story.mImage = ((ImageView)view.findViewById(R.id.item_story_image));
    story.mTitle = ((TextView)view.findViewById(R.id.item_story_title));
    story.mContent = ((TextView)view.findViewById(R.id.item_story_description));
    story.mDate = ((TextView)view.findViewById(R.id.item_story_date));
    story.mContentPremium = ((TextView)view.findViewById(R.id.item_story_content_premium));
    story.mPremiumOverlay = ((LinearLayout)view.findViewById(R.id.item_story_premium_overlay));
    story.mBtnSubscribe = ((TextView)view.findViewById(R.id.item_story_btn_subscribe));
    story.mProgress = ((ProgressBar)view.findViewById(R.id.item_story_progress));
  }

  protected void recycleView() {
    ItemStory resolver = getResolver();
  }

  protected void resolveView(ItemStory story) {
    story.onResolved();
  }

  /**
   * Runs only with a non-null resolver and isNullable true. Once it has run, the resolver is null,
   * so a later call skips the clearing.
   */
  protected void unbind() {
    ItemStory resolver = getResolver();
    boolean nullable = isNullable();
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
