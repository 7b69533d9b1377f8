/*
 * Extends the base binding so the list, refresh layout and empty view are bound first, then adds a
 * debounced click listener on the post input that calls onPublishNewPost. unbind removes and drops
 * that listener before the base unbind clears the shared fields. A second call throws.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class WallFragment_ViewBinding extends WallBaseFragment_ViewBinding {
  private WallFragment target;

  private View viewWallPostInput;

  public WallFragment_ViewBinding(final WallFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wall_post_input, "method 'onPublishNewPost'");
    viewWallPostInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublishNewPost();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWallPostInput.setOnClickListener(null);
    viewWallPostInput = null;

    super.unbind();
  }
}
