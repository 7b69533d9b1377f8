// Old support-library class that slidinguppanel 3.4.0 (served) calls; not served itself. Only the
// members its classes.jar references, handed on to an androidx.core.widget.ScrollerCompat.
package android.support.v4.widget;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * Every instance comes from create, since the constructor is private, and all state sits in the
 * one androidx scroller that create builds and each method calls.
 */
public final class ScrollerCompat {
    private final androidx.core.widget.ScrollerCompat mScroller;

    private ScrollerCompat(androidx.core.widget.ScrollerCompat scroller) {
        mScroller = scroller;
    }

    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(androidx.core.widget.ScrollerCompat.create(context, interpolator));
    }

    public boolean isFinished() {
        return mScroller.isFinished();
    }

    public int getCurrX() {
        return mScroller.getCurrX();
    }

    public int getCurrY() {
        return mScroller.getCurrY();
    }

    public int getFinalX() {
        return mScroller.getFinalX();
    }

    public int getFinalY() {
        return mScroller.getFinalY();
    }

    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mScroller.startScroll(startX, startY, dx, dy, duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void abortAnimation() {
        mScroller.abortAnimation();
    }
}
