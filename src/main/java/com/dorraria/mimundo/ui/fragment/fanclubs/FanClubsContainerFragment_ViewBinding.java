/*
 * Finds the pager and the tab layout in the fan clubs container's view by id and stores them in
 * its fields, throwing if either view is missing or has the wrong type. unbind clears both fields
 * and rejects a second call.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.google.android.material.tabs.TabLayout;

public class FanClubsContainerFragment_ViewBinding implements Unbinder {
  private FanClubsContainerFragment target;

  public FanClubsContainerFragment_ViewBinding(FanClubsContainerFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FanClubsContainerFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabLayout = null;
  }
}
