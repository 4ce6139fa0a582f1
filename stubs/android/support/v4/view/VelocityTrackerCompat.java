package android.support.v4.view;

import android.view.VelocityTracker;

/** Stand-in for the support library's VelocityTrackerCompat that the non-jetified SlidingUpPanelLayout 3.4.0 calls. */
public final class VelocityTrackerCompat {
    private VelocityTrackerCompat() {}
    public static float getXVelocity(VelocityTracker t, int id) { return t.getXVelocity(id); }
    public static float getYVelocity(VelocityTracker t, int id) { return t.getYVelocity(id); }
}
