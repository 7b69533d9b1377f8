/*
 * Connects AlbumsFragment's three view fields to the views in its layout by id, and clears them
 * again on unbind.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class AlbumsFragment_ViewBinding implements Unbinder {
  private AlbumsFragment target;

  /**
   * Each lookup fails with an exception when the id is missing from source or the view has the
   * wrong type.
   */
  public AlbumsFragment_ViewBinding(AlbumsFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.albums_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.albums_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.albums_empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    AlbumsFragment target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
