/*
 * Binds the consent screen layout R.layout.activity_consent to typed fields. inflate creates the
 * tree, bind looks up each required child by ID in a fixed order, and the private constructor
 * stores them. The layout's own root doubles as consentContainer, so that field and getRoot point
 * to the same view. A missing ID makes bind throw NullPointerException naming the resource, so a
 * partly filled binding is never returned.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ActivityConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonTagComander;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field is identical to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout consentContainer;

  /**
   * The six Guideline fields are required children like the rest, and bind fails if any one of
   * them is absent from the layout.
   */
  @NonNull
  public final Guideline glBigIllustration;

  @NonNull
  public final Guideline glLittleIllustration;

  @NonNull
  public final Guideline glMidScreen;

  @NonNull
  public final Guideline glMiddleOfSun;

  @NonNull
  public final Guideline glSeparatorBigIllustration;

  @NonNull
  public final Guideline glSeparatorRgpd;

  @NonNull
  public final ImageView ivCookie;

  @NonNull
  public final ImageView ivRgbdSun;

  @NonNull
  public final TextView tvAllAcceptStep;

  @NonNull
  public final TextView tvContinueWithoutAccept;

  @NonNull
  public final TextView tvRgbdDescription;

  @NonNull
  public final TextView tvRgbdTitle;

  /**
   * Typed as plain View, so bind checks only that a view with this ID exists, not its concrete
   * class.
   */
  @NonNull
  public final View vSeparatorButtonsTagCo;

  @NonNull
  public final View vSeparatorTitle;

  /**
   * Private, so the only path to an instance is bind, after all fifteen ID lookups have returned
   * non-null views.
   */
  private ActivityConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonTagComander, @NonNull ConstraintLayout consentContainer,
      @NonNull Guideline glBigIllustration, @NonNull Guideline glLittleIllustration,
      @NonNull Guideline glMidScreen, @NonNull Guideline glMiddleOfSun,
      @NonNull Guideline glSeparatorBigIllustration, @NonNull Guideline glSeparatorRgpd,
      @NonNull ImageView ivCookie, @NonNull ImageView ivRgbdSun, @NonNull TextView tvAllAcceptStep,
      @NonNull TextView tvContinueWithoutAccept, @NonNull TextView tvRgbdDescription,
      @NonNull TextView tvRgbdTitle, @NonNull View vSeparatorButtonsTagCo,
      @NonNull View vSeparatorTitle) {
    this.rootView = rootView;
    this.buttonTagComander = buttonTagComander;
    this.consentContainer = consentContainer;
    this.glBigIllustration = glBigIllustration;
    this.glLittleIllustration = glLittleIllustration;
    this.glMidScreen = glMidScreen;
    this.glMiddleOfSun = glMiddleOfSun;
    this.glSeparatorBigIllustration = glSeparatorBigIllustration;
    this.glSeparatorRgpd = glSeparatorRgpd;
    this.ivCookie = ivCookie;
    this.ivRgbdSun = ivRgbdSun;
    this.tvAllAcceptStep = tvAllAcceptStep;
    this.tvContinueWithoutAccept = tvContinueWithoutAccept;
    this.tvRgbdDescription = tvRgbdDescription;
    this.tvRgbdTitle = tvRgbdTitle;
    this.vSeparatorButtonsTagCo = vSeparatorButtonsTagCo;
    this.vSeparatorTitle = vSeparatorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through the explicit addView
    // below, and never inside the inflater.
    View root = inflater.inflate(R.layout.activity_consent, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is updated before every lookup, so after a break it still holds the ID of the first view
    // not found; later lookups are skipped.
    missingId: {
      id = R.id.buttonTagComander;
      // If a view with this ID exists but is not a TextView, the assignment throws
      // ClassCastException rather than taking the missing-ID path.
      TextView buttonTagComander = ViewBindings.findChildViewById(rootView, id);
      if (buttonTagComander == null) {
        break missingId;
      }

      // The root is cast without a lookup, between the first and second ID checks. A root that is
      // not a ConstraintLayout throws ClassCastException here, after buttonTagComander has already
      // been found.
      ConstraintLayout consentContainer = (ConstraintLayout) rootView;

      id = R.id.glBigIllustration;
      Guideline glBigIllustration = ViewBindings.findChildViewById(rootView, id);
      if (glBigIllustration == null) {
        break missingId;
      }

      id = R.id.glLittleIllustration;
      Guideline glLittleIllustration = ViewBindings.findChildViewById(rootView, id);
      if (glLittleIllustration == null) {
        break missingId;
      }

      id = R.id.glMidScreen;
      Guideline glMidScreen = ViewBindings.findChildViewById(rootView, id);
      if (glMidScreen == null) {
        break missingId;
      }

      id = R.id.glMiddleOfSun;
      Guideline glMiddleOfSun = ViewBindings.findChildViewById(rootView, id);
      if (glMiddleOfSun == null) {
        break missingId;
      }

      id = R.id.glSeparatorBigIllustration;
      Guideline glSeparatorBigIllustration = ViewBindings.findChildViewById(rootView, id);
      if (glSeparatorBigIllustration == null) {
        break missingId;
      }

      id = R.id.glSeparatorRgpd;
      Guideline glSeparatorRgpd = ViewBindings.findChildViewById(rootView, id);
      if (glSeparatorRgpd == null) {
        break missingId;
      }

      id = R.id.ivCookie;
      ImageView ivCookie = ViewBindings.findChildViewById(rootView, id);
      if (ivCookie == null) {
        break missingId;
      }

      id = R.id.ivRgbdSun;
      ImageView ivRgbdSun = ViewBindings.findChildViewById(rootView, id);
      if (ivRgbdSun == null) {
        break missingId;
      }

      id = R.id.tvAllAcceptStep;
      TextView tvAllAcceptStep = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAcceptStep == null) {
        break missingId;
      }

      id = R.id.tvContinueWithoutAccept;
      TextView tvContinueWithoutAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithoutAccept == null) {
        break missingId;
      }

      id = R.id.tvRgbdDescription;
      TextView tvRgbdDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbdDescription == null) {
        break missingId;
      }

      id = R.id.tvRgbdTitle;
      TextView tvRgbdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbdTitle == null) {
        break missingId;
      }

      id = R.id.vSeparatorButtonsTagCo;
      View vSeparatorButtonsTagCo = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorButtonsTagCo == null) {
        break missingId;
      }

      id = R.id.vSeparatorTitle;
      View vSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorTitle == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and, through consentContainer, as a
      // public field.
      return new ActivityConsentBinding((ConstraintLayout) rootView, buttonTagComander,
          consentContainer, glBigIllustration, glLittleIllustration, glMidScreen, glMiddleOfSun,
          glSeparatorBigIllustration, glSeparatorRgpd, ivCookie, ivRgbdSun, tvAllAcceptStep,
          tvContinueWithoutAccept, tvRgbdDescription, tvRgbdTitle, vSeparatorButtonsTagCo,
          vSeparatorTitle);
    }
    // Example: if only tvRgbdTitle is absent, all earlier lookups succeed, id holds
    // R.id.tvRgbdTitle, and the exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
