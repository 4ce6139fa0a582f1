/*
 * Detects that the soft keyboard is showing by checking, on each layout pass, how much of the root
 * view is hidden from the visible window frame. registerObserver returns the listener it adds, and
 * the caller must keep it to pass to unregisterObserver.
 */
package fr.mivaro.mcommercelib.utilities;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeySoftHelper {
    public interface OnKeyboardShowListener {
        void onKeyboardShown();
    }

    public static ViewTreeObserver.OnGlobalLayoutListener registerObserver(ViewGroup layout, OnKeyboardShowListener onKeyboardShowListener) {
        ViewTreeObserver.OnGlobalLayoutListener observer = buildKeySoftListener(layout, onKeyboardShowListener);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(observer);
        return observer;
    }

    private static ViewTreeObserver.OnGlobalLayoutListener buildKeySoftListener(final ViewGroup layout, final OnKeyboardShowListener onKeyboardShowListener) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layout.getWindowVisibleDisplayFrame(r);
                int screenHeight = layout.getRootView().getHeight();

                // The gap is in pixels. A root height of 1920 with a visible frame from 0 to 1100
                // gives 820, which is over 100, so the callback runs. It runs again on every
                // layout pass while the gap stays above 100.
                int keypadHeight =  screenHeight - (r.bottom - r.top);
                if (keypadHeight > 100) {
                    // keyboard is opened
                    onKeyboardShowListener.onKeyboardShown();
                }
            }
        } ;
    }

    public static void unregisterObserver(ViewGroup layout,  ViewTreeObserver.OnGlobalLayoutListener observer){
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
    }
}
