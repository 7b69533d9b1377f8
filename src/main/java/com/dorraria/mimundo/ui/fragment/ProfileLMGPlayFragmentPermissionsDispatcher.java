/*
 * Guards two fragment actions, picking an image from the gallery and taking a picture with the
 * camera, behind Android runtime permissions. Each ...WithPermissionCheck method runs its action
 * at once when every listed permission is already held. Otherwise it asks the fragment to request
 * those permissions under the action's request code. The fragment must pass its permission results
 * to onRequestPermissionsResult, which matches the code and reruns the action only if all
 * permissions were granted; a denial leads to no action.
 */
package com.dorraria.mimundo.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class ProfileLMGPlayFragmentPermissionsDispatcher {

  /**
   * Request codes 3 and 4 must differ from each other and from any other request the fragment
   * makes, because the result is routed to an action by this code alone.
   */
  private static final int REQUEST_SELECTIMAGEFROMGALLERY = 3;

  private static final String[] PERMISSION_SELECTIMAGEFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_TAKEPICTUREFROMCAMERA = 4;

  private static final String[] PERMISSION_TAKEPICTUREFROMCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private ProfileLMGPlayFragmentPermissionsDispatcher() {
  }

  static void selectImageFromGalleryWithPermissionCheck(ProfileLMGPlayFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIMAGEFROMGALLERY)) {
      target.selectImageFromGallery();
    } else {
      target.requestPermissions(PERMISSION_SELECTIMAGEFROMGALLERY, REQUEST_SELECTIMAGEFROMGALLERY);
    }
  }

  static void takePictureFromCameraWithPermissionCheck(ProfileLMGPlayFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPICTUREFROMCAMERA)) {
      target.takePictureFromCamera();
    } else {
      target.requestPermissions(PERMISSION_TAKEPICTUREFROMCAMERA, REQUEST_TAKEPICTUREFROMCAMERA);
    }
  }

  /**
   * Codes other than the two handled here fall to default and do nothing, so the fragment can
   * forward every permission result here without checking the code first.
   */
  static void onRequestPermissionsResult(ProfileLMGPlayFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGEFROMGALLERY:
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
