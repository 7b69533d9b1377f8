/*
 * Holds one fan-club user row: the user, a member flag, two click listeners, and the widgets that
 * a binder looks up and stores in its package-private fields. Once those fields are set,
 * onResolved shows the user's text and image and hides the accept button for existing members. The
 * two click methods forward the user to the matching listener.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.component.ImageLoadingListenerWithProgressBar;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemFanClubUser {


    ImageView mImage;

    TextView mTitle;

    TextView mBtnSubscribe;

    ProgressBar mProgress;

    FrameLayout mBtnAcceptUser;

    FrameLayout mBtnDeleteUseR;

    /**
     * Shows a transparent colour while loading and the default album art for an empty URI or a
     * failed load. Images are cached in memory and on disk and decoded as RGB_565, which uses half
     * the bytes per pixel of ARGB_8888. resetViewBeforeLoading clears a reused view first, so the
     * previous user's image does not linger.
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


    private Context mContext;
    private boolean mIsAlreadyMember;

    private User mUser;
    private OnItemClickListenerPlus mOnClickOnDeleteUser;
    private OnItemClickListenerPlus mOnClickOnAcceptUser;

    public ItemFanClubUser(Context context, User user, boolean isAlreadyMember, OnItemClickListenerPlus onClickOnDeleteUser, OnItemClickListenerPlus onClcikOnAcceptUser) {

        mUser = user;
        mOnClickOnDeleteUser = onClickOnDeleteUser;
        mOnClickOnAcceptUser = onClcikOnAcceptUser;
        mContext = context;
        mIsAlreadyMember = isAlreadyMember;

    }

    public void onResolved() {

        mTitle.setText(mUser.toString());
        ImageLoader.getInstance().displayImage(mUser.getImg(), mImage, mDisplayImageOptions,
                new ImageLoadingListenerWithProgressBar(mProgress, ImageLoadingListenerWithProgressBar.AnimationTime.ONLY_FIRST_TIME, false));

        // For example, a member flag of true sets the accept button to GONE, so its tap cannot
        // reach the accept listener.
        if(mIsAlreadyMember )
            mBtnAcceptUser.setVisibility(android.view.View.GONE);
        else
            mBtnAcceptUser.setVisibility(android.view.View.VISIBLE);

    }

    public void onClick(){

        // With a null listener the tap does nothing. Otherwise the listener receives a null view
        // and the user.
        if(mOnClickOnDeleteUser != null)
            mOnClickOnDeleteUser.onClick(null, mUser);

    }
    public void onClickOnSubscribe(){

        if(mOnClickOnAcceptUser != null)
            mOnClickOnAcceptUser.onClick(null, mUser);

    }
}
