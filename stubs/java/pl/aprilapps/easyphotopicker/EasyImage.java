// Stand-in for EasyImage 3.x (not served): a small working replacement written from this app's
// callers. The gallery is a GET_CONTENT image picker whose result is copied into the app's files;
// the camera writes into a file shared through the app's FileProvider ("<package>.fileprovider",
// files-path). handleActivityResult answers only the request codes it started.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQ_GALLERY = 34961;
    private static final int REQ_CAMERA = 34962;

    private File cameraFile;

    private EasyImage() {
    }

    public static class Builder {
        /**
         * The context is ignored here, while EasyImage's builder keeps it for the picker it
         * builds.
         */
        public Builder(Context context) {
        }

        public EasyImage build() {
            return new EasyImage();
        }
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    public void openGallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    private Intent cameraIntent(Context context) {
        File dir = new File(context.getFilesDir(), "EasyImage");
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public void openCameraForImage(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), REQ_CAMERA);
    }

    public void openCameraForImage(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext()), REQ_CAMERA);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode == REQ_GALLERY) {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                callback.onCanceled(MediaSource.GALLERY);
                return;
            }
            Uri uri = data.getData();
            try {
                File dir = new File(activity.getFilesDir(), "EasyImage");
                dir.mkdirs();
                File file = new File(dir, "gallery_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) throw new IOException("Cannot open " + uri);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
                callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(uri, file)}, MediaSource.GALLERY);
            } catch (IOException | SecurityException e) {
                callback.onImagePickerError(e, MediaSource.GALLERY);
            }
        } else if (requestCode == REQ_CAMERA) {
            File file = cameraFile;
            cameraFile = null;
            if (resultCode != Activity.RESULT_OK || file == null || !file.exists() || file.length() == 0) {
                if (file != null) file.delete();
                callback.onCanceled(MediaSource.CAMERA_IMAGE);
                return;
            }
            callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(Uri.fromFile(file), file)}, MediaSource.CAMERA_IMAGE);
        }
    }
}
