/*
 * Hosts a tab bar over a ViewPager. Its pages are the albums tab, followed by the videos and
 * stories tabs when their resource flags are on. The adapter builds its titles in that same order,
 * so getCount and getPageTitle follow the titles. getItem maps each position to a fragment by
 * skipping the videos slot when videos are hidden.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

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

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseFragment {

    public static String ARG_CONTENT = "content";
    public static String ARG_CONTENT_TYPE = "contentType";

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    public ViewPager mPager;

    private NavigationAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fragmentView = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, fragmentView);

        initUi();

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_content));
    }

    private void initUi() {

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // With at most three pages, a limit of 3 keeps every page alive once created instead of
        // destroying it when the user swipes away.
        mPager.setOffscreenPageLimit(3);

        // Tabs
        mTabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    private class NavigationAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles in page order. Their count decides how many pages exist.
         */
        private String[] mTitles;

        public NavigationAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            List<String> titles = new ArrayList<>();

            titles.add(getString(R.string.content_photos));
            // The same flags are read again in getItem, and titles and pages line up only because
            // both reads agree.
            if (getResources().getBoolean(R.bool.show_videos)) titles.add(getString(R.string.content_videos));
            if (getResources().getBoolean(R.bool.show_stories)) titles.add(getString(R.string.content_stories));

            mTitles = new String[titles.size()];

            int i = 0;
            for (String title : titles) {
                mTitles[i] = title;
                i++;
            }
        }

        @Override
        public Fragment getItem(int i) {

            Fragment childFragment = null;
            // Positions 0, 1 and 2 map to albums, videos and stories; without the videos tab, the
            // stories tab takes position 1. Any other remainder returns null.
            if (i > 0 && !getResources().getBoolean(R.bool.show_videos)) i++;
            switch (i%5) {
                case 0:
                    childFragment = new AlbumsFragment();
                    break;
                case 1:
                    childFragment = new VideosFragment();
                    break;
                case 2:
                    childFragment = new StoriesFragment();
                    break;
                default:
            }

            return childFragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads these titles to label the tabs.
            return mTitles[position];
        }
    }
}
