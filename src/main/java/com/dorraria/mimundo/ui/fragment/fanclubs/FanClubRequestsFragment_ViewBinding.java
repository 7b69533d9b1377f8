/*
 * Binds a FanClubRequestsFragment's list, pull-to-refresh layout and empty-message view from its
 * inflated layout into the fragment's fields when constructed, and nulls them again on unbind.
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is absent or the view has the
 * wrong type, using the quoted field description in the message.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class FanClubRequestsFragment_ViewBinding implements Unbinder {
  private FanClubRequestsFragment target;

  public FanClubRequestsFragment_ViewBinding(FanClubRequestsFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.fanclubs_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fanclubs_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    FanClubRequestsFragment target = this.target;
    // Each binding can be cleared once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
