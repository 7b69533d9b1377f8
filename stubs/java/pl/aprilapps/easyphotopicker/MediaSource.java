// Stand-in for EasyImage 3.x (not served): a small working replacement written from this app's
// callers. Where a picked file came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY,
    CAMERA_IMAGE
}
