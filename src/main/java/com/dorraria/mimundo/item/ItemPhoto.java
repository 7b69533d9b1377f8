/*
 * Holds one Photo and its click listener, and loads the photo's URL into image and progress views
 * that a binder assigns to its fields. onResolved needs mImage and mProgress set before it runs,
 * and onClick hands the photo to the listener.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Photo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemPhoto {

    private Photo mPhoto;
    private OnItemClickListenerPlus mOnClickOnPhoto;

    /**
     * Built once per ItemPhoto; empty URLs and failures show default_album, RGB_565 uses two bytes
     * per pixel, and resetting the view stops a reused ImageView from showing an older bitmap
     * while loading.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent)
            .showImageForEmptyUri(R.drawable.default_album)
            .showImageOnFail(R.drawable.default_album)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();

    ImageView mImage;
    ProgressBar mProgress;


    public ItemPhoto(Context context, Photo photo, OnItemClickListenerPlus onClickOnPhoto) {
        mPhoto = photo;
        mOnClickOnPhoto = onClickOnPhoto;
    }

    public void onResolved() {
        ImageLoader.getInstance().displayImage(mPhoto.getUrl(), mImage, mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));
    }

    public void onClick() {
        if (mOnClickOnPhoto != null) {
            // The view argument is always null here, so the listener must identify the item by the
            // photo alone.
            mOnClickOnPhoto.onClick(null, mPhoto);
        }
    }

}
