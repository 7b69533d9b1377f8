/*
 * Holds one story and its card's views, and fills them on resolve. The binders assign the view
 * fields, and onResolved sets the text, starts the image load with a progress listener, and sets
 * visibility from the story's and user's premium flags. Click handlers forward to the two
 * listeners, and a story tap is held back for a premium story when the user is not premium.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Story;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemStory {

    ImageView mImage;
    TextView mTitle;
    TextView mContent;
    TextView mDate;
    TextView mContentPremium;
    LinearLayout mPremiumOverlay;
    TextView mBtnSubscribe;
    ProgressBar mProgress;
    /**
     * Options for the image loader: a transparent placeholder while the image loads, and a
     * fallback drawable for an empty URI or a failed load. Images are cached in memory and on disk
     * and decoded as RGB_565. The view is reset before each load, so an old image is not shown.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent)
            .showImageForEmptyUri(R.drawable.img_artist)
            .showImageOnFail(R.drawable.img_artist)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();
    private Context mContext;
    private Story mStory;

    private OnItemClickListenerPlus mOnClickOnStory;
    private OnItemClickListenerPlus mOnClickOnSubscribe;

    public ItemStory(Context context, Story story, OnItemClickListenerPlus onClickOnStory, OnItemClickListenerPlus onClickOnSubscribe) {
        mContext = context;
        mStory = story;
        mOnClickOnStory = onClickOnStory;
        mOnClickOnSubscribe = onClickOnSubscribe;

    }

    public void onResolved() {

        // The progress bar is handed to the listener along with the image view. Both must already
        // be bound.
        ImageLoader.getInstance().displayImage(mStory.getImg(), mImage, mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));


        mTitle.setText(mStory.getTitle());
        mContent.setText(mStory.getDesc());
        mDate.setText(mStory.getFormattedDate());

        // The premium overlay and subscribe button show only when the story is premium and the
        // user is not. For example, a premium story for a free user shows the overlay, the
        // subscribe button and the premium content, while any non-premium story hides all three.
        if (mStory.isPremium() && !UserManager.getInstance(mContext).isPremium()) {
            if (!UserManager.getInstance(mContext).isPremium()) {
                mPremiumOverlay.setVisibility(View.VISIBLE);
                mBtnSubscribe.setVisibility(View.VISIBLE);
            } else {
                mPremiumOverlay.setVisibility(View.GONE);
                mBtnSubscribe.setVisibility(View.GONE);
            }
            mContentPremium.setVisibility(View.VISIBLE);
        } else {
            mPremiumOverlay.setVisibility(View.GONE);
            mContentPremium.setVisibility(View.GONE);
            mBtnSubscribe.setVisibility(View.GONE);
        }

        // A null or empty description hides the content view. The same rule hides the title below.
        if (mStory.getDesc() != null && !mStory.getDesc().isEmpty()) {
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.GONE);
        }
        if (mStory.getTitle() != null && !mStory.getTitle().isEmpty()) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }

    }

    /**
     * This matches the overlay rule. A premium story opens for a premium user, while a free user's
     * tap does nothing. A null listener is skipped, and the view argument is always null.
     */
    public void onClick() {
        if (!mStory.isPremium() || UserManager.getInstance(mContext).isPremium()) {
            if (mOnClickOnStory != null) {
                mOnClickOnStory.onClick(null, mStory);
            }
        }

    }

    /**
     * This is always forwarded when a listener is set, whatever the premium flags.
     */
    public void onClickOnSubscribe() {
        if (mOnClickOnSubscribe != null) {
            mOnClickOnSubscribe.onClick(null, mStory);
        }

    }

}
