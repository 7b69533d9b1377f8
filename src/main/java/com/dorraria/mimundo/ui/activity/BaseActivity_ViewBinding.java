/*
 * Finds the toolbar views of a BaseActivity in a view tree and assigns them to its fields; unbind
 * clears them again. The one-argument constructor searches the window's decor view.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolbarContainer = source.findViewById(R.id.toolbar_container);
    // Optional lookups give null when the layout lacks the id, so a layout may leave out these
    // toolbar parts; a found view of the wrong type throws.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBtnLive = Utils.findOptionalViewAsType(source, R.id.toolbar_live, "field 'mBtnLive'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind call fails here because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarContainer = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mBtnLive = null;
  }
}
