/*
 * Gives typed, final references to every view of the activity_onboarding_noglue layout, whose root
 * must be a MotionLayout. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up each required id under that root in a fixed order, stops at the first one that is
 * absent and throws a NullPointerException naming it. Only when every lookup succeeds does bind
 * call the private constructor, so each field of a returned binding holds a view that was actually
 * found. Nothing is shared between calls, and each bind builds a fresh holder.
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
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * The fields are final, so a binding keeps pointing at the views it was built with even if the
 * view tree changes later.
 */
public final class ActivityOnboardingNoglueBinding implements ViewBinding {
  /**
   * The inflated layout root; bind stores this same object in motionLayoutNoGlueOnBoarding as
   * well.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView buttonNextStep;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final Guideline glEndFirstSunBigPhoneNoGlue;

  @NonNull
  public final Guideline glEndFirstSunLittlePhoneNoGlue;

  @NonNull
  public final Guideline glEndFirstSunMediumPhoneNoGlue;

  @NonNull
  public final Guideline glSeparatorNoGlueIllustrations;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView ivStep2ImageNoGlue;

  @NonNull
  public final ImageView ivStep2SunNoGlue;

  @NonNull
  public final ImageView ivStep3ImageNoGlue;

  @NonNull
  public final ImageView ivStep3SunNoGlue;

  @NonNull
  public final ImageView ivWelcomeNoGlue;

  @NonNull
  public final ImageView ivWelcomeSun;

  /**
   * Not found by id: bind fills it with the root view cast to MotionLayout, so it and getRoot
   * return the same object.
   */
  @NonNull
  public final MotionLayout motionLayoutNoGlueOnBoarding;

  @NonNull
  public final TextView tvGoModule;

  @NonNull
  public final TextView tvStep2DescriptionNoGlue;

  @NonNull
  public final TextView tvStep2TitleNoGlue;

  @NonNull
  public final TextView tvStep3DescriptionNoGlue;

  @NonNull
  public final TextView tvStep3TitleNoGlue;

  @NonNull
  public final TextView tvWelcomeDescriptionNoGlue;

  @NonNull
  public final TextView tvWelcomeTitleNoGlue;

  @NonNull
  public final View vSeparatorTitlesNoGlue;

  private ActivityOnboardingNoglueBinding(@NonNull MotionLayout rootView,
      @NonNull TextView buttonNextStep, @NonNull DotsIndicator dotsIndicator,
      @NonNull Guideline glEndFirstSunBigPhoneNoGlue,
      @NonNull Guideline glEndFirstSunLittlePhoneNoGlue,
      @NonNull Guideline glEndFirstSunMediumPhoneNoGlue,
      @NonNull Guideline glSeparatorNoGlueIllustrations, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull ImageView ivStep2ImageNoGlue, @NonNull ImageView ivStep2SunNoGlue,
      @NonNull ImageView ivStep3ImageNoGlue, @NonNull ImageView ivStep3SunNoGlue,
      @NonNull ImageView ivWelcomeNoGlue, @NonNull ImageView ivWelcomeSun,
      @NonNull MotionLayout motionLayoutNoGlueOnBoarding, @NonNull TextView tvGoModule,
      @NonNull TextView tvStep2DescriptionNoGlue, @NonNull TextView tvStep2TitleNoGlue,
      @NonNull TextView tvStep3DescriptionNoGlue, @NonNull TextView tvStep3TitleNoGlue,
      @NonNull TextView tvWelcomeDescriptionNoGlue, @NonNull TextView tvWelcomeTitleNoGlue,
      @NonNull View vSeparatorTitlesNoGlue) {
    this.rootView = rootView;
    this.buttonNextStep = buttonNextStep;
    this.dotsIndicator = dotsIndicator;
    this.glEndFirstSunBigPhoneNoGlue = glEndFirstSunBigPhoneNoGlue;
    this.glEndFirstSunLittlePhoneNoGlue = glEndFirstSunLittlePhoneNoGlue;
    this.glEndFirstSunMediumPhoneNoGlue = glEndFirstSunMediumPhoneNoGlue;
    this.glSeparatorNoGlueIllustrations = glSeparatorNoGlueIllustrations;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.ivStep2ImageNoGlue = ivStep2ImageNoGlue;
    this.ivStep2SunNoGlue = ivStep2SunNoGlue;
    this.ivStep3ImageNoGlue = ivStep3ImageNoGlue;
    this.ivStep3SunNoGlue = ivStep3SunNoGlue;
    this.ivWelcomeNoGlue = ivWelcomeNoGlue;
    this.ivWelcomeSun = ivWelcomeSun;
    this.motionLayoutNoGlueOnBoarding = motionLayoutNoGlueOnBoarding;
    this.tvGoModule = tvGoModule;
    this.tvStep2DescriptionNoGlue = tvStep2DescriptionNoGlue;
    this.tvStep2TitleNoGlue = tvStep2TitleNoGlue;
    this.tvStep3DescriptionNoGlue = tvStep3DescriptionNoGlue;
    this.tvStep3TitleNoGlue = tvStep3TitleNoGlue;
    this.tvWelcomeDescriptionNoGlue = tvWelcomeDescriptionNoGlue;
    this.tvWelcomeTitleNoGlue = tvWelcomeTitleNoGlue;
    this.vSeparatorTitlesNoGlue = vSeparatorTitlesNoGlue;
  }

  /**
   * Returns the root stored at construction, typed as MotionLayout rather than View.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no container from which to
   * build layout params for the root.
   */
  @NonNull
  public static ActivityOnboardingNoglueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingNoglueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater returns
    // the parent instead of the inflated root, and bind needs the root itself. Passing parent
    // still gives the root layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_onboarding_noglue, parent, false);
    // parent is used only here, so it must be non-null whenever attachToParent is true; otherwise
    // it may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing the exception comes
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout, including one not produced by inflate here, and
   * checks every required id before building the binding. It either returns a new binding or
   * throws; it does not return null.
   */
  @NonNull
  public static ActivityOnboardingNoglueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id holding the one that failed.
    // Example: if ivStep3SunNoGlue is absent while every earlier lookup succeeds, id is set to
    // R.id.ivStep3SunNoGlue and the null check breaks out. No later view is looked up, and the
    // code after the block turns that id into the exception message.
    missingId: {
      id = R.id.buttonNextStep;
      TextView buttonNextStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextStep == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.glEndFirstSunBigPhoneNoGlue;
      Guideline glEndFirstSunBigPhoneNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (glEndFirstSunBigPhoneNoGlue == null) {
        break missingId;
      }

      id = R.id.glEndFirstSunLittlePhoneNoGlue;
      Guideline glEndFirstSunLittlePhoneNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (glEndFirstSunLittlePhoneNoGlue == null) {
        break missingId;
      }

      id = R.id.glEndFirstSunMediumPhoneNoGlue;
      Guideline glEndFirstSunMediumPhoneNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (glEndFirstSunMediumPhoneNoGlue == null) {
        break missingId;
      }

      id = R.id.glSeparatorNoGlueIllustrations;
      Guideline glSeparatorNoGlueIllustrations = ViewBindings.findChildViewById(rootView, id);
      if (glSeparatorNoGlueIllustrations == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.ivStep2ImageNoGlue;
      ImageView ivStep2ImageNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2ImageNoGlue == null) {
        break missingId;
      }

      id = R.id.ivStep2SunNoGlue;
      ImageView ivStep2SunNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2SunNoGlue == null) {
        break missingId;
      }

      id = R.id.ivStep3ImageNoGlue;
      ImageView ivStep3ImageNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3ImageNoGlue == null) {
        break missingId;
      }

      id = R.id.ivStep3SunNoGlue;
      ImageView ivStep3SunNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3SunNoGlue == null) {
        break missingId;
      }

      id = R.id.ivWelcomeNoGlue;
      ImageView ivWelcomeNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcomeNoGlue == null) {
        break missingId;
      }

      id = R.id.ivWelcomeSun;
      ImageView ivWelcomeSun = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcomeSun == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no id check applies to it. If the root is
      // not a MotionLayout, this throws ClassCastException, but only after all the earlier lookups
      // have passed.
      MotionLayout motionLayoutNoGlueOnBoarding = (MotionLayout) rootView;

      id = R.id.tvGoModule;
      TextView tvGoModule = ViewBindings.findChildViewById(rootView, id);
      if (tvGoModule == null) {
        break missingId;
      }

      id = R.id.tvStep2DescriptionNoGlue;
      TextView tvStep2DescriptionNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2DescriptionNoGlue == null) {
        break missingId;
      }

      id = R.id.tvStep2TitleNoGlue;
      TextView tvStep2TitleNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2TitleNoGlue == null) {
        break missingId;
      }

      id = R.id.tvStep3DescriptionNoGlue;
      TextView tvStep3DescriptionNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3DescriptionNoGlue == null) {
        break missingId;
      }

      id = R.id.tvStep3TitleNoGlue;
      TextView tvStep3TitleNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3TitleNoGlue == null) {
        break missingId;
      }

      id = R.id.tvWelcomeDescriptionNoGlue;
      TextView tvWelcomeDescriptionNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDescriptionNoGlue == null) {
        break missingId;
      }

      id = R.id.tvWelcomeTitleNoGlue;
      TextView tvWelcomeTitleNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitleNoGlue == null) {
        break missingId;
      }

      id = R.id.vSeparatorTitlesNoGlue;
      View vSeparatorTitlesNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorTitlesNoGlue == null) {
        break missingId;
      }

      // All required views exist at this point. The root is cast again for the rootView field,
      // which gives the same object as motionLayoutNoGlueOnBoarding.
      return new ActivityOnboardingNoglueBinding((MotionLayout) rootView, buttonNextStep,
          dotsIndicator, glEndFirstSunBigPhoneNoGlue, glEndFirstSunLittlePhoneNoGlue,
          glEndFirstSunMediumPhoneNoGlue, glSeparatorNoGlueIllustrations, guideline1, guideline2,
          guideline3, guideline4, guideline5, guideline6, ivStep2ImageNoGlue, ivStep2SunNoGlue,
          ivStep3ImageNoGlue, ivStep3SunNoGlue, ivWelcomeNoGlue, ivWelcomeSun,
          motionLayoutNoGlueOnBoarding, tvGoModule, tvStep2DescriptionNoGlue, tvStep2TitleNoGlue,
          tvStep3DescriptionNoGlue, tvStep3TitleNoGlue, tvWelcomeDescriptionNoGlue,
          tvWelcomeTitleNoGlue, vSeparatorTitlesNoGlue);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name, so a
    // missing guideline3 gives a message ending in ":id/guideline3" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown at once with that name, instead of surfacing later when some null
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
