/*
 * Each method forwards unchanged to the same-named method of the given View.
 */
package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's ViewCompat that the non-jetified SlidingUpPanelLayout 3.4.0 calls. */
public final class ViewCompat {
    private ViewCompat() {}
    public static boolean canScrollHorizontally(View v, int direction) { return v.canScrollHorizontally(direction); }
    public static boolean canScrollVertically(View v, int direction) { return v.canScrollVertically(direction); }
    public static void postInvalidateOnAnimation(View v) { v.postInvalidateOnAnimation(); }
    public static void setTranslationY(View v, float y) { v.setTranslationY(y); }
}
