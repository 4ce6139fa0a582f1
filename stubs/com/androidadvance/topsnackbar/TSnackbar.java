// Stand-in for TSnackbar (com.androidadvance:topsnackbar, jitpack/JCenter only, not served): a
// snackbar shown at the top of its parent. make() builds a real bar (a text view with the id
// "snackbar_text" that callers look up as com.androidadvance.topsnackbar.R.id.snackbar_text, plus
// an optional left icon); show() adds it at the top of the nearest CoordinatorLayout or content
// FrameLayout and removes it again once its duration has run out.
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final long SHORT_MILLIS = 1500;
    private static final long LONG_MILLIS = 2750;

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final TextView mMessageView;
    private int mDuration;
    private int mActionTextColor = Color.WHITE;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent) {
        mParent = parent;
        Context context = parent.getContext();

        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        mView.setPadding(pad, pad, pad, pad);
        mView.setBackgroundColor(0xFF323232);

        mMessageView = new TextView(context);
        int id = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        mMessageView.setId(id != 0 ? id : View.generateViewId());
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mView.addView(mMessageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        TSnackbar snackbar = new TSnackbar(parent);
        snackbar.mMessageView.setText(text);
        snackbar.mDuration = duration;
        return snackbar;
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            Object parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    /**
     * The colour is only stored, and nothing here reads it, because this bar has no action button;
     * in the library the colour is applied to the action's text.
     */
    public TSnackbar setActionTextColor(int color) {
        mActionTextColor = color;
        return this;
    }

    /** Puts the drawable at the left of the text, sized sizeDp x sizeDp. */
    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        Context context = mView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                    context.getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, size, size);
        }
        Drawable[] current = mMessageView.getCompoundDrawables();
        mMessageView.setCompoundDrawables(drawable, current[1], current[2], current[3]);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        mMessageView.setCompoundDrawablePadding(padding);
        return this;
    }

    public TSnackbar setText(CharSequence text) {
        mMessageView.setText(text);
        return this;
    }

    public TSnackbar setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public int getDuration() {
        return mDuration;
    }

    public View getView() {
        return mView;
    }

    /**
     * The bar is added at once, with no slide-in animation and no queue, and its dismiss timer
     * starts right away. The library instead shows one bar at a time through its manager and
     * animates it in, so here several bars can be on screen together.
     */
    public void show() {
        if (mView.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (mParent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.TOP;
                lp = clp;
            } else if (mParent instanceof FrameLayout) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mParent.addView(mView, lp);
        }
        mHandler.removeCallbacks(mDismissRunnable);
        if (mDuration != LENGTH_INDEFINITE) {
            long millis = mDuration == LENGTH_SHORT ? SHORT_MILLIS
                    : mDuration == LENGTH_LONG ? LONG_MILLIS : mDuration;
            mHandler.postDelayed(mDismissRunnable, millis);
        }
    }

    /**
     * The bar is removed at once, with no slide-out animation, unlike the library's dismiss.
     */
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        if (mView.getParent() == mParent) {
            mParent.removeView(mView);
        }
    }

    public boolean isShown() {
        return mView.getParent() != null;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
