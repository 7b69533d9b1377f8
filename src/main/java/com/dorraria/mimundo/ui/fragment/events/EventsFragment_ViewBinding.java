/*
 * Connects EventsFragment's three view fields to the views in its layout by id, and clears them
 * again on unbind.
 */
package com.dorraria.mimundo.ui.fragment.events;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  /**
   * Each lookup fails with an exception when the id is missing from source or the view has the
   * wrong type.
   */
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.events_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.events_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.events_empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
