/*
 * Runs downloadPhoto only when both external storage permissions are held. If they are already
 * granted, the download starts at once. Otherwise the system permission request is shown with
 * request code 0. The activity forwards the answer back here, and the download runs only if every
 * permission was granted.
 */
package com.dorraria.mimundo.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhotosViewerActivityPermissionsDispatcher {
    private static final int REQUEST_DOWNLOADPHOTO = 0;

    /**
     * Both permissions are checked and requested together.
     */
    private static final String[] PERMISSION_DOWNLOADPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PhotosViewerActivityPermissionsDispatcher() {
    }

    static void downloadPhotoWithPermissionCheck(@NonNull PhotosViewerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADPHOTO)) {
            target.downloadPhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADPHOTO, REQUEST_DOWNLOADPHOTO);
        }
    }

    static void onRequestPermissionsResult(@NonNull PhotosViewerActivity target, int requestCode,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOADPHOTO:
                // A denial does nothing, and no message is shown.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.downloadPhoto();
                }
                break;
            default:
                break;
        }
    }
}
