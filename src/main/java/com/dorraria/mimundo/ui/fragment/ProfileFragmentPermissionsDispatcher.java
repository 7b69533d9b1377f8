/*
 * Guards ProfileFragment's gallery and camera actions with runtime permission checks. Each
 * WithPermissionCheck call runs the action at once if every permission in its set is already held;
 * otherwise it asks the fragment to request them under a request code. The fragment must pass its
 * permission result here, where the code picks which action to run when the grant check passes.
 * Denied requests run nothing.
 */
package com.dorraria.mimundo.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class ProfileFragmentPermissionsDispatcher {
    /**
     * Gallery access needs read and write storage, under request code 1.
     */
    private static final int REQUEST_SELECTIMAGEFROMGALLERY = 1;
    private static final String[] PERMISSION_SELECTIMAGEFROMGALLERY = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Camera capture needs the same storage pair plus CAMERA, under request code 2.
     */
    private static final int REQUEST_TAKEPICTUREFROMCAMERA = 2;
    private static final String[] PERMISSION_TAKEPICTUREFROMCAMERA = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private ProfileFragmentPermissionsDispatcher() {
    }

    static void selectImageFromGalleryWithPermissionCheck(ProfileFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIMAGEFROMGALLERY)) {
            target.selectImageFromGallery();
        } else {
            target.requestPermissions(PERMISSION_SELECTIMAGEFROMGALLERY, REQUEST_SELECTIMAGEFROMGALLERY);
        }

    }

    static void takePictureFromCameraWithPermissionCheck(ProfileFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPICTUREFROMCAMERA)) {
            target.takePictureFromCamera();
        } else {
            target.requestPermissions(PERMISSION_TAKEPICTUREFROMCAMERA, REQUEST_TAKEPICTUREFROMCAMERA);
        }

    }

    /**
     * Any request code other than 1 or 2 matches no case and is ignored.
     */
    static void onRequestPermissionsResult(ProfileFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_SELECTIMAGEFROMGALLERY:
                // verifyPermissions checks grantResults, so the action runs only when every
                // requested permission came back granted.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectImageFromGallery();
                }
                break;
            case REQUEST_TAKEPICTUREFROMCAMERA:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePictureFromCamera();
                }
        }

    }
}
