/*
 * Sets NewsFragment's list and refresh-layout fields from views found by id under the given root,
 * and clears both fields on unbind.
 */
package com.dorraria.mimundo.ui.fragment.news;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type, and the field name is given
    // for the error message.
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // unbind may run only once. Once the target has been cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
  }
}
