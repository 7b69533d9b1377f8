/*
 * Adds the drawer, sliding panel and two container views of MainActivity to the base toolbar
 * binding. The constructor lets the base bind its fields first; unbind clears this class's fields
 * and then calls the base unbind.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw with the quoted field name if the layout lacks the id or the view has
    // another type, so a layout mismatch fails at bind time.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlidingPanel = Utils.findRequiredViewAsType(source, R.id.main_sliding_panel, "field 'mSlidingPanel'", SlidingUpPanelLayout.class);
    target.playerContainer = Utils.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.radioContainer = Utils.findRequiredView(source, R.id.radio_container, "field 'radioContainer'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mSlidingPanel = null;
    target.playerContainer = null;
    target.radioContainer = null;

    // Runs last so the base clears its own fields after this class's; a repeated unbind has
    // already thrown at the null check above.
    super.unbind();
  }
}
