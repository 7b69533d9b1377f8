/*
 * Assigns WallBaseFragment's list, refresh layout and empty message fields from the views with
 * those ids, failing at bind time if one is missing or of the wrong type. unbind nulls the three
 * fields and clears the target, so a second call throws.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

public class WallBaseFragment_ViewBinding implements Unbinder {
    private WallBaseFragment target;

    public WallBaseFragment_ViewBinding(WallBaseFragment target, View source) {
        this.target = target;

        target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.wall_list, "field 'mPlaceHolderView'", InfinitePlaceHolderView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wall_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        WallBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlaceHolderView = null;
        target.mRefreshLayout = null;
        target.mEmptyView = null;
    }
}
