/*
 * Puts a runtime permission check in front of the two photo sources: if the listed permissions are
 * already held, the activity method runs at once; otherwise they are requested with a code for
 * that source. The activity forwards onRequestPermissionsResult here, and the matching code calls
 * the same method again only when every result is a grant. The gallery needs storage read and
 * write, and the camera adds CAMERA to those.
 */
package com.dorraria.mimundo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("WeakerAccess")
final class SignUpActivityPermissionsDispatcher {
    /**
     * These codes route the permission result back to the right source, so they must differ from
     * each other.
     */
    private static final int REQUEST_SELECTIMAGEFROMGALLERY = 5;
    private static final int REQUEST_TAKEPICTUREFROMCAMERA = 6;

    private static final String[] PERMISSION_SELECTIMAGEFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_TAKEPICTUREFROMCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Private constructor; only the static methods are used.
     */
    private SignUpActivityPermissionsDispatcher() {
    }

    static void selectImageFromGalleryWithPermissionCheck(SignUpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGEFROMGALLERY)) {
            target.selectImageFromGallery();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGEFROMGALLERY, REQUEST_SELECTIMAGEFROMGALLERY);
        }
    }

    static void takePictureFromCameraWithPermissionCheck(SignUpActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPICTUREFROMCAMERA)) {
            target.takePictureFromCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPICTUREFROMCAMERA, REQUEST_TAKEPICTUREFROMCAMERA);
        }
    }

    static void onRequestPermissionsResult(SignUpActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTIMAGEFROMGALLERY:
                // verifyPermissions requires all results to be granted; if any one is denied, the
                // picker is not opened and nothing else happens.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectImageFromGallery();
                }
                break;
            case REQUEST_TAKEPICTUREFROMCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePictureFromCamera();
                }
                break;
            // Codes this dispatcher did not issue are ignored.
            default:
                break;
        }
    }
}
