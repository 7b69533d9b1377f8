/*
 * Shows a two-tab music screen: a ViewPager holding an albums page and a songs page, with a
 * TabLayout that takes its tab labels from the pager adapter's titles. The pager adapter uses the
 * child fragment manager, so the pages belong to this fragment.
 */
package com.dorraria.mimundo.ui.fragment.music;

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

public class MusicFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    public ViewPager mPager;

    private NavigationAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_music, container, false);
        ButterKnife.bind(this, fragmentView);

        initUi();

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_music));
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    private void initUi() {
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // A limit of 3 exceeds the two pages, so both pages stay created while the other one is
        // shown.
        mPager.setOffscreenPageLimit(3);
        // setupWithViewPager builds one tab per page from getPageTitle, so it must run after
        // setAdapter.
        mTabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    private class NavigationAdapter extends FragmentPagerAdapter {

        /**
         * Titles are read with getString when initUi builds the adapter, while the fragment is
         * attached; their count sets getCount.
         */
        private String[] mTitles = {
                getString(R.string.music_albums),
                getString(R.string.music_songs)
        };

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // With getCount at 2, the pager asks only for positions 0 and 1, which the modulo
            // leaves unchanged; any other position returns null.
            position = position % 5;
            switch (position) {
                case 0:
                    return new MusicAlbumsFragment();
                case 1:
                    return new MusicSongsFragment();
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
