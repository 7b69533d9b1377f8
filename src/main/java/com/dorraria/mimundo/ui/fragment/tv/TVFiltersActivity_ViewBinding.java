/*
 * Binds TVFiltersActivity's views after the base binding runs. It assigns the list view to the
 * activity's field and wires the close and apply buttons to onClickOnCancel and onClickOnApply
 * through debouncing listeners. unbind clears these in turn, then calls the base unbind, and it
 * may run only once.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.activity.BaseActivity_ViewBinding;
import com.mindorks.placeholderview.PlaceHolderView;

public class TVFiltersActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TVFiltersActivity target;
    private View closeButtonView;
    private View applyButtonView;

    public TVFiltersActivity_ViewBinding(TVFiltersActivity target) {
        // The window's decor view is used as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public TVFiltersActivity_ViewBinding(final TVFiltersActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // uses the quoted description in the error message.
        target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mPlaceHolderView'", PlaceHolderView.class);

        closeButtonView = Utils.findRequiredView(source, R.id.tv_guide_filter_btn_close, "method 'onClickOnCancel'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a double tap cannot close or apply twice.
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOnCancel();
            }
        });

        applyButtonView = Utils.findRequiredView(source, R.id.tv_guide_filter_btn_apply, "method 'onClickOnApply'");
        applyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOnApply();
            }
        });
    }

    @Override
    public void unbind() {
        TVFiltersActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPlaceHolderView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
        super.unbind();
    }

}
