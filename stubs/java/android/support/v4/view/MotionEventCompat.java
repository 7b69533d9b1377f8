// Old support-library class that slidinguppanel 3.4.0 (served) calls; not served itself. Only the
// members its classes.jar references, each handed on to androidx.core.view.MotionEventCompat.
package android.support.v4.view;

import android.view.MotionEvent;

/**
 * The class holds no state and cannot be created; pointer indexes and ids reach androidx
 * unchecked, so any rules on their range are androidx's own.
 */
public final class MotionEventCompat {
    private MotionEventCompat() {
    }

    public static int getActionMasked(MotionEvent e) {
        return androidx.core.view.MotionEventCompat.getActionMasked(e);
    }

    public static int getActionIndex(MotionEvent e) {
        return androidx.core.view.MotionEventCompat.getActionIndex(e);
    }

    public static int findPointerIndex(MotionEvent e, int pointerId) {
        return androidx.core.view.MotionEventCompat.findPointerIndex(e, pointerId);
    }

    public static int getPointerId(MotionEvent e, int pointerIndex) {
        return androidx.core.view.MotionEventCompat.getPointerId(e, pointerIndex);
    }

    public static int getPointerCount(MotionEvent e) {
        return androidx.core.view.MotionEventCompat.getPointerCount(e);
    }

    public static float getX(MotionEvent e, int pointerIndex) {
        return androidx.core.view.MotionEventCompat.getX(e, pointerIndex);
    }

    public static float getY(MotionEvent e, int pointerIndex) {
        return androidx.core.view.MotionEventCompat.getY(e, pointerIndex);
    }
}
