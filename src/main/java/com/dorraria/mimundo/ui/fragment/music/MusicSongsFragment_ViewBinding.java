/*
 * Connects MusicSongsFragment's three view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.dorraria.mimundo.ui.fragment.music;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;

public class MusicSongsFragment_ViewBinding implements Unbinder {
  private MusicSongsFragment target;

  public MusicSongsFragment_ViewBinding(MusicSongsFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks that id or, for typed lookups, if the
    // view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.songs_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.songs_list, "field 'mPlaceHolderView'", PlaceHolderView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.songs_empty_message, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    MusicSongsFragment target = this.target;
    // Unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mPlaceHolderView = null;
    target.mEmptyView = null;
  }
}
