// Stand-in for PlaceHolderView (not served): a small working replacement written from this app's
// callers. The app only names this type in the swipe binders' type arguments.
package com.mindorks.placeholderview;

public class SwipeDecor {
}
