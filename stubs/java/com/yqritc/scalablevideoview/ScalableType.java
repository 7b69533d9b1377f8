// Stand-in for ScalableVideoView (not served): a small working replacement written from this app's
// callers. The scale types BuildConfig names: crop to fill the view, keeping the top or the bottom.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    NONE,
    CENTER_TOP_CROP,
    CENTER_BOTTOM_CROP
}
