/*
 * Binds the photo list view of a PhotosFragment to the view with id photos_list under a given root
 * view, and clears that field on unbind.
 */
package com.dorraria.mimundo.ui.fragment.exclusive_content;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.mindorks.placeholderview.PlaceHolderView;

public class PhotosFragment_ViewBinding implements Unbinder {
  private PhotosFragment target;

  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.photos_list, "field 'mPlaceHolderView'", PlaceHolderView.class);
  }

  @Override
  public void unbind() {
    PhotosFragment target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolderView = null;
  }
}
