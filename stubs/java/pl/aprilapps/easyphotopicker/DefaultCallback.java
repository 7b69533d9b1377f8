// Stand-in for EasyImage 3.x (not served): a small working replacement written from this app's
// callers. The result of a pick, given by EasyImage.handleActivityResult.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
