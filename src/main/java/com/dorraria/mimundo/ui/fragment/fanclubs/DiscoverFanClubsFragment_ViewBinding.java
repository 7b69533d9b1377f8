/*
 * Sets DiscoverFanClubsFragment's list, refresh-layout and empty-message fields from the inflated
 * root view, failing if an id is missing or a view has the wrong type. unbind sets all three back
 * to null, which is why the fragment's network callbacks check them for null before use.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;

public class DiscoverFanClubsFragment_ViewBinding implements Unbinder {
  private DiscoverFanClubsFragment target;

  public DiscoverFanClubsFragment_ViewBinding(DiscoverFanClubsFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.fanclubs_list, "field 'mPlaceHolderView'", PlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fanclubs_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.fanclubs_empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    DiscoverFanClubsFragment target = this.target;
    // Calling unbind again throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
