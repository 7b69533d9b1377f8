/*
 * Connects MenuFragment's six annotated views to the fields under the given root, and sends clicks
 * on the country container to onClickOnSelectCountry. unbind clears the fields and that listener
 * once, and throws on any later call.
 */
package com.dorraria.mimundo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    /**
     * The country container is kept only so unbind can remove its click listener.
     */
    private View view2131296430;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.menu_options_list, "field 'mListView'", ListView.class);
        target.mSelectedCountry = Utils.findRequiredViewAsType(source, R.id.drawer_selected_country, "field 'mSelectedCountry'", TextView.class);
        // One lookup fills both the field and the click binding, and the description names both
        // for the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.drawer_country_container, "field 'mCoutryContainer' and method 'onClickOnSelectCountry'");
        target.mCoutryContainer = view;
        view2131296430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickOnSelectCountry();
            }
        });
        // Assigning after the listener is harmless, because the listener only runs on a later user
        // click.
        target.mCountriesLayout = Utils.findRequiredViewAsType(source, R.id.drawer_countries_list, "field 'mCountriesLayout'", LinearLayout.class);
        target.mCountriesRootLayout = Utils.findRequiredViewAsType(source, R.id.drawer_country_root_container, "field 'mCountriesRootLayout'", LinearLayout.class);
        target.mCountriesIndicator = Utils.findRequiredViewAsType(source, R.id.drawer_country_indicator, "field 'mCountriesIndicator'", ImageView.class);
    }

    public void unbind() {

        MenuFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target first makes a repeated unbind throw above.
            this.target = null;
            target.mListView = null;
            target.mSelectedCountry = null;
            target.mCoutryContainer = null;
            target.mCountriesLayout = null;
            target.mCountriesRootLayout = null;
            target.mCountriesIndicator = null;
            // Removing the listener drops the anonymous class's hold on the fragment.
            view2131296430.setOnClickListener(null);
            view2131296430 = null;
        }
    }
}
