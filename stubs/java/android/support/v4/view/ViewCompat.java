// Old support-library class that slidinguppanel 3.4.0 (served) calls; not served itself. Only the
// members its classes.jar references, each handed on to androidx.core.view.ViewCompat.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean canScrollHorizontally(View v, int direction) {
        return androidx.core.view.ViewCompat.canScrollHorizontally(v, direction);
    }

    public static boolean canScrollVertically(View v, int direction) {
        return androidx.core.view.ViewCompat.canScrollVertically(v, direction);
    }

    public static void postInvalidateOnAnimation(View v) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(v);
    }

    public static void setTranslationY(View v, float value) {
        androidx.core.view.ViewCompat.setTranslationY(v, value);
    }
}
