/*
 * Runs the fragment's gallery or camera action at once when all of its listed permissions are
 * already held, and otherwise requests them with a request code for that action. When the answer
 * comes back, onRequestPermissionsResult uses the code to choose the action and runs it only if
 * every permission was granted. Any other request code, or a denial, does nothing.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import permissions.dispatcher.PermissionUtils;

final class WallNewPostBaseFragmentPermissionsDispatcher {
  /**
   * Gallery and camera use different request codes, 9 and 10, so a returned result can be matched
   * to the action that requested it.
   */
  private static final int REQUEST_SELECTIMAGEFROMGALLERY = 9;

  private static final int REQUEST_TAKEPICTUREFROMCAMERA = 10;

  private static final String[] PERMISSION_SELECTIMAGEFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The camera action needs the two storage permissions plus CAMERA.
   */
  private static final String[] PERMISSION_TAKEPICTUREFROMCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private WallNewPostBaseFragmentPermissionsDispatcher() {
  }

  static void selectImageFromGalleryWithPermissionCheck(WallNewPostBaseFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIMAGEFROMGALLERY)) {
      target.selectImageFromGallery();
    } else {
      target.requestPermissions(PERMISSION_SELECTIMAGEFROMGALLERY, REQUEST_SELECTIMAGEFROMGALLERY);
    }
  }

  static void takePictureFromCameraWithPermissionCheck(WallNewPostBaseFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPICTUREFROMCAMERA)) {
      target.takePictureFromCamera();
    } else {
      target.requestPermissions(PERMISSION_TAKEPICTUREFROMCAMERA, REQUEST_TAKEPICTUREFROMCAMERA);
    }
  }

  static void onRequestPermissionsResult(WallNewPostBaseFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGEFROMGALLERY:
      // The action runs only if every result in grantResults is granted; a partial or full denial
      // means the tap has no further effect.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectImageFromGallery();
      }
      break;
      case REQUEST_TAKEPICTUREFROMCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePictureFromCamera();
      }
      break;
      default:
      break;
    }
  }
}
