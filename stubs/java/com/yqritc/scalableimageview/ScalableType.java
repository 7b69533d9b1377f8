// Stand-in for ScalableImageView (not served): a small working replacement written from this app's
// callers. The scale type BuildConfig names.
package com.yqritc.scalableimageview;

public enum ScalableType {
    NONE,
    CENTER_CROP
}
