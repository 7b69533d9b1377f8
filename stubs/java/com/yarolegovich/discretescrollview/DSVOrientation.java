// Stand-in for DiscreteScrollView (not served): a small working replacement written from this app's
// callers.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
