/*
 * First wall tab: inflates its own layout, binds the views and runs the base setup, then starts a
 * full load straight away. A click on the post input opens WallNewPostFragment. A country-change
 * event triggers another full reload, and any exception it raises is printed rather than thrown.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.event.CountryChangedEvent;
import com.squareup.otto.Subscribe;

public class WallFragment
    extends WallBaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    fragmentView = inflater.inflate(R.layout.fragment_wall_tab, container, false);
    ButterKnife.bind(this, fragmentView);
    initUi();
    updateData(false);
    return fragmentView;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    return;
  }

  @Override
  protected boolean isASubFragment() {
    return false;
  }

  @Override
  protected String getScreenName() {
    return getString(R.string.analytics_screen_name_tab_wall);
  }

  @OnClick(R.id.wall_post_input)
  public void onPublishNewPost() {
    startFragment(new WallNewPostFragment(), true);
  }

  @Override
  public String getTitleToOpenAPicture() {
    return getString(R.string.fragment_title_wall);
  }

  @Subscribe
  public void onCountryChanged(CountryChangedEvent event) {
    try {
      updateData(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
