/*
 * Top-level fan clubs screen with two tabs, My Fan Clubs and Discover, supplied by an inner
 * FragmentPagerAdapter on the child fragment manager. It inflates the same tabs container layout
 * as the admin screen, but it takes no arguments and creates its tab fragments without a Bundle.
 * Once the activity exists, the title is set from a fixed string resource.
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
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;

public class FanClubsContainerFragment extends BaseFragment {

    @BindView(R.id.pager) public ViewPager mPager;
    @BindView(R.id.tabs) TabLayout mTabLayout;

    private NavigationAdapter mPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);


        fragmentView = inflater.inflate(R.layout.fragment_fan_clubs_tabs_container, container, false);
        ButterKnife.bind(this, fragmentView);

        initUi();

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(this.getString(R.string.fragment_title_fanclubs));
    }

    private void initUi() {
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // With only two tabs, a limit of 2 keeps both pages alive while switching between them.
        mPager.setOffscreenPageLimit(2);

        // Creates one tab per adapter page, labeled through getPageTitle.
        mTabLayout.setupWithViewPager(mPager);

        // Opens on My Fan Clubs.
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
         * Resolved when initUi constructs the adapter; index 0 and index 1 must line up with the
         * cases in getItem.
         */
        private String[] mTitles = { FanClubsContainerFragment.this.getString(R.string.fanclubs_my_fan_clubs),
                FanClubsContainerFragment.this.getString(R.string.fanclubs_discover)};

        public NavigationAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Stays null for positions outside 0 and 1, which the two-item count never requests.
            Fragment fragment = null;

            switch( position ) {
                case 0:
                    // My Fan Clubs
                    fragment = new MyFanClubsFragment();
                    break;
                case 1:
                    // Discover Fan Clubs
                    fragment = new DiscoverFanClubsFragment();
                    break;
            }

            // The tab fragment is returned without any arguments.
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
            return mTitles[position];
        }


    }

}
