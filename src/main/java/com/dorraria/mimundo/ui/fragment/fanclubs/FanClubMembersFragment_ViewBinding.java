/*
 * Binds FanClubMembersFragment's three view fields: the constructor finds the list, refresh layout
 * and empty view in the inflated view, failing if one is missing, and unbind sets them back to
 * null.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class FanClubMembersFragment_ViewBinding implements Unbinder {
  private FanClubMembersFragment target;

  public FanClubMembersFragment_ViewBinding(FanClubMembersFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.fanclubs_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fanclubs_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    FanClubMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
