/*
 * Binds the ar_onboarding_activity layout to typed fields. inflate builds the tree without
 * attaching it and passes the root to bind. bind looks up 24 children by id in field order, stops
 * at the first one absent and throws a NullPointerException naming it. The root must be a
 * MotionLayout and is stored twice, as rootView and as motionLayoutAROnBoarding. A returned
 * instance therefore has every field non-null, and getRoot() is what callers install as content or
 * add to a parent.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.DotsIndicator;

/**
 * The class is final and its constructor private, so the only way to obtain one is through bind,
 * which also ends each inflate call.
 */
public final class ArOnboardingActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot(); this is the view inflate produced, not a child, so it is never
     * searched for by id.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final TextView buttonNextStepAR;

    @NonNull
    public final DotsIndicator dotsIndicatorAR;

    /**
     * Guidelines are fetched and null-checked like any other child, so removing one from the
     * layout makes bind throw just as for a visible widget.
     */
    @NonNull
    public final Guideline glEndFirstSunBigPhoneAR;

    @NonNull
    public final Guideline glEndFirstSunLittlePhoneAR;

    @NonNull
    public final Guideline glEndFirstSunMediumPhoneAR;

    @NonNull
    public final Guideline glSeparatorARIllustrations;

    @NonNull
    public final ImageView ivStep2ImageAR;

    @NonNull
    public final ImageView ivStep2SunAR;

    @NonNull
    public final ImageView ivStep3ImageAR;

    @NonNull
    public final ImageView ivStep3SunAR;

    @NonNull
    public final ImageView ivStep4ImageAR;

    @NonNull
    public final ImageView ivStep4SunAR;

    @NonNull
    public final ImageView ivWelcomeAR;

    @NonNull
    public final ImageView ivWelcomeSunAR;

    /**
     * This is an alias of rootView, filled by casting the root rather than by an id lookup, so it
     * can never be the view reported missing.
     */
    @NonNull
    public final MotionLayout motionLayoutAROnBoarding;

    @NonNull
    public final TextView tvGoModule;

    @NonNull
    public final TextView tvStep2DescriptionAR;

    @NonNull
    public final TextView tvStep2TitleAR;

    @NonNull
    public final TextView tvStep3DescriptionAR;

    @NonNull
    public final TextView tvStep3TitleAR;

    @NonNull
    public final TextView tvStep4DescriptionAR;

    @NonNull
    public final TextView tvStep4TitleAR;

    @NonNull
    public final TextView tvWelcomeDescriptionAR;

    @NonNull
    public final TextView tvWelcomeTitleAR;

    @NonNull
    public final View vSeparatorTitlesAR;

    /**
     * Stores references only; bind has already rejected every null result, so every field of a
     * built instance is set.
     */
    private ArOnboardingActivityBinding(@NonNull MotionLayout rootView,
            @NonNull TextView buttonNextStepAR, @NonNull DotsIndicator dotsIndicatorAR,
            @NonNull Guideline glEndFirstSunBigPhoneAR,
            @NonNull Guideline glEndFirstSunLittlePhoneAR,
            @NonNull Guideline glEndFirstSunMediumPhoneAR,
            @NonNull Guideline glSeparatorARIllustrations, @NonNull ImageView ivStep2ImageAR,
            @NonNull ImageView ivStep2SunAR, @NonNull ImageView ivStep3ImageAR,
            @NonNull ImageView ivStep3SunAR, @NonNull ImageView ivStep4ImageAR,
            @NonNull ImageView ivStep4SunAR, @NonNull ImageView ivWelcomeAR,
            @NonNull ImageView ivWelcomeSunAR, @NonNull MotionLayout motionLayoutAROnBoarding,
            @NonNull TextView tvGoModule, @NonNull TextView tvStep2DescriptionAR,
            @NonNull TextView tvStep2TitleAR, @NonNull TextView tvStep3DescriptionAR,
            @NonNull TextView tvStep3TitleAR, @NonNull TextView tvStep4DescriptionAR,
            @NonNull TextView tvStep4TitleAR, @NonNull TextView tvWelcomeDescriptionAR,
            @NonNull TextView tvWelcomeTitleAR, @NonNull View vSeparatorTitlesAR) {
        this.rootView = rootView;
        this.buttonNextStepAR = buttonNextStepAR;
        this.dotsIndicatorAR = dotsIndicatorAR;
        this.glEndFirstSunBigPhoneAR = glEndFirstSunBigPhoneAR;
        this.glEndFirstSunLittlePhoneAR = glEndFirstSunLittlePhoneAR;
        this.glEndFirstSunMediumPhoneAR = glEndFirstSunMediumPhoneAR;
        this.glSeparatorARIllustrations = glSeparatorARIllustrations;
        this.ivStep2ImageAR = ivStep2ImageAR;
        this.ivStep2SunAR = ivStep2SunAR;
        this.ivStep3ImageAR = ivStep3ImageAR;
        this.ivStep3SunAR = ivStep3SunAR;
        this.ivStep4ImageAR = ivStep4ImageAR;
        this.ivStep4SunAR = ivStep4SunAR;
        this.ivWelcomeAR = ivWelcomeAR;
        this.ivWelcomeSunAR = ivWelcomeSunAR;
        this.motionLayoutAROnBoarding = motionLayoutAROnBoarding;
        this.tvGoModule = tvGoModule;
        this.tvStep2DescriptionAR = tvStep2DescriptionAR;
        this.tvStep2TitleAR = tvStep2TitleAR;
        this.tvStep3DescriptionAR = tvStep3DescriptionAR;
        this.tvStep3TitleAR = tvStep3TitleAR;
        this.tvStep4DescriptionAR = tvStep4DescriptionAR;
        this.tvStep4TitleAR = tvStep4TitleAR;
        this.tvWelcomeDescriptionAR = tvWelcomeDescriptionAR;
        this.tvWelcomeTitleAR = tvWelcomeTitleAR;
        this.vSeparatorTitlesAR = vSeparatorTitlesAR;
    }

    /**
     * The return type is MotionLayout, so callers reach MotionLayout methods without a cast, while
     * the ViewBinding contract only requires a View.
     */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to passing a null parent and false: the root is returned detached, and with no
     * parent the inflater supplies no parent-derived layout params.
     */
    @NonNull
    public static ArOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * without a check in that branch.
     */
    @NonNull
    public static ArOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout root rather than
        // parent; bind then receives the MotionLayout it casts, and attaching happens only in the
        // next step.
        View root = inflater.inflate(R.layout.ar_onboarding_activity, parent, false);
        // addView appends the root after parent's existing children, using the layout params the
        // inflater built from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any inflated tree of this layout. Lookups run from buttonNextStepAR to
     * vSeparatorTitlesAR in the order the fields are declared, and the id of the first null result
     * goes into the message. For instance, a tree lacking both ivStep3SunAR and tvGoModule fails
     * on ivStep3SunAR, the earlier of the two.
     */
    @NonNull
    public static ArOnboardingActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Breaking out of this block skips the constructor and falls through to the error code.
        // The local id carries the failing id across the break, because it is declared outside the
        // block.
        missingId: {
            // The id is set before the search, not after, so it is already correct when the null
            // check below breaks out.
            id = R.id.buttonNextStepAR;
            // findChildViewById returns null when no view under rootView has the id. The generic
            // result is narrowed to the declared local type, so a view of another class with this
            // id would fail on the cast, not on this check.
            TextView buttonNextStepAR = ViewBindings.findChildViewById(rootView, id);
            if (buttonNextStepAR == null) {
                break missingId;
            }

            id = R.id.dotsIndicatorAR;
            DotsIndicator dotsIndicatorAR = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicatorAR == null) {
                break missingId;
            }

            id = R.id.glEndFirstSunBigPhoneAR;
            Guideline glEndFirstSunBigPhoneAR = ViewBindings.findChildViewById(rootView, id);
            if (glEndFirstSunBigPhoneAR == null) {
                break missingId;
            }

            id = R.id.glEndFirstSunLittlePhoneAR;
            Guideline glEndFirstSunLittlePhoneAR = ViewBindings.findChildViewById(rootView, id);
            if (glEndFirstSunLittlePhoneAR == null) {
                break missingId;
            }

            id = R.id.glEndFirstSunMediumPhoneAR;
            Guideline glEndFirstSunMediumPhoneAR = ViewBindings.findChildViewById(rootView, id);
            if (glEndFirstSunMediumPhoneAR == null) {
                break missingId;
            }

            id = R.id.glSeparatorARIllustrations;
            Guideline glSeparatorARIllustrations = ViewBindings.findChildViewById(rootView, id);
            if (glSeparatorARIllustrations == null) {
                break missingId;
            }

            id = R.id.ivStep2ImageAR;
            ImageView ivStep2ImageAR = ViewBindings.findChildViewById(rootView, id);
            if (ivStep2ImageAR == null) {
                break missingId;
            }

            id = R.id.ivStep2SunAR;
            ImageView ivStep2SunAR = ViewBindings.findChildViewById(rootView, id);
            if (ivStep2SunAR == null) {
                break missingId;
            }

            id = R.id.ivStep3ImageAR;
            ImageView ivStep3ImageAR = ViewBindings.findChildViewById(rootView, id);
            if (ivStep3ImageAR == null) {
                break missingId;
            }

            id = R.id.ivStep3SunAR;
            ImageView ivStep3SunAR = ViewBindings.findChildViewById(rootView, id);
            if (ivStep3SunAR == null) {
                break missingId;
            }

            id = R.id.ivStep4ImageAR;
            ImageView ivStep4ImageAR = ViewBindings.findChildViewById(rootView, id);
            if (ivStep4ImageAR == null) {
                break missingId;
            }

            id = R.id.ivStep4SunAR;
            ImageView ivStep4SunAR = ViewBindings.findChildViewById(rootView, id);
            if (ivStep4SunAR == null) {
                break missingId;
            }

            id = R.id.ivWelcomeAR;
            ImageView ivWelcomeAR = ViewBindings.findChildViewById(rootView, id);
            if (ivWelcomeAR == null) {
                break missingId;
            }

            id = R.id.ivWelcomeSunAR;
            ImageView ivWelcomeSunAR = ViewBindings.findChildViewById(rootView, id);
            if (ivWelcomeSunAR == null) {
                break missingId;
            }

            // The root itself is used for this field. No id is assigned, so id still holds
            // ivWelcomeSunAR's value until the next lookup overwrites it.
            MotionLayout motionLayoutAROnBoarding = (MotionLayout) rootView;

            id = R.id.tvGoModule;
            TextView tvGoModule = ViewBindings.findChildViewById(rootView, id);
            if (tvGoModule == null) {
                break missingId;
            }

            id = R.id.tvStep2DescriptionAR;
            TextView tvStep2DescriptionAR = ViewBindings.findChildViewById(rootView, id);
            if (tvStep2DescriptionAR == null) {
                break missingId;
            }

            id = R.id.tvStep2TitleAR;
            TextView tvStep2TitleAR = ViewBindings.findChildViewById(rootView, id);
            if (tvStep2TitleAR == null) {
                break missingId;
            }

            id = R.id.tvStep3DescriptionAR;
            TextView tvStep3DescriptionAR = ViewBindings.findChildViewById(rootView, id);
            if (tvStep3DescriptionAR == null) {
                break missingId;
            }

            id = R.id.tvStep3TitleAR;
            TextView tvStep3TitleAR = ViewBindings.findChildViewById(rootView, id);
            if (tvStep3TitleAR == null) {
                break missingId;
            }

            id = R.id.tvStep4DescriptionAR;
            TextView tvStep4DescriptionAR = ViewBindings.findChildViewById(rootView, id);
            if (tvStep4DescriptionAR == null) {
                break missingId;
            }

            id = R.id.tvStep4TitleAR;
            TextView tvStep4TitleAR = ViewBindings.findChildViewById(rootView, id);
            if (tvStep4TitleAR == null) {
                break missingId;
            }

            id = R.id.tvWelcomeDescriptionAR;
            TextView tvWelcomeDescriptionAR = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeDescriptionAR == null) {
                break missingId;
            }

            id = R.id.tvWelcomeTitleAR;
            TextView tvWelcomeTitleAR = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeTitleAR == null) {
                break missingId;
            }

            // This is the last required lookup; once it passes, all 24 searched views are known to
            // exist.
            id = R.id.vSeparatorTitlesAR;
            View vSeparatorTitlesAR = ViewBindings.findChildViewById(rootView, id);
            if (vSeparatorTitlesAR == null) {
                break missingId;
            }

            // The root field and motionLayoutAROnBoarding receive the same MotionLayout. The
            // arguments must follow the constructor's parameter order exactly, because several
            // share a type and a swap would still compile.
            return new ArOnboardingActivityBinding((MotionLayout) rootView, buttonNextStepAR,
                    dotsIndicatorAR, glEndFirstSunBigPhoneAR, glEndFirstSunLittlePhoneAR,
                    glEndFirstSunMediumPhoneAR, glSeparatorARIllustrations, ivStep2ImageAR,
                    ivStep2SunAR, ivStep3ImageAR, ivStep3SunAR, ivStep4ImageAR, ivStep4SunAR,
                    ivWelcomeAR, ivWelcomeSunAR, motionLayoutAROnBoarding, tvGoModule,
                    tvStep2DescriptionAR, tvStep2TitleAR, tvStep3DescriptionAR, tvStep3TitleAR,
                    tvStep4DescriptionAR, tvStep4TitleAR, tvWelcomeDescriptionAR,
                    tvWelcomeTitleAR, vSeparatorTitlesAR);
        }
        // getResourceName turns the int id back into a package:type/entry name, for example
        // "fr.mivaro.lapostemobile:id/tvGoModule", so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the failure type, so a caller that catches it finds the resource
        // name of the absent id in getMessage().
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
