/*
 * Connects WallNewPostBaseFragment to its layout: the constructor looks up the message field,
 * image container, picture and add-image button and stores them in the fragment's fields, then
 * routes clicks on three buttons to the fragment's handlers. It keeps those three views so unbind
 * can detach their listeners. The constructor must run after the layout is inflated, and after
 * unbind the fragment's bound fields are null.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

/**
 * Binds the new-post form of WallNewPostBaseFragment and its subclasses: the message, the picture
 * and its container, and the take picture, delete picture and publish clicks.
 */
public class WallNewPostBaseFragment_ViewBinding implements Unbinder {
  private WallNewPostBaseFragment target;

  private View viewTakePicture;
  private View viewDeleteImage;
  private View viewPublish;

  public WallNewPostBaseFragment_ViewBinding(final WallNewPostBaseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field or method if the id is
    // missing from source, so any layout bound here must hold all seven ids.
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.wall_new_post_message, "field 'mMessageInput'", EditText.class);
    target.mImageContainer = Utils.findRequiredView(source, R.id.wall_new_post_image_container, "field 'mImageContainer'");
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.wall_new_post_image, "field 'mPicture'", ImageView.class);
    target.mBtnAddImage = Utils.findRequiredView(source, R.id.wall_new_post_btn_add_image, "field 'mBtnAddImage'");
    view = Utils.findRequiredView(source, R.id.wall_new_post_btn_take_picture, "method 'onClickOnTakePicture'");
    viewTakePicture = view;
    // The debouncing listener drops a click that comes right after another handled one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOnTakePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_new_post_delete_image, "method 'onClickOnDeleteImage'");
    viewDeleteImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOnDeleteImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_new_post_btn_publish, "method 'onClickOnPublish'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOnPublish();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws here instead of failing on the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMessageInput = null;
    target.mImageContainer = null;
    target.mPicture = null;
    target.mBtnAddImage = null;
    target = null;

    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;
    viewDeleteImage.setOnClickListener(null);
    viewDeleteImage = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
