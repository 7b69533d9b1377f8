/*
 * Holds one post for the wall gallery and shows its picture through views that a binder hands it.
 * A binder's bindViews sets mImage and mProgress. onResolved then either hides the image or loads
 * it asynchronously with the shared display options, which cache in memory and on disk.
 * onClickOnImage passes the post to the supplied image listener. A binder's unbind may later null
 * the views and the options.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Post;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemWallGalleryImage {

    /**
     * Default display options for the image loader
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent)
            .showImageForEmptyUri(R.color.LightGrey)
            .showImageOnFail(R.color.LightGrey)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();

    /**
     * Listeners
     */
    private OnItemClickListenerPlus mOnClickOnImage;
    private OnItemClickListenerPlus mOnClickOnReport;

    /**
     * On View
     */
    ImageView mImage;
    /**
     * Package-private so the binders in this package can set them in bindViews and clear them in
     * unbind.
     */
    ProgressBar mProgress;

    /**
     * Data
     */
    private Post mPost;

    public ItemWallGalleryImage(Context context, Post post, OnItemClickListenerPlus onClickOnImage, OnItemClickListenerPlus onClickOnReport) {
        mPost = post;
        mOnClickOnImage = onClickOnImage;
        mOnClickOnReport = onClickOnReport;
    }

    public void onResolved() {
        if (mPost != null) {

            /**
             * Bind Image
             */
            if (mPost.getImage() == null
                    || mPost.getImage() != null && (!URLUtil.isValidUrl(mPost.getImage()))) {

                // Reached when the image is null or fails URLUtil.isValidUrl; for example, a bare
                // name such as photo.jpg has no scheme and is hidden. The progress bar is left as
                // it is.
                mImage.setVisibility(android.view.View.GONE);

            } else {

                mImage.setVisibility(android.view.View.VISIBLE);
                ImageLoader.getInstance().displayImage(mPost.getImage(), mImage, mDisplayImageOptions,
                        new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));
            }
        }
    }

    public void onClickOnImage() {
        if (mOnClickOnImage != null) {
            // The view argument is null, so the listener has to rely on the post alone.
            mOnClickOnImage.onClick(null, mPost);
        }
    }
}
