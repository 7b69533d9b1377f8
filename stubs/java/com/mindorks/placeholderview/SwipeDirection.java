// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. The app only takes it as a parameter of the directional binder hooks.
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
