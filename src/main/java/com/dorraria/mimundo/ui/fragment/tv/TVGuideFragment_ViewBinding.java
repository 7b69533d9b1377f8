/*
 * Binds TVGuideFragment's views from a given root view. It assigns the list, refresh layout, empty
 * message, filter label and slider to the fragment's fields, and wires the filter label to
 * onClickOnFilter through a debouncing listener. unbind nulls those fields, removes the listener,
 * and throws if called a second time.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;
import com.smarteist.autoimageslider.SliderView;

public class TVGuideFragment_ViewBinding implements Unbinder {
    private TVGuideFragment target;
    private View filterView;

    public TVGuideFragment_ViewBinding(final TVGuideFragment target, View source) {
        this.target = target;

        // Each required lookup throws, with the quoted description in the message, if the id is
        // missing from the layout or has the wrong type.
        target.mPlaceHolderView = (PlaceHolderView) Utils.findRequiredViewAsType(source, R.id.list, "field 'mPlaceHolderView'", PlaceHolderView.class);
        target.mRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_message, "field 'mEmptyView'");
        View view;
        // One lookup serves both the filter field and the click method. castView throws if the
        // view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_guide_filter, "field 'filter' and method 'onClickOnFilter'");
        target.filter = Utils.castView(view, R.id.tv_guide_filter, "field 'filter'", TextView.class);
        // The view is kept so unbind can remove its click listener.
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOnFilter();
            }
        });
        target.slider = Utils.findRequiredViewAsType(source, R.id.tv_guide_slider, "field 'slider'", SliderView.class);
    }

    @Override
    public void unbind() {
        TVGuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPlaceHolderView = null;

        target.mRefreshLayout = null;
        target.mEmptyView = null;
        target.filter = null;
        target.slider = null;
        // Removing the listener stops a late click from calling onClickOnFilter after unbind.
        filterView.setOnClickListener(null);
        filterView = null;

    }

}
