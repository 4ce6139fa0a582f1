// Stand-in for ExpandableLayout (net.cachapa.expandablelayout, jitpack/JCenter only, not served):
// a FrameLayout that really expands and collapses. Its measured height (or width, when
// horizontal) is the children's size times the expansion (0 collapsed .. 1 expanded), animated
// with a ValueAnimator; fully collapsed it is GONE. XML attributes are read by name, whatever their
// namespace: el_expanded (boolean), el_duration (ms), el_parallax (0..1), android:orientation.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A FrameLayout whose measured size along its orientation is cut to the children's size times the
 * expansion fraction: setExpansion stores the fraction and calls requestLayout, and onMeasure
 * shrinks the measured size to match. setExpanded either jumps straight to 0 or 1 through
 * setExpansion or, when animation is asked for and duration is positive, runs a ValueAnimator
 * whose updates call setExpansion step by step; starting a new animation cancels the running one.
 * The layout is GONE only at fraction 0. Saved state keeps just the target of an expand or
 * collapse, 0 or 1, beside the FrameLayout's own state.
 */
public class ExpandableLayout extends FrameLayout {

    public static final String KEY_SUPER_STATE = "super_state";
    public static final String KEY_EXPANSION = "expansion";

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private static final int DEFAULT_DURATION = 300;

    /** States reported to OnExpansionUpdateListener. */
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 (collapsed) to 1 (expanded)
         * @param state one of the State values
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private int duration = DEFAULT_DURATION;
    private float parallax;
    private float expansion;
    private int orientation = VERTICAL;
    private int state;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("el_expanded".equals(name)) {
                    expansion = attrs.getAttributeBooleanValue(i, false) ? 1 : 0;
                } else if ("el_duration".equals(name)) {
                    duration = attrs.getAttributeIntValue(i, DEFAULT_DURATION);
                } else if ("el_parallax".equals(name)) {
                    setParallax(attrs.getAttributeFloatValue(i, 0f));
                } else if ("orientation".equals(name)) {
                    orientation = attrs.getAttributeIntValue(i, VERTICAL);
                }
            }
        }
        state = expansion == 0 ? State.COLLAPSED : State.EXPANDED;
        if (state == State.COLLAPSED) {
            setVisibility(GONE);
        }
    }

    // --- saved state ---

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        expansion = isExpanded() ? 1 : 0;
        bundle.putFloat(KEY_EXPANSION, expansion);
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            expansion = bundle.getFloat(KEY_EXPANSION);
            state = expansion == 1 ? State.EXPANDED : State.COLLAPSED;
            setVisibility(expansion == 0 ? GONE : VISIBLE);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        } else {
            super.onRestoreInstanceState(parcelable);
        }
    }

    // --- measuring ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = orientation == HORIZONTAL ? width : height;

        int expansionDelta = size - Math.round(size * expansion);
        if (parallax > 0) {
            float parallaxDelta = expansionDelta * parallax;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (orientation == HORIZONTAL) {
                    child.setTranslationX(-parallaxDelta);
                } else {
                    child.setTranslationY(-parallaxDelta);
                }
            }
        }

        if (orientation == HORIZONTAL) {
            setMeasuredDimension(width - expansionDelta, height);
        } else {
            setMeasuredDimension(width, height - expansionDelta);
        }
    }

    // --- state ---

    public int getState() {
        return state;
    }

    /** True when expanded or expanding. */
    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isExpanded()) {
            collapse(animate);
        } else {
            expand(animate);
        }
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        int target = expand ? 1 : 0;
        if (animate && duration > 0) {
            animateSize(target);
        } else {
            setExpansion(target);
        }
    }

    public float getExpansion() {
        return expansion;
    }

    public void setExpansion(float expansion) {
        if (this.expansion == expansion) {
            return;
        }
        float delta = expansion - this.expansion;
        if (expansion == 0) {
            state = State.COLLAPSED;
        } else if (expansion == 1) {
            state = State.EXPANDED;
        } else if (delta < 0) {
            state = State.COLLAPSING;
        } else if (delta > 0) {
            state = State.EXPANDING;
        }
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        this.expansion = expansion;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    // --- settings ---

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getParallax() {
        return parallax;
    }

    public void setParallax(float parallax) {
        this.parallax = Math.min(1, Math.max(0, parallax));
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Orientation must be either 0 (horizontal) or 1 (vertical)");
        }
        this.orientation = orientation;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    // --- animation ---

    private void animateSize(final int targetExpansion) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(expansion, targetExpansion);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setExpansion((float) valueAnimator.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                state = targetExpansion == 0 ? State.COLLAPSING : State.EXPANDING;
                if (targetExpansion == 1) {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setExpansion(targetExpansion);
                    state = targetExpansion == 0 ? State.COLLAPSED : State.EXPANDED;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
        });
        // The state is the target one from now on, as isExpanded() reports it at once.
        state = targetExpansion == 0 ? State.COLLAPSING : State.EXPANDING;
        if (targetExpansion == 1) {
            setVisibility(VISIBLE);
        }
        animator.start();
    }
}
