/*
 * Admin area for a single fan club, shown as two swipeable tabs, Members and Requests, that an
 * inner FragmentPagerAdapter on the child fragment manager supplies. The FanClub received through
 * setArguments is stored here and copied into a fresh Bundle for each tab fragment when the
 * adapter creates it. Once the activity exists, the club's title becomes the screen title if a
 * club was given.
 */
package com.dorraria.mimundo.ui.fragment.fanclubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.FanClub;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;

public class FanClubsAdminContainerFragment extends BaseFragment {

    public static final String ARG_FANCLUB = "fanclub";

    @BindView(R.id.pager) public ViewPager mPager;
    @BindView(R.id.tabs) TabLayout mTabLayout;

    private NavigationAdapter mPagerAdapter;

    private FanClub mFanClub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);


        fragmentView = inflater.inflate(R.layout.fragment_fan_clubs_tabs_container, container, false);
        ButterKnife.bind(this, fragmentView);

        initUi();

        return fragmentView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Unlike the wall fragments, no id is forwarded here; if the key is absent, mFanClub stays
        // null and the tabs receive a null club in their arguments.
        if (args != null && args.containsKey(ARG_FANCLUB)) {
            mFanClub = (FanClub) args.getSerializable(ARG_FANCLUB);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mFanClub != null) {
            setTitle(mFanClub.getTitle());
        }
    }

    private void initUi() {
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // With two pages and a limit of 2, neither tab's page is destroyed while the other one is
        // shown.
        mPager.setOffscreenPageLimit(2);

        // The TabLayout builds one tab per adapter page and labels each tab from getPageTitle.
        mTabLayout.setupWithViewPager(mPager);

        // Opens on the Members tab.
        mPager.setCurrentItem(0);
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean isASubFragment() {
        return true;
    }


    private class NavigationAdapter extends FragmentPagerAdapter {

        /**
         * The titles are resolved when initUi constructs the adapter. Their order must match the
         * cases in getItem, because getCount is the array length and every index below it needs a
         * case.
         */
        private String[] mTitles = { FanClubsAdminContainerFragment.this.getString(R.string.fanclubs_members),
                FanClubsAdminContainerFragment.this.getString(R.string.fanclubs_requests)};

        public NavigationAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // fragment remains null for any position other than 0 or 1; getCount of 2 keeps the
            // pager from asking for those positions.
            BaseFragment fragment = null;

            switch( position ) {
                case 0:
                    // Members of the FanClub
                    fragment = new FanClubMembersFragment();
                    break;
                case 1:
                    // Requests
                    fragment = new FanClubRequestsFragment();
                    break;
            }

            // Each tab gets its own Bundle holding the same FanClub under the shared key.
            Bundle args = new Bundle();
            args.putSerializable(FanClubsAdminContainerFragment.ARG_FANCLUB, mFanClub);
            fragment.setArguments(args);

            return fragment;
        }


        @Override
        public int getCount()
        {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The position indexes mTitles directly, so it must be below getCount.
            return mTitles[position];
        }


    }

}
