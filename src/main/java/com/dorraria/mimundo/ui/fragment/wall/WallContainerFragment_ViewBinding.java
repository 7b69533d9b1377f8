/*
 * Assigns WallContainerFragment's pager and tab layout from the required views with ids pager and
 * tabs, failing at bind time if either is missing or of the wrong type. unbind nulls both fields
 * and clears the target, so a second call throws.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.google.android.material.tabs.TabLayout;

public class WallContainerFragment_ViewBinding implements Unbinder {
    private WallContainerFragment target;

    public WallContainerFragment_ViewBinding(WallContainerFragment target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        WallContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTabLayout = null;
    }
}
