/*
 * Holds one fan club together with the views of the row or card that shows it. A binder first
 * writes the package-private view fields, then onResolved fills the title, the subscribe-button
 * label and the image from the FanClub. onClick, wired to the subscribe button, checks premium
 * access and passes the club to the supplied listener.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.FanClub;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemFanClub {

    ImageView mImage;

    TextView mTitle;

    TextView mBtnSubscribe;

    ImageView mPremiumCover;

    ProgressBar mProgress;

    /**
     * Built once per item. It shows a transparent placeholder while loading and default_album for
     * an empty URI or a failed load. It caches in memory and on disk, decodes RGB_565 bitmaps,
     * honours EXIF data and uses stretched scaling.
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

    private FanClub mFanClub;
    private OnItemClickListenerPlus mOnClickOnFanClub;
    private Context mContext;

    public ItemFanClub(Context context, FanClub fanclub, OnItemClickListenerPlus onClickOnFanClub) {
        mFanClub = fanclub;
        mOnClickOnFanClub = onClickOnFanClub;
        mContext = context;
    }

    public void onResolved() {
        mTitle.setText(mFanClub.getTitle());

        // Switching on a null status throws NullPointerException. A status with no case here
        // leaves the button's existing text in place.
        switch (mFanClub.getStatus()){

            case NON_MEMBER:
                mBtnSubscribe.setText(R.string.enter);
                break;

            case MEMBER:
            case OWNER:
                mBtnSubscribe.setText(R.string.fanclub_action_member);
                break;

            case PENDING:
                mBtnSubscribe.setText(R.string.fanclub_action_pending);
                break;

        }

        // The load goes through the ImageLoader singleton, so the memory and disk caches enabled
        // in the options are shared by every item. mProgress is handed to the listener along with
        // the image load.
        ImageLoader.getInstance().displayImage(
                mFanClub.getImg(),
                mImage,
                mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(mProgress,
                        ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME,
                        false));
    }

    public void onClick() {
        // Premium fan clubs are only opened for premium users
        if (mFanClub.isPremium()
                && !UserManager.getInstance(mContext).isPremium()) {
            // Example: a premium club opened by a non-premium user returns here without calling
            // the listener. The same club opened by a premium user, or any non-premium club,
            // reaches the listener. mContext is used only for this user lookup.
            return;
        }

        if(mOnClickOnFanClub != null) {
            // The listener receives null as its view argument and the FanClub itself. With a null
            // listener, the tap does nothing.
            mOnClickOnFanClub.onClick(null, mFanClub);
        }
    }
}
