/*
 * Lets the user choose which TV guide groups are shown. On create, it takes the group list from
 * TVFiltersManager and marks a group selected when its id is among the saved selected ids. It then
 * adds one ItemTVFilter row per group. Tapping a row flips that group's flag and redraws only that
 * row. Apply saves the ids of the selected groups and finishes with RESULT_OK, while Close goes
 * back without saving anything.
 */
package com.dorraria.mimundo.ui.fragment.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.item.ItemTVFilter;
import com.dorraria.mimundo.managers.TVFiltersManager;
import com.dorraria.mimundo.model.Group;
import com.dorraria.mimundo.ui.activity.BaseActivity;
import com.mindorks.placeholderview.PlaceHolderView;
import com.utilities.listener.OnItemClickListenerPlus;

import java.util.ArrayList;
import java.util.List;

public class TVFiltersActivity extends BaseActivity {

    public static final String ARG_FILTERS = "filters";

    @BindView(R.id.list)
    PlaceHolderView mPlaceHolderView;

    private List<Group> categories = new ArrayList<>();

    /**
     * Rows were added in the same order as categories, so a group's index in categories is its row
     * position. For example, a tap on the third group refreshes row 2. If no id matches, no row is
     * redrawn, though the flag is still flipped.
     */
    private OnItemClickListenerPlus onClickOnFilter = new OnItemClickListenerPlus() {
        @Override
        public void onClick(View view, Object tag) {
            Group group = (Group) tag;
            group.setSelected(!group.isSelected());
            int position = 0;
            for (Group g : categories) {
                // intValue compares the numbers, because == on two Integer objects would compare
                // references.
                if (group.getId().intValue() == g.getId().intValue()) {
                    mPlaceHolderView.refreshView(position);
                    break;
                }
                position++;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // categories must be set before loadFilters runs, because the rows are built from it.
        categories = TVFiltersManager.getInstance(this).getFilters();
        loadFilters();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.analytics_screen_name_tv_guide_filters);
    }

    @Override
    protected void initUi() {
        mPlaceHolderView.setNestedScrollingEnabled(false);
        mPlaceHolderView.getLayoutManager();
    }

    private void loadFilters() {
        // All flags are cleared first, so a flag left set on a Group object does not survive. A
        // null saved list leaves every group unselected.
        List<Integer> selectedFilters = TVFiltersManager.getInstance(TVFiltersActivity.this).getSelectedFilters();
        for (Group group : categories) {
            group.setSelected(false);
        }
        if (selectedFilters != null) {
            for (Group group : categories) {
                for (int i : selectedFilters) {
                    // getId is unboxed here for comparison with the int saved id.
                    if (group.getId() == i) {
                        group.setSelected(true);
                        break;
                    }
                }
            }
        }
        // Existing rows are removed before adding, so loading again does not duplicate them.
        mPlaceHolderView.removeAllViews();
        for (Group group : categories) {
            mPlaceHolderView.addView(new ItemTVFilter(TVFiltersActivity.this, group, onClickOnFilter));
        }
    }

    @OnClick(R.id.tv_guide_filter_btn_close)
    public void onClickOnCancel() {
        onBackPressed();
    }

    @OnClick(R.id.tv_guide_filter_btn_apply)
    public void onClickOnApply() {
        // Ids are gathered in categories order. With groups [3,5,8] and 3 and 8 selected, [3,8] is
        // saved.
        List<Integer> selectedFilters = new ArrayList<>();
        for (Group group : categories) {
            if (group.isSelected()) {
                selectedFilters.add(group.getId());
            }
        }
        TVFiltersManager.getInstance(this).setSelectedFilters(selectedFilters);
        // RESULT_OK is the value TVGuideFragment checks before it reloads the guide with the new
        // filters.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_tv_filters;
    }
}
