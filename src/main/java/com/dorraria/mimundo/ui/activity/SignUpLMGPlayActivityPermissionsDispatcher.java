/*
 * Gates the gallery and camera launchers of SignUpLMGPlayActivity behind runtime permissions. Each
 * entry point calls the target directly when all of its listed permissions are held, and otherwise
 * requests them with its own request code. The activity forwards permission results here, and the
 * request code decides which action to resume.
 */
package com.dorraria.mimundo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class SignUpLMGPlayActivityPermissionsDispatcher {

    /**
     * Request codes 7 and 8 tell the two flows apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECTIMAGEFROMGALLERY = 7;

    private static final int REQUEST_TAKEPICTUREFROMCAMERA = 8;

    private static final String[] PERMISSION_SELECTIMAGEFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * The camera flow needs the camera permission in addition to both storage permissions.
     */
    private static final String[] PERMISSION_TAKEPICTUREFROMCAMERA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private SignUpLMGPlayActivityPermissionsDispatcher() {
    }

    static void selectImageFromGalleryWithPermissionCheck(SignUpLMGPlayActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGEFROMGALLERY)) {
            target.selectImageFromGallery();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGEFROMGALLERY, REQUEST_SELECTIMAGEFROMGALLERY);
        }
    }

    static void takePictureFromCameraWithPermissionCheck(SignUpLMGPlayActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPICTUREFROMCAMERA)) {
            target.takePictureFromCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPICTUREFROMCAMERA, REQUEST_TAKEPICTUREFROMCAMERA);
        }
    }

    static void onRequestPermissionsResult(SignUpLMGPlayActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTIMAGEFROMGALLERY:
                // True only if every requested permission was granted. A denial does nothing and
                // shows no message.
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
