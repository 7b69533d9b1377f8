/*
 * Base screen for composing a wall post with optional text and at most one picture. A picture is
 * chosen through a camera-or-gallery dialog, passed through the permissions dispatcher to
 * EasyImage, and returned through onActivityResult to onPhotosReturned, which compresses it,
 * stores its local path and shows a preview. Publishing needs either text or a picture: with a
 * picture, the file is uploaded first and its returned URL saved, then publishPost sends the form
 * built by getPostFromForm; without one, publishPost runs directly. easyImage is created in
 * onActivityCreated and must exist before any picker or result call uses it.
 */
package com.dorraria.mimundo.ui.fragment.wall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.besmart.filesmanager.FilesApiClient;
import com.besmart.filesmanager.ResponseUploadPhoto;
import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.ApplicationSettingsManager;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Post;
import com.dorraria.mimundo.model.RequestPostNewMessage;
import com.dorraria.mimundo.network.ApiClient;
import com.dorraria.mimundo.ui.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utilities.util.KeyboardUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class WallNewPostBaseFragment extends BaseFragment {
    private static final int REQUEST_CODE_TAKE_PICTURE = 923;

    @BindView(value = R.id.wall_new_post_message)
    EditText mMessageInput;

    @BindView(value = R.id.wall_new_post_image_container)
    View mImageContainer;

    @BindView(value = R.id.wall_new_post_image)
    ImageView mPicture;

    @BindView(value = R.id.wall_new_post_btn_add_image)
    View mBtnAddImage;

    /**
     * Optional fan club for the new post, set from outside through setFanClubId; when null, it is
     * left out of the request.
     */
    private Integer mFanClubId;

    /**
     * Absolute path of the compressed local picture; non-null means a picture is attached and must
     * be uploaded before publishing.
     */
    private String mPicturePath;

    /**
     * URL returned by the photo upload, copied into the request; cleared together with the path
     * when the picture is deleted.
     */
    private String mPictureURL;
    private EasyImage easyImage;

    @Override
    protected boolean isASubFragment() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after the activity exists, because the builder needs it; the camera, gallery
        // and result handling all depend on this instance.
        easyImage = new EasyImage.Builder(getActivity())
                .build();
    }

    private void uploadPictureAndPublish() {
        showProgressDialog(R.string.loading_signup);

        FilesApiClient.uploadPhoto(getActivity(), UserManager.getInstance(getActivity()).getAccessToken(),
                mPicturePath, new FilesApiClient.CallbackListener() {
                    @Override
                    public void onSuccess(ResponseUploadPhoto response) {
                        // The upload finishes asynchronously, so its result is ignored when the
                        // activity is gone or finishing.
                        if (getActivity() != null && !getActivity().isFinishing()){
                            mPictureURL = response.getUrl();
                            // Publishing runs only after the URL is stored, so getPostFromForm
                            // includes the uploaded image.
                            publishPost();
                        }

                    }

                    @Override
                    public void onFailure() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dismissProgressDialog();

                            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
                        }
                    }
                });
    }

    private void publishPost() {

        // Without a logged-in user no request is sent, and the progress dialog is closed and a
        // network error shown instead.
        if (UserManager.getInstance(getActivity()).isLogged()) {

            ApiClient.getServiceClient(getActivity())
                    .postNewMessage(
                            UserManager.getInstance(getActivity()).getAccessToken(),
                            ApplicationSettingsManager.getInstance(getActivity()).getCountryFilter(),
                            getPostFromForm(),
                            new Callback<Post>() {
                                @Override
                                public void success(Post post, Response response) {

                                    if (isAlive()) {
                                        dismissProgressDialog();

                                        KeyboardUtils.hideSoftKeyboard(getActivity(), mMessageInput);

                                        Toast.makeText(getActivity(), R.string.wall_publish_ok, Toast.LENGTH_SHORT).show();

                                        // After a successful publish the screen leaves itself by
                                        // going back, once the keyboard is hidden and a
                                        // confirmation is shown.
                                        getActivity().onBackPressed();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (isAlive()) {
                                        dismissProgressDialog();

                                        ErrorManager.handleError(getActivity(),
                                                ErrorManager.ErrorType.NETWORK);
                                    }
                                }
                            }
                    );
        } else {
            dismissProgressDialog();

            ErrorManager.handleError(getActivity(), ErrorManager.ErrorType.NETWORK);
        }
    }

    private RequestPostNewMessage getPostFromForm() {
        RequestPostNewMessage post = new RequestPostNewMessage();

        String message = mMessageInput.getText().toString();
        // An empty message is left unset rather than sent as empty text, so a picture-only post
        // carries no message.
        if (!message.isEmpty()){
            post.setMessage(message);
        }

        if (mPictureURL != null) {
            post.setImage(mPictureURL);
        }

        if (mFanClubId != null) {
            post.setFanclubId(mFanClubId);
        }

        return post;
    }

    @OnClick(value = R.id.wall_new_post_btn_take_picture)
    public void onClickOnTakePicture() {
        takePicture();
    }

    private void loadImageFromFile(String path) {
        // The add-image button and the preview container swap visibility, so only one of them is
        // shown at a time.
        mBtnAddImage.setVisibility(View.GONE);
        mImageContainer.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(path, mPicture,
                mDisplayImageOptions);
    }

    @OnClick(value = R.id.wall_new_post_delete_image)
    public void onClickOnDeleteImage() {
        // Clearing both fields detaches the picture, so the next publish goes through the
        // text-only path.
        mPicturePath = null;
        mPictureURL = null;

        mImageContainer.setVisibility(View.GONE);
        mBtnAddImage.setVisibility(View.VISIBLE);
    }

    @OnClick(value = R.id.wall_new_post_btn_publish)
    public void onClickOnPublish() {

        try {
            // A post is valid with a picture, non-empty text, or both; text made only of spaces
            // still counts as non-empty here.
            if (mMessageInput != null && (mPicturePath != null || !mMessageInput.getText().toString().isEmpty())) {
                if (mPicturePath != null) {
                    uploadPictureAndPublish();
                } else {
                    publishPost();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.wall_publish_not_valid), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void setFanClubId(Integer fanClubId) {
        mFanClubId = fanClubId;
    }

    public void takePicture() {

        // Camera is the positive button and gallery the negative one; each goes through the
        // dispatcher, which may ask for permissions before running the action.
        AlertDialog.Builder picturePicker = new AlertDialog.Builder(getActivity());
        picturePicker.setMessage(R.string.picture_title);

        picturePicker.setPositiveButton(getString(R.string.picture_profile_camera), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WallNewPostBaseFragmentPermissionsDispatcher.takePictureFromCameraWithPermissionCheck(WallNewPostBaseFragment.this);
            }
        });
        picturePicker.setNegativeButton(R.string.picture_profile_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WallNewPostBaseFragmentPermissionsDispatcher.selectImageFromGalleryWithPermissionCheck(WallNewPostBaseFragment.this);
            }
        });

        picturePicker.show();
    }

    /**
     * Package-private so the dispatcher can call it once permissions are held.
     */
    void selectImageFromGallery() {
        easyImage.openGallery(this);
    }

    void takePictureFromCamera() {
        easyImage.openCameraForImage(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage matches the result to its own request; picked files go to onPhotosReturned,
        // while errors are only printed and a cancel keeps the current picture.
        easyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] files, MediaSource source) {
                onPhotosReturned(files);
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on so that an action waiting on a granted request runs.
        WallNewPostBaseFragmentPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

    private void onPhotosReturned(MediaFile[] mediaFiles) {
        // Only the first returned file is used; a null or empty array keeps any picture already
        // attached.
        if (mediaFiles != null && mediaFiles.length >= 1) {
            File originalImage = mediaFiles[0].getFile();

            File compressedImage;
            try {
                // The picture is compressed to at most 1920 pixels wide and 1920 high at quality
                // 80 before upload; if compression fails, the path is not changed.
                compressedImage = new Compressor(getActivity())
                        .setMaxWidth(1920)
                        .setMaxHeight(1920)
                        .setQuality(80)
                        .compressToFile(originalImage);

                mPicturePath = compressedImage.getAbsolutePath();
                loadImageFromFile("file://" + mPicturePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
