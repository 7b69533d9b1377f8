/*
 * Binds the fan clubs list, its pull-to-refresh layout and the empty-message view from an inflated
 * layout into a MyFanClubsFragment, and clears them again on unbind.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;

public class MyFanClubsFragment_ViewBinding implements Unbinder {
  private MyFanClubsFragment target;

  public MyFanClubsFragment_ViewBinding(MyFanClubsFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.fanclubs_list, "field 'mPlaceHolderView'", PlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fanclubs_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.fanclubs_empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    MyFanClubsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once; the field is nulled before the view fields so that check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
