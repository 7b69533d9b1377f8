/*
 * Holds one wall post plus the widgets of the card or row that shows it, and turns taps on that
 * card into actions. A binder fills the package-private view fields. onResolved then copies the
 * post's author, image, message, date and like state into them. The click methods either forward
 * the post to caller-supplied listeners or send a like request. The like path edits the post first
 * and the server second, rolling back on failure.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.Post;
import com.dorraria.mimundo.model.Report;
import com.dorraria.mimundo.network.ApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemPost {

    /**
     * Post image options: transparent while loading, light grey when the URI is empty or fails,
     * cached in memory and on disk, and decoded as RGB_565 at two bytes per pixel. The view is
     * cleared before each load, so a reused row never flashes another post's picture.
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
     * Avatar options: the default_user drawable covers the loading, empty and failed states alike,
     * and avatars are cached in memory only.
     */
    public DisplayImageOptions mUserDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_user)
            .showImageForEmptyUri(R.drawable.default_user)
            .showImageOnFail(R.drawable.default_user)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();

    /**
     * Package-private so the binders in this package can assign them; null until bound and again
     * after a nullable unbind.
     */
    ImageView mImage;

    ProgressBar mProgress;

    TextView mUserName;

    ImageView mUserImage;

    TextView mDate;

    RelativeLayout mImageContainer;

    TextView mMessage;

    TextView mLikes;

    ImageView mBtnLikeIcon;

    /**
     * Supplies the dialog's strings, the dialog itself, and the API and user managers.
     */
    private final Context mContext;
    private Post mPost;

    private OnItemClickListenerPlus mOnClickOnReport;
    private OnItemClickListenerPlus mOnClickOnImage;
    private OnItemClickListenerPlus mOnClickOnHidePost;

    public ItemPost(Context context, Post post, OnItemClickListenerPlus onClickOnImage,
                    OnItemClickListenerPlus onClickOnReport,
                    OnItemClickListenerPlus onClickOnHidePost) {
        mContext = context;
        mPost = post;
        mOnClickOnReport = onClickOnReport;
        mOnClickOnImage = onClickOnImage;
        mOnClickOnHidePost = onClickOnHidePost;
    }

    public void onResolved() {
        // With a null post nothing is written, so the views keep whatever they last showed.
        if (mPost != null) {
            if (mPost.getUser() != null) {
                // hasPicture() decides whether the author's image URI is passed; in either case
                // the user options show default_user until a real picture arrives.
                ImageLoader.getInstance().displayImage(
                        mPost.getUser().hasPicture() ?
                                mPost.getUser().getImg() : "",
                        mUserImage,
                        mUserDisplayImageOptions);
                mUserName.setText(mPost.getUser().getName());
            } else {
                // A post without a user still clears the name and resets the avatar, so a reused
                // view shows no previous author.
                ImageLoader.getInstance().displayImage("",
                        mUserImage,
                        mUserDisplayImageOptions);
                mUserName.setText("");
            }
            // Only a non-null, well-formed URL makes the image container visible; anything else
            // sets it to GONE, so the row collapses instead of leaving an empty space.
            if (mPost.getImage() != null && URLUtil.isValidUrl(mPost.getImage())) {
                mImageContainer.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        mPost.getImage(),
                        mImage,
                        mDisplayImageOptions,
                        new ImageLoadingListenerWithProgressBar(mProgress,
                                ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME,
                                false));
            } else {
                mImageContainer.setVisibility(View.GONE);
            }

            mMessage.setText(mPost.getMessage() != null ? mPost.getMessage() : "");
            mDate.setText(mPost.getFormattedDate());
            mLikes.setText(String.valueOf(mPost.getLikes()));
            mBtnLikeIcon.setImageResource(mPost.isLiked() ?
                    R.drawable.ic_wall_heart_filled :
                    R.drawable.ic_wall_heart_unfilled);
        }
    }

    public void onClick() {
        // The item order fixes the switch below: index 0 is hide, index 1 is report.
        final CharSequence[] items = {mContext.getString(R.string.wall_hide_post),
                mContext.getString(R.string.wall_report)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (mOnClickOnHidePost != null) {
                            // The listener receives null for the view and the post itself; a null
                            // listener makes the choice a no-op, and the dialog closes in every
                            // case.
                            mOnClickOnHidePost.onClick(null, mPost);
                        }
                        break;
                    case 1:
                        if (mOnClickOnReport != null) {
                            mOnClickOnReport.onClick(null, mPost);
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void onClickOnImage() {
        if (mOnClickOnImage != null) {
            mOnClickOnImage.onClick(null, mPost);
        }
    }

    /**
     * The like is applied locally before the request is sent: flag, count and icon change first.
     * Once the post is liked, further taps do nothing, so the count rises by at most 1 per post. A
     * failed request takes the like back, so a later tap tries again.
     */
    public void onClickOnLike() {
        if (!mPost.isLiked()) {
            mPost.setLiked(true);
            mPost.setLikes(mPost.getLikes() + 1L);
            mLikes.setText(String.valueOf(mPost.getLikes()));
            mBtnLikeIcon.setImageResource(mPost.isLiked() ?
                    R.drawable.ic_wall_heart_filled :
                    R.drawable.ic_wall_heart_unfilled
            );
            // Sent only on the first like; on success the server's Report reply is ignored, so the
            // optimistic state stands.
            ApiClient.getServiceClient(mContext).postLikeMessage(
                    UserManager.getInstance(mContext).getAccessToken(),
                    mPost.getId(),
                    "",
                    new Callback<Report>() {
                        @Override
                        public void success(Report report, Response response) {

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Example: a post at 5 likes shows 6 and a filled heart after the tap;
                            // if the request fails, it goes back to 5.
                            mPost.setLiked(false);
                            mPost.setLikes(mPost.getLikes() - 1L);
                            // The post model is always corrected, but the widgets only if they are
                            // still bound, since unbind may have nulled them while the request was
                            // in flight.
                            if (mLikes != null && mBtnLikeIcon != null) {
                                mLikes.setText(String.valueOf(mPost.getLikes()));
                                mBtnLikeIcon.setImageResource(R.drawable.ic_wall_heart_unfilled);
                            }
                        }
                    });
        }
    }
}
