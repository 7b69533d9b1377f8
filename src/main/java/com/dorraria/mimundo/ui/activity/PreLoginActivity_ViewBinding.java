/*
 * Looks up the sliding panel, video view, root container and background image of PreLoginActivity
 * by id and stores them in its fields. unbind clears those fields and then the base bindings.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class PreLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreLoginActivity target;

  public PreLoginActivity_ViewBinding(PreLoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PreLoginActivity_ViewBinding(PreLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the view is missing or, for typed lookups, of another
    // type; the quoted text names the field in that error.
    target.mSlidingPanel = Utils.findRequiredViewAsType(source, R.id.login_sliding_up_panel, "field 'mSlidingPanel'", SlidingUpPanelLayout.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.prelogin_video, "field 'mVideo'", ScalableVideoView.class);
    // Only a plain View is needed here, so no type check is made.
    target.mRootContainer = Utils.findRequiredView(source, R.id.prelogin_root_container, "field 'mRootContainer'");
    target.mFixedBackground = Utils.findRequiredViewAsType(source, R.id.login_background, "field 'mFixedBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreLoginActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingPanel = null;
    target.mVideo = null;
    target.mRootContainer = null;
    target.mFixedBackground = null;

    super.unbind();
  }
}
