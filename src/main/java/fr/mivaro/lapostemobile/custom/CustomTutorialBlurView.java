/*
 * Draws a full-screen tutorial overlay with an animated hole that grows around the current step's
 * centre. The hole also shrinks on request and moves to the next step. The view draws the model's
 * blurred background bitmap and a translucent dark layer everywhere outside the hole, or outside
 * several holes for the three-circle type. Each frame re-posts itself until the hole reaches
 * maxRadius, then waits for a tap inside the button rectangle of the attached CustomTutorialText.
 * That tap either ends the tutorial through the SimpleWebViewActivity context or closes the hole.
 * When the hole has shrunk to zero, nextHole advances the model, fades the text to its new place
 * and reopens the hole.
 */
package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.gui.SimpleWebViewActivity;
import fr.mivaro.lapostemobile.model.TutorialModel;

public class CustomTutorialBlurView extends View {

    public final static float MAX_RADIUS_DEFAULT = 55f;
    /**
     * Type codes compared against tutorialModel.getTypeTutorial() to choose per-tutorial stepping,
     * extra holes and end conditions.
     */
    public static final int TUTORIAL_LOCALISER = 2;
    public static final int TUTORIAL_SUIVI = 3;
    public static final int TUTORIAL_LOCALISER_3_CIRCLES = 4;
    public static final int TUTORIAL_CALCULATEUR = 5;

    /**
     * Radius at which opening stops; read from the model only once in initView and afterwards
     * changed only by setMaxRadius or by the SUIVI step-0 shrink in nextHole.
     */
    private float maxRadius;
    /**
     * Pixels added to or removed from the radius on each frame; stays 0, so the radius never
     * changes, until the delayed task in initView sets it.
     */
    private int speedOpenHole = 0;
    private Paint paintCircleInside;
    private Paint paintCircleOutside;
    private Paint paintRectDark;
    private boolean isShow = true;
    /**
     * Direction of the animation: true grows the hole, false shrinks it.
     */
    private boolean holeIsOpen = true;
    /**
     * True while the hole is animating; false once it is fully open, which is the only state in
     * which onTouchEvent reacts.
     */
    private boolean isShowing;
    private Context mContext;
    private TutorialModel tutorialModel;
    private float radius = 0;


    public CustomTutorialBlurView(Context context, TutorialModel tutorialModel) {
        super(context);
        mContext = context;
        this.tutorialModel = tutorialModel;
        initView(context, null);
    }

    public void setTutorialData(TutorialModel tutorialModel) {
        this.tutorialModel = tutorialModel;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initView(Context context, Bitmap bitmapBlur) {
        // Draws on a software layer so that clipPath with Region.Op.DIFFERENCE is done by the
        // software canvas.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paintCircleInside = new Paint(0);
        paintCircleInside.setColor(ContextCompat.getColor(getContext(), R.color.black));
        paintCircleInside.setAlpha(140);
        paintCircleInside.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintCircleInside.setAntiAlias(true);
        paintCircleInside.setStyle(Paint.Style.STROKE);
        paintCircleInside.setStrokeWidth(3);

        paintCircleOutside = new Paint(0);
        paintCircleOutside.setColor(ContextCompat.getColor(getContext(), R.color.black));
        // Alpha 0 makes the outer ring drawn in onDraw invisible.
        paintCircleOutside.setAlpha(0);
        paintCircleOutside.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintCircleOutside.setAntiAlias(true);
        paintCircleOutside.setStyle(Paint.Style.STROKE);
        paintCircleOutside.setStrokeWidth(1);

        paintRectDark = new Paint(0);
        paintRectDark.setColor(ContextCompat.getColor(getContext(), R.color.black));
        paintRectDark.setAlpha(140);
        paintRectDark.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintRectDark.setAntiAlias(true);

        isShowing = true;
        radius = 0;
        maxRadius = tutorialModel.getMaxRadius();
        // Only a view whose model starts at step 0 gets a speed, 500 ms after creation; at density
        // 2 it becomes 20 px per frame.
        if (tutorialModel.getNumOfStep() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    speedOpenHole = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                }
            }, 500);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path p;
        if (!isShow) {
            return;
        }
        // Step the radius once per frame in the current direction; nothing changes while isShowing
        // is false.
        if (holeIsOpen && isShowing) {
            radius += speedOpenHole;
        } else if (!holeIsOpen && isShowing) {
            radius -= speedOpenHole;
        }
        canvas.save();
        p = new Path();
        p.addCircle(tutorialModel.getCenterX(tutorialModel.getNumOfStep()), tutorialModel.getCenterY(tutorialModel.getNumOfStep()), radius, Path.Direction.CW);
        canvas.drawCircle(tutorialModel.getCenterX(tutorialModel.getNumOfStep()), tutorialModel.getCenterY(tutorialModel.getNumOfStep()), radius - 1, paintCircleInside);
        // Clipping out the circle keeps the blurred bitmap and the dark layer from covering the
        // hole, while the ring drawn just before stays visible.
        canvas.clipPath(p, Region.Op.DIFFERENCE);
        if (tutorialModel.getTypeTutorial() == TUTORIAL_LOCALISER_3_CIRCLES) {
            // Index 0 is skipped; only list entries from index 1 onward get extra holes, each with
            // the same radius and inner ring.
            for (int i = 1; i < tutorialModel.getLstCenterX().size(); i++) {
                p = new Path();
                p.addCircle(tutorialModel.getLstCenterX().get(i), tutorialModel.getLstCenterY().get(i), radius, Path.Direction.CW);
                canvas.drawCircle(tutorialModel.getLstCenterX().get(i), tutorialModel.getLstCenterY().get(i), radius - 1, paintCircleInside);
                canvas.clipPath(p, Region.Op.DIFFERENCE);
            }
        }
        // The blurred snapshot covers everything outside the holes, and the 140-alpha dark
        // rectangle is laid over it.
        canvas.drawBitmap(tutorialModel.getBackgroundBlur(), 0, 0, null);
        canvas.clipPath(p, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, tutorialModel.getScreenWidth(), tutorialModel.getScreenHeight(), paintRectDark);
        canvas.drawCircle(tutorialModel.getCenterX(tutorialModel.getNumOfStep()), tutorialModel.getCenterY(tutorialModel.getNumOfStep()), radius, paintCircleOutside);
        canvas.restore();
        // Closing ends at radius 0, which triggers the next step. Opening stops once within one
        // speed step of maxRadius: with maxRadius 55 and speed 20 the radius goes 20, then 40, and
        // 55-40 ≤ 20 stops it at 40.
        if (!holeIsOpen && radius <= 0) {
            nextHole();
            holeIsOpen = true;
        } else if ((maxRadius - radius) <= speedOpenHole && holeIsOpen) {
            holeIsOpen = true;
            isShowing = false;
        } else if (radius < maxRadius && getVisibility() == View.VISIBLE && isShowing) {
            // Drives the animation loop by asking for another frame 1 ms later while the hole is
            // still moving and the view is visible.
            postInvalidateDelayed(1);
        }
    }

    public void resetRadius() {
        radius = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are read only while the hole is fully open; during animation every event falls
        // through to the final return.
        if (!isShowing) {
            // setCustomTutorialText must have been called, and that view drawn at least once,
            // because the button rectangle is created only by its draw methods.
            Rect recButton = customTutorialText.getRecButton();
            float x = event.getX();
            float y = event.getY();
            if (x > recButton.left && x < recButton.right && y > recButton.top && y < recButton.bottom) {
                // These type and step pairs are treated as the last step: the activity removes the
                // tutorial and no closing animation starts.
                if (tutorialModel.getTypeTutorial() == TUTORIAL_SUIVI) {
                    if (tutorialModel.getNumOfStep() == 1) {
                        ((SimpleWebViewActivity) mContext).removeTutorialView();
                        return super.onTouchEvent(event);
                    }
                } else if (tutorialModel.getTypeTutorial() == TUTORIAL_LOCALISER_3_CIRCLES) {
                    if (tutorialModel.getNumOfStep() == 0) {
                        ((SimpleWebViewActivity) mContext).removeTutorialView();
                        return super.onTouchEvent(event);
                    }
                } else if (tutorialModel.getTypeTutorial() == TUTORIAL_CALCULATEUR) {
                    if (tutorialModel.getNumOfStep() == 0) {
                        ((SimpleWebViewActivity) mContext).removeTutorialView();
                        return super.onTouchEvent(event);
                    }
                }
                // Start shrinking the hole; onDraw calls nextHole when the radius reaches 0.
                holeIsOpen = false;
                postInvalidate();
                isShowing = true;
            }
        }
        // Because isClickable and isEnabled are forced to true, View.onTouchEvent consumes the
        // touch, so the overlay blocks the views beneath it.
        return super.onTouchEvent(event);
    }

    public void setPositionHole(int strStepType) {
        tutorialModel.setStep(strStepType);
    }

    private void nextHole() {
        resetRadius();
        // For LOCALISER steps 1 and 2 the activity builds the following step itself, and this
        // model is not advanced.
        if (tutorialModel.getTypeTutorial() == TUTORIAL_LOCALISER) {
            if (tutorialModel.getNumOfStep() == 1) {
                ((SimpleWebViewActivity) mContext).showTutorialBureau_Localiser_Step2();
                return;
            } else if (tutorialModel.getNumOfStep() == 2) {
                ((SimpleWebViewActivity) mContext).showTutorialBureau_Localiser_Step3();
                return;
            }
        } else if (tutorialModel.getTypeTutorial() == TUTORIAL_SUIVI) {
            if (tutorialModel.getNumOfStep() == 0) {
                // Before SUIVI leaves step 0, the target radius shrinks by 30 px for the following
                // hole.
                maxRadius -= 30;
            }
        }
        // Advance the model before moving the text, since nextTutorialText reads the new step
        // number.
        tutorialModel.nextStep();
        nextTutorialText();
        postInvalidate();
    }

    private void nextTutorialText() {
        Animation anim;
        // The text fades out over 100 ms, is repositioned in the end callback and fades back in
        // over 100 ms.
        anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        anim.setDuration(100L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                animation1.setDuration(100L);
                // The one-argument setPostion also moves the text to its next string index; the
                // LOCALISER branch below then overrides the y position with txtLocation and the
                // step number.
                customTutorialText.setPostion(tutorialModel.getLstCenterY().get(tutorialModel.getNumOfStep()));
                if (tutorialModel.getTypeTutorial() == TUTORIAL_LOCALISER) {
                    if (tutorialModel.getNumOfStep() == 1) {
                        customTutorialText.setPostion(txtLocation, tutorialModel.getNumOfStep());
                    } else if (tutorialModel.getNumOfStep() == 2) {
                        customTutorialText.setPostion(txtLocation, tutorialModel.getNumOfStep());
                    }
                } else if (tutorialModel.getTypeTutorial() == TUTORIAL_SUIVI) {
                    if (tutorialModel.getNumOfStep() == 1) {
                        // Called after setPostion so that it overrides any per-step value taken
                        // from arrMsgIsAbove.
                        customTutorialText.setMsgIsAbove(true);
                    }
                }
                customTutorialText.startAnimation(animation1);
            }
        });
        customTutorialText.startAnimation(anim);
    }

    /**
     * Text y position used instead of the hole centre for LOCALISER steps 1 and 2; set through
     * setLocTextCenter.
     */
    private float txtLocation;

    private CustomTutorialText customTutorialText;

    public void setCustomTutorialText(CustomTutorialText customTutorialText) {
        this.customTutorialText = customTutorialText;
        // A view that starts at step 1 places its text at once rather than waiting for a hole
        // transition.
        if (tutorialModel.getNumOfStep() == 1) {
            nextTutorialText();
        }
    }

    public float getCenterY() {
        return tutorialModel.getCenterY(tutorialModel.getNumOfStep());
    }

    public int getTypeTutorial() {
        return tutorialModel.getTypeTutorial();
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setLocTextCenter(float txtLocation) {
        this.txtLocation = txtLocation;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
