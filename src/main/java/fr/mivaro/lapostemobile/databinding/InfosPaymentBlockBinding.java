/*
 * Binds the payment block layout, which holds two rounded radio buttons, a square check box with
 * its text, three information views, a title, dividers and containers, each exposed as a final
 * typed field. The inflate overloads create the view tree and pass it to bind. bind searches for
 * each child by ID in a fixed order and throws on the first one absent, so a returned binding has
 * every field set. paymentMode is not searched for: it is the root itself, so it and getRoot refer
 * to the same object. Callers read and change these views directly through the fields.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomRoundedRadioButton;
import fr.mivaro.lapostemobile.features.custom.CustomSquareCheckBox;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class InfosPaymentBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRoundedRadioButton cbCard;

  @NonNull
  public final RelativeLayout cgv;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final CustomInformationsView infoViewPayment;

  @NonNull
  public final CustomInformationsView messageErrorCgv;

  @NonNull
  public final CustomInformationsView messageErrorPayment;

  /**
   * Holds the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout paymentMode;

  /**
   * A child found by its own ID, distinct from the root paymentMode.
   */
  @NonNull
  public final ConstraintLayout paymentModeContainer;

  @NonNull
  public final CustomRoundedRadioButton paypalCard;

  @NonNull
  public final TextView titlePayment;

  @NonNull
  public final CustomSquareCheckBox validationCheck;

  @NonNull
  public final TextView validationText;

  private InfosPaymentBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRoundedRadioButton cbCard, @NonNull RelativeLayout cgv,
      @NonNull View divider1, @NonNull View divider2,
      @NonNull CustomInformationsView infoViewPayment,
      @NonNull CustomInformationsView messageErrorCgv,
      @NonNull CustomInformationsView messageErrorPayment,
      @NonNull ConstraintLayout paymentMode,
      @NonNull ConstraintLayout paymentModeContainer,
      @NonNull CustomRoundedRadioButton paypalCard, @NonNull TextView titlePayment,
      @NonNull CustomSquareCheckBox validationCheck, @NonNull TextView validationText) {
    this.rootView = rootView;
    this.cbCard = cbCard;
    this.cgv = cgv;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.infoViewPayment = infoViewPayment;
    this.messageErrorCgv = messageErrorCgv;
    this.messageErrorPayment = messageErrorPayment;
    this.paymentMode = paymentMode;
    this.paymentModeContainer = paymentModeContainer;
    this.paypalCard = paypalCard;
    this.titlePayment = titlePayment;
    this.validationCheck = validationCheck;
    this.validationText = validationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfosPaymentBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfosPaymentBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only informs layout params, so attachToParent true
    // needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.infos_payment_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfosPaymentBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of lookups is cb_card, cgv, divider1, divider2, infoViewPayment, message_error_cgv,
    // message_error_payment, payment_mode_container, paypal_card, title_payment, validation_check,
    // validation_text; if both cgv and validation_text were absent, only cgv would be reported.
    missingId: {
      id = R.id.cb_card;
      CustomRoundedRadioButton cbCard = ViewBindings.findChildViewById(rootView, id);
      if (cbCard == null) {
        break missingId;
      }

      id = R.id.cgv;
      RelativeLayout cgv = ViewBindings.findChildViewById(rootView, id);
      if (cgv == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Typed as plain View, so any view class under this ID is accepted.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.infoViewPayment;
      CustomInformationsView infoViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (infoViewPayment == null) {
        break missingId;
      }

      id = R.id.message_error_cgv;
      CustomInformationsView messageErrorCgv = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorCgv == null) {
        break missingId;
      }

      id = R.id.message_error_payment;
      CustomInformationsView messageErrorPayment = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorPayment == null) {
        break missingId;
      }

      // No ID check is needed since the root is taken directly; id still holds
      // message_error_payment here, but no break can happen before it is reassigned. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout paymentMode = (ConstraintLayout) rootView;

      id = R.id.payment_mode_container;
      ConstraintLayout paymentModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeContainer == null) {
        break missingId;
      }

      id = R.id.paypal_card;
      CustomRoundedRadioButton paypalCard = ViewBindings.findChildViewById(rootView, id);
      if (paypalCard == null) {
        break missingId;
      }

      id = R.id.title_payment;
      TextView titlePayment = ViewBindings.findChildViewById(rootView, id);
      if (titlePayment == null) {
        break missingId;
      }

      id = R.id.validation_check;
      CustomSquareCheckBox validationCheck = ViewBindings.findChildViewById(rootView, id);
      if (validationCheck == null) {
        break missingId;
      }

      id = R.id.validation_text;
      TextView validationText = ViewBindings.findChildViewById(rootView, id);
      if (validationText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as paymentMode.
      return new InfosPaymentBlockBinding((ConstraintLayout) rootView, cbCard, cgv, divider1,
          divider2, infoViewPayment, messageErrorCgv, messageErrorPayment,
          paymentMode, paymentModeContainer, paypalCard, titlePayment,
          validationCheck, validationText);
    }
    // id names the first missing child, and getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
