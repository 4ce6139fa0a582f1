/*
 * Each method forwards unchanged to the same-named method of the given MotionEvent.
 */
package android.support.v4.view;

import android.view.MotionEvent;

/** Stand-in for the support library's MotionEventCompat that the non-jetified SlidingUpPanelLayout 3.4.0 calls. */
public final class MotionEventCompat {
    private MotionEventCompat() {}
    public static int findPointerIndex(MotionEvent e, int id) { return e.findPointerIndex(id); }
    public static int getActionIndex(MotionEvent e) { return e.getActionIndex(); }
    public static int getActionMasked(MotionEvent e) { return e.getActionMasked(); }
    public static int getPointerCount(MotionEvent e) { return e.getPointerCount(); }
    public static int getPointerId(MotionEvent e, int index) { return e.getPointerId(index); }
    public static float getX(MotionEvent e, int index) { return e.getX(index); }
    public static float getY(MotionEvent e, int index) { return e.getY(index); }
}
