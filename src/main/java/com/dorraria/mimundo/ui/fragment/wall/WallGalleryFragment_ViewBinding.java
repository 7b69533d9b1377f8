/*
 * Assigns WallGalleryFragment's three bound view fields from the inflated layout by id, and clears
 * them again when unbind is called.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class WallGalleryFragment_ViewBinding implements Unbinder {
  private WallGalleryFragment target;

  public WallGalleryFragment_ViewBinding(WallGalleryFragment target, View source) {
    this.target = target;

    // The required lookups throw if a view with that id is missing or, for typed lookups, has a
    // different type, so a broken layout fails at bind time.
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.wall_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wall_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    WallGalleryFragment target = this.target;
    // A second unbind call fails with IllegalStateException, since the target reference is cleared
    // on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
