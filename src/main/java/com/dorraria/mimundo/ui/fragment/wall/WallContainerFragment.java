/*
 * Hosts the wall as a two-tab pager: the first tab shows WallFragment, the second
 * WallGalleryFragment, with tab labels taken from string resources. onCreateView binds the views
 * before initUi builds the adapter on the child fragment manager and links the tab strip to the
 * pager. The screen title is set once the activity has been created.
 */
package com.dorraria.mimundo.ui.fragment.wall;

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

public class WallContainerFragment
    extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    public ViewPager mPager;

    private NavigationAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_wall, container, false);
        ButterKnife.bind(this, fragmentView);
        initUi();
        return fragmentView;
    }

    @Override
    protected String getScreenName() {
        // The container reports no screen name of its own; WallFragment supplies one for its tab.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.fragment_title_wall));
    }

    private void initUi() {
        // The child fragment manager makes the tab fragments belong to this fragment. With only
        // two pages, an offscreen limit of 2 keeps both tab fragments and their views alive while
        // switching tabs.
        mPagerAdapter = new NavigationAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOffscreenPageLimit(2);

        mTabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    protected boolean isASubFragment() {
        return false;
    }

    /**
     * The page count follows mTitles, and getItem has a case only for positions 0 and 1. A title
     * added without a matching case makes getItem return null for that page.
     */
    private class NavigationAdapter
        extends FragmentPagerAdapter {

      /**
       * Resolved from resources when the adapter is built in initUi, after the fragment is
       * attached.
       */
      private String[] mTitles = {
              getString(R.string.wall_tab_title_wall),
              getString(R.string.wall_tab_title_gallery)
      };

      public NavigationAdapter(FragmentManager fm) {
        super(fm);
      }

      @Override
      public Fragment getItem(int position) {
        switch (position) {
          case 0:
            return new WallFragment();
          case 1:
            return new WallGalleryFragment();
          default:
              return null;
        }
      }

      @Override
      public int getCount() {
        return mTitles.length;
      }

      @Override public CharSequence getPageTitle(int position) {
        return mTitles[position];
      }

    }
}
