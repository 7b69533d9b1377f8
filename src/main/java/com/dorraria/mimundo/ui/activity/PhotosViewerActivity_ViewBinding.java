/*
 * Looks up the pager and root container of PhotosViewerActivity by id and stores them in its
 * fields. unbind clears those fields and then the base bindings.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.utilities.component.ViewPagerFixed;

public class PhotosViewerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhotosViewerActivity target;

    public PhotosViewerActivity_ViewBinding(PhotosViewerActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PhotosViewerActivity_ViewBinding(PhotosViewerActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails at bind time if the view is missing or of another type; the quoted text names the
        // field in that error.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRootContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhotosViewerActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mRootContainer = null;

        super.unbind();
    }
}
