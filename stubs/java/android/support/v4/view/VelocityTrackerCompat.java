// Old support-library class that slidinguppanel 3.4.0 (served) calls; not served itself. Only the
// members its classes.jar references, each handed on to androidx.core.view.VelocityTrackerCompat.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    private VelocityTrackerCompat() {
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return androidx.core.view.VelocityTrackerCompat.getXVelocity(tracker, pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return androidx.core.view.VelocityTrackerCompat.getYVelocity(tracker, pointerId);
    }
}
