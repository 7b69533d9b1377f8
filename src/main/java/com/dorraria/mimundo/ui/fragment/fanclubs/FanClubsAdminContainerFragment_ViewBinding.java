/*
 * Looks up the pager and the tab layout in the admin container's view by id and assigns them to
 * its fields, throwing when either view is absent or has the wrong type. unbind nulls both fields
 * and can run only once for each binding.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.google.android.material.tabs.TabLayout;

public class FanClubsAdminContainerFragment_ViewBinding implements Unbinder {
  private FanClubsAdminContainerFragment target;

  public FanClubsAdminContainerFragment_ViewBinding(FanClubsAdminContainerFragment target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FanClubsAdminContainerFragment target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabLayout = null;
  }
}
