/*
 * Binds the endless story list and the swipe-refresh layout of a StoriesFragment to the views with
 * those ids under a given root view, and clears both fields on unbind. The fragment's callbacks
 * check these fields for null.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class StoriesFragment_ViewBinding implements Unbinder {
  private StoriesFragment target;

  public StoriesFragment_ViewBinding(StoriesFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.stories_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stories_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoriesFragment target = this.target;
    // Unbind works once; a repeated call throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
  }
}
