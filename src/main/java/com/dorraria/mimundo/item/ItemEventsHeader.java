/*
 * Holds the image view a binder finds, then applies the build's configured scale type and requests
 * a fresh layout.
 */
package com.dorraria.mimundo.item;

import com.dorraria.mimundo.BuildConfig;
import com.yqritc.scalableimageview.ScalableImageView;

public class ItemEventsHeader {

    ScalableImageView scalableImageView;

    public void onResolved() {
        scalableImageView.setScalableType(BuildConfig.EVENT_HEADER_SCALABLE_TYPE);
        scalableImageView.requestLayout();
    }

}
