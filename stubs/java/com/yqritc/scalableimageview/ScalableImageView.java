// Stand-in for ScalableImageView (not served): a small working replacement written from this app's
// callers. An ImageView whose ScalableType maps onto the platform scale type.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {
    public ScalableImageView(Context context) {
        super(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScalableType(ScalableType type) {
        if (type == ScalableType.CENTER_CROP) setScaleType(ScaleType.CENTER_CROP);
    }
}
