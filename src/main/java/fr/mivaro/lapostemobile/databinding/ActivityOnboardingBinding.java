/*
 * Holds typed, final references to the views of the activity_onboarding layout so callers reach
 * them directly instead of looking each up by id. Every public factory method funnels into
 * ViewDataBinding, either inflating that layout through inflateInternal or binding an already
 * inflated view through bind, and receives an instance of a concrete subclass. The constructor is
 * protected and runs once per instance; it stores each view argument in its matching final field.
 * The overloads without a component argument fill it in from DataBindingUtil.getDefaultComponent()
 * and then call the deprecated overloads that take it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.DotsIndicator;

/**
 * Generated class from the layout activity_onboarding.xml
 * Provided a direct reference to each view with an ID.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {

    /**
     * Each view field is assigned exactly once, in the constructor, from the argument of the same
     * name, and nothing in this class reassigns it afterwards.
     */
    public final ImageView buttonNextStep;
    public final TextView buttonTagComander;
    public final DotsIndicator dotsIndicator;
    /**
     * The six Guideline fields reference the layout's guidelines directly, so code that reads or
     * adjusts them needs no id lookup.
     */
    public final Guideline glBigIllustration;
    public final Guideline glLittleIllustration;
    public final Guideline glMidScreen;
    public final Guideline glMiddleOfSun;
    public final Guideline glSeparatorBigIllustration;
    public final Guideline glSeparatorRgpd;
    public final ImageView ivClientSpace;
    public final ImageView ivClientSpaceSun;
    public final ImageView ivCookie;
    public final ImageView ivNotificationImage;
    public final ImageView ivNotificationSun;
    public final ImageView ivRgbdSun;
    public final ImageView ivShipment;
    public final ImageView ivShipmentSun;
    public final ImageView ivShop;
    public final ImageView ivShopSun;
    public final ImageView ivWelcome;
    public final ImageView ivWelcomeSun;
    /**
     * The MotionLayout is kept as a field so callers can drive its transitions directly through
     * this reference.
     */
    public final MotionLayout motionLayoutOnBoarding;
    public final TextView tvAllAcceptStep;
    public final TextView tvClientSpaceDescription;
    public final TextView tvClientSpaceTitle;
    public final TextView tvContinueWithoutAccept;
    public final TextView tvGoMainActivity;
    public final TextView tvNextStep;
    public final TextView tvNotificationDescription;
    public final TextView tvNotificationTitle;
    public final TextView tvRgbdDescription;
    public final TextView tvRgbdTitle;
    public final TextView tvShipmentDescription;
    public final TextView tvShipmentTitle;
    public final TextView tvShopDescription;
    public final TextView tvShopTitle;
    public final TextView tvWelcomeDescription;
    public final TextView tvWelcomeTitle;
    public final View vSeparatorButtonsTagCo;
    public final View vSeparatorTitle;

    /**
     * A subclass passes the views in exactly this parameter order. Two arguments of the same type,
     * such as two TextViews, can be swapped without a compile error, and each field would then
     * point at the wrong view. _localFieldCount tells ViewDataBinding how many observable fields
     * to track.
     */
    protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView buttonNextStep, TextView buttonTagComander, DotsIndicator dotsIndicator,
        Guideline glBigIllustration, Guideline glLittleIllustration, Guideline glMidScreen,
        Guideline glMiddleOfSun, Guideline glSeparatorBigIllustration,
        Guideline glSeparatorRgpd, ImageView ivClientSpace, ImageView ivClientSpaceSun,
        ImageView ivCookie, ImageView ivNotificationImage, ImageView ivNotificationSun,
        ImageView ivRgbdSun, ImageView ivShipment, ImageView ivShipmentSun, ImageView ivShop,
        ImageView ivShopSun, ImageView ivWelcome, ImageView ivWelcomeSun,
        MotionLayout motionLayoutOnBoarding, TextView tvAllAcceptStep,
        TextView tvClientSpaceDescription, TextView tvClientSpaceTitle,
        TextView tvContinueWithoutAccept, TextView tvGoMainActivity, TextView tvNextStep,
        TextView tvNotificationDescription, TextView tvNotificationTitle,
        TextView tvRgbdDescription, TextView tvRgbdTitle, TextView tvShipmentDescription,
        TextView tvShipmentTitle, TextView tvShopDescription, TextView tvShopTitle,
        TextView tvWelcomeDescription, TextView tvWelcomeTitle, View vSeparatorButtonsTagCo,
        View vSeparatorTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNextStep = buttonNextStep;
        this.buttonTagComander = buttonTagComander;
        this.dotsIndicator = dotsIndicator;
        this.glBigIllustration = glBigIllustration;
        this.glLittleIllustration = glLittleIllustration;
        this.glMidScreen = glMidScreen;
        this.glMiddleOfSun = glMiddleOfSun;
        this.glSeparatorBigIllustration = glSeparatorBigIllustration;
        this.glSeparatorRgpd = glSeparatorRgpd;
        this.ivClientSpace = ivClientSpace;
        this.ivClientSpaceSun = ivClientSpaceSun;
        this.ivCookie = ivCookie;
        this.ivNotificationImage = ivNotificationImage;
        this.ivNotificationSun = ivNotificationSun;
        this.ivRgbdSun = ivRgbdSun;
        this.ivShipment = ivShipment;
        this.ivShipmentSun = ivShipmentSun;
        this.ivShop = ivShop;
        this.ivShopSun = ivShopSun;
        this.ivWelcome = ivWelcome;
        this.ivWelcomeSun = ivWelcomeSun;
        this.motionLayoutOnBoarding = motionLayoutOnBoarding;
        this.tvAllAcceptStep = tvAllAcceptStep;
        this.tvClientSpaceDescription = tvClientSpaceDescription;
        this.tvClientSpaceTitle = tvClientSpaceTitle;
        this.tvContinueWithoutAccept = tvContinueWithoutAccept;
        this.tvGoMainActivity = tvGoMainActivity;
        this.tvNextStep = tvNextStep;
        this.tvNotificationDescription = tvNotificationDescription;
        this.tvNotificationTitle = tvNotificationTitle;
        this.tvRgbdDescription = tvRgbdDescription;
        this.tvRgbdTitle = tvRgbdTitle;
        this.tvShipmentDescription = tvShipmentDescription;
        this.tvShipmentTitle = tvShipmentTitle;
        this.tvShopDescription = tvShopDescription;
        this.tvShopTitle = tvShopTitle;
        this.tvWelcomeDescription = tvWelcomeDescription;
        this.tvWelcomeTitle = tvWelcomeTitle;
        this.vSeparatorButtonsTagCo = vSeparatorButtonsTagCo;
        this.vSeparatorTitle = vSeparatorTitle;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies whatever DataBindingUtil currently holds as its default component, then
        // delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Per LayoutInflater rules, when attachToRoot is true the inflated hierarchy is added to
        // root. When it is false, root only provides layout parameters and the caller must attach
        // the returned root view itself.
        return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Two-argument form for callers without a parent, such as an activity that will pass the
        // binding's root view to setContentView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false leaves the hierarchy detached, and any layout
        // parameters the parent would have supplied are not applied to the root view.
        return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
    }

    /**
     * Used when the view was already inflated from activity_onboarding elsewhere; it wraps that
     * view instead of inflating a new hierarchy.
     */
    public static ActivityOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base binding type, so the result is cast to this class
        // before it is returned.
        return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
    }
}
