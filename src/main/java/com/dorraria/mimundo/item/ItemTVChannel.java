/*
 * Holds one channel and shows it in an item_tv_channel row. A binder first assigns name and
 * picture, then calls onResolved to set the text and load the image, and routes taps to onClick,
 * which hands the channel to the click listener. The image options belong to each item, and the
 * binders set them to null on unbind.
 */
package com.dorraria.mimundo.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.model.Channel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemTVChannel {

    /**
     * RGB_565 uses half the bitmap memory of ARGB_8888, and images are cached both in memory and
     * on disk. resetViewBeforeLoading clears a reused ImageView before a new load starts.
     */
    public DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.Transparent) // resource or drawable
            .showImageForEmptyUri(R.drawable.default_album) // resource or drawable
            .showImageOnFail(R.drawable.default_album) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .resetViewBeforeLoading(true)
            .build();

	private Channel channel;
    private Context mContext;
    private OnItemClickListenerPlus onClickOnChannel;

	// Bound by the generated view binders
	TextView name;

	ImageView picture;

	public ItemTVChannel(Context context, Channel channel,
                         OnItemClickListenerPlus onClickOnChannel) {
		this.mContext = context;
		this.channel = channel;
        this.onClickOnChannel = onClickOnChannel;
	}

	public void onResolved(){
        // A null name is shown as empty text, so a reused row does not keep the previous channel's
        // name.
        if (channel.getName() != null) {
            name.setText(channel.getName());
        } else {
            name.setText("");
        }

        // A URL that is null or fails URLUtil.isValidUrl still goes through displayImage with the
        // same options, so the ImageView is always handed to the loader.
        if (channel.getPicture() != null && URLUtil.isValidUrl(channel.getPicture())) {
            ImageLoader.getInstance().displayImage(channel.getPicture(), picture, mDisplayImageOptions);
        } else {
            ImageLoader.getInstance().displayImage("", picture, mDisplayImageOptions);
        }
	}

    public void onClick() {
        // The listener must be non-null when a tap arrives. The first argument is always null and
        // the channel is passed second.
        onClickOnChannel.onClick(null, channel);
    }
}
