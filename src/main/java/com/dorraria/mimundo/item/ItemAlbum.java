/*
 * Holds one album and its click callbacks, and fills an album view once a binder has stored that
 * view's widgets in the package-private fields. onResolved sets the title and decides whether the
 * entry is locked, using the album's premium flag and the user's premium status. It then starts
 * the image load. onClick and onClickOnSubscribe pass the album to the matching callback.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Album;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemAlbum {

    private Album mAlbum;
    private OnItemClickListenerPlus mOnClickOnAlbum;
    private OnItemClickListenerPlus mOnClickOnSubscribe;

    ImageView mImage;

    TextView mTitle;

    TextView mBtnSubscribe;

    ImageView mPremiumCover;

    ProgressBar mProgress;

    private Context mContext;

    /**
     * Shows a transparent placeholder while loading and default_album for an empty URI or a
     * failure. Images are cached in memory and on disk and decoded as RGB_565 at 2 bytes per
     * pixel. The view is reset first so a reused view does not show the previous image.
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

    public ItemAlbum(Context context, Album album, OnItemClickListenerPlus onClickOnAlbum, OnItemClickListenerPlus onClickOnSubscribe) {
        mAlbum = album;
        mOnClickOnAlbum = onClickOnAlbum;
        mOnClickOnSubscribe = onClickOnSubscribe;
        mContext = context;
    }

    public void onResolved() {

        mTitle.setText(mAlbum.getTitle());

        // Locked means a premium album seen by a non-premium user, and both flags must hold. For
        // example, a premium album with a free user shows the subscribe button and cover, while a
        // premium user sees neither.
        if (mAlbum.isPremium() && !UserManager.getInstance(mContext).isPremium()) {
            mBtnSubscribe.setVisibility(View.VISIBLE);
            mPremiumCover.setVisibility(View.VISIBLE);
            mTitle.setTextColor(mContext.getResources().getColor(R.color.locked_content_title));
        } else {
            mBtnSubscribe.setVisibility(View.GONE);
            mPremiumCover.setVisibility(View.GONE);
            mTitle.setTextColor(mContext.getResources().getColor(R.color.content_title));
        }

        // The cover is hidden when loading starts and shown again on success or failure, but only
        // if the album is still locked when the callback runs.
        ImageLoader.getInstance().displayImage(mAlbum.getImg(), mImage, mDisplayImageOptions,new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME,false) {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);

                // mPremiumCover is null after unbind, so it is checked before use.
                if (mPremiumCover != null)
                    mPremiumCover.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                if (mAlbum != null && mContext != null && (mAlbum.isPremium() && !UserManager.getInstance(mContext).isPremium())) {
                    mPremiumCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);

                if (mAlbum != null && mContext != null && (mAlbum.isPremium() && !UserManager.getInstance(mContext).isPremium())) {
                    mPremiumCover.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void onClick() {
        // Taps on a locked album are dropped, so subscribing goes only through onClickOnSubscribe;
        // the view argument is passed as null.
        if (!mAlbum.isPremium() || UserManager.getInstance(mContext).isPremium()) {
            if (mOnClickOnAlbum != null) {
                mOnClickOnAlbum.onClick(null, mAlbum);
            }
        }
    }

    public void onClickOnSubscribe() {
        if (mOnClickOnSubscribe != null) {
            mOnClickOnSubscribe.onClick(null, mAlbum);
        }
    }
}
