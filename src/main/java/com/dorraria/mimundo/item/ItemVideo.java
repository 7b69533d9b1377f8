/*
 * Holds one Video and the widgets that show it, fills them in and decides what taps do. A binder
 * first assigns the widget fields, then onResolved writes title and duration, chooses a locked or
 * playable look, and starts an asynchronous image load. A video counts as locked when it is
 * premium and the UserManager user is not; locked items show the cover and subscribe button, and a
 * tap on the item itself is ignored. The two click listeners receive the Video when a tap is
 * allowed.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemVideo{

    private Video mVideo;
    private Context mContext;
    private OnItemClickListenerPlus mOnClickOnVideo;
    private OnItemClickListenerPlus mOnClickOnSubscribe;

    /**
     * Package-visible so the binders can assign these widgets and set them back to null in unbind.
     */
    ImageView mImage;

    TextView mTitle;

    TextView mBtnSubscribe;

    ImageView mPremiumCover;

    TextView mDuration;

    ProgressBar mProgress;

    ImageView mBtnPlay;

    /**
     * While loading the image shows a transparent color, and a missing or failed URI falls back to
     * default_album. Results are cached in memory and on disk, decoded as RGB_565 and stretched to
     * fill the ImageView, and the view is cleared before each load so a reused view does not show
     * a previous image.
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


    public ItemVideo(Context context,
                     Video video,
                     OnItemClickListenerPlus OnClickOnVideo,
                     OnItemClickListenerPlus onClickOnSubscribe) {
        mVideo = video;
        mOnClickOnVideo = OnClickOnVideo;
        mContext = context;
        mOnClickOnSubscribe = onClickOnSubscribe;
    }

    public void onResolved() {

        mTitle.setText(mVideo.getTitle());
        mDuration.setText(mVideo.getDuration());

        // Example: a premium video with a non-premium user shows the subscribe button and cover,
        // switches the title to locked_content_title and makes play INVISIBLE so it keeps its
        // space; every other case hides subscribe and cover with GONE and shows play.
        if(mVideo.isPremium() && !UserManager.getInstance(mContext).isPremium()){
            mBtnSubscribe.setVisibility(android.view.View.VISIBLE);
            mPremiumCover.setVisibility(android.view.View.VISIBLE);
            mTitle.setTextColor(mContext.getResources().getColor(R.color.locked_content_title));
            mBtnPlay.setVisibility(android.view.View.INVISIBLE);
        }else{
            mBtnSubscribe.setVisibility(android.view.View.GONE);
            mPremiumCover.setVisibility(android.view.View.GONE);
            mTitle.setTextColor(mContext.getResources().getColor(R.color.content_title));
            mBtnPlay.setVisibility(android.view.View.VISIBLE);
        }

        // The premium cover is hidden while the image loads and shown again for locked content once it finishes
        ImageLoader.getInstance().displayImage(mVideo.getImg(), mImage,
                mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false) {
                    @Override
                    public void onLoadingStarted(String imageUri, android.view.View view) {
                        super.onLoadingStarted(imageUri, view);
                        // Checked for null because unbind may have cleared the field before the
                        // asynchronous load reports back.
                        if (mPremiumCover != null && mPremiumCover.getVisibility() != android.view.View.GONE){
                            mPremiumCover.setVisibility(android.view.View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        // Re-evaluates the locked rule with the current premium state, so both
                        // failure and success put the cover back for locked videos.
                        if (mVideo != null
                                && mContext != null
                                && mVideo.isPremium()
                                && !UserManager.getInstance(mContext).isPremium()){
                            if (mPremiumCover != null && mPremiumCover.getVisibility() != android.view.View.VISIBLE){
                                mPremiumCover.setVisibility(android.view.View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (mVideo != null
                                && mContext != null
                                && mVideo.isPremium()
                                && !UserManager.getInstance(mContext).isPremium()){
                            if (mPremiumCover != null && mPremiumCover.getVisibility() != android.view.View.VISIBLE){
                                mPremiumCover.setVisibility(android.view.View.VISIBLE);
                            }
                        }
                    }
                });
    }

    public void onClick(){
        // A free video or a premium user forwards the tap with a null view and the Video; a locked
        // video with a non-premium user gets no callback.
        if(!mVideo.isPremium() || UserManager.getInstance(mContext).isPremium()){
            if(mOnClickOnVideo != null){
                mOnClickOnVideo.onClick(null, mVideo);
            }
        }
    }

    public void onClickOnSubscribe() {
        // Not gated by premium state; the subscribe listener receives the Video whenever it is
        // set.
        if (mOnClickOnSubscribe != null) {
            mOnClickOnSubscribe.onClick(null, mVideo);
        }
    }
}
