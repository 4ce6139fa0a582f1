/*
 * Binds the phone_number_block layout: a phone input field, an error message view, a title and a
 * description inside a ConstraintLayout root. inflate creates the views and delegates to bind.
 * bind resolves the four children by ID and takes the root itself as paymentMode, then stores
 * everything in immutable public fields. paymentMode and getRoot return one and the same object,
 * so changing either one affects the whole block.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;

public final class PhoneNumberBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomEditText editPhone;

  @NonNull
  public final CustomInformationsView messageErrorPhoneNumber;

  @NonNull
  public final ConstraintLayout paymentMode;

  @NonNull
  public final TextView titlePayment;

  @NonNull
  public final TextView txtDescription;

  private PhoneNumberBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEditText editPhone, @NonNull CustomInformationsView messageErrorPhoneNumber,
      @NonNull ConstraintLayout paymentMode, @NonNull TextView titlePayment,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.editPhone = editPhone;
    this.messageErrorPhoneNumber = messageErrorPhoneNumber;
    this.paymentMode = paymentMode;
    this.titlePayment = titlePayment;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed only for layout parameters; attachment is done by addView below, which
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.phone_number_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so on a break the thrown message names the first of edit_phone,
    // message_error_phone_number, title_payment or txt_description that is absent.
    missingId: {
      id = R.id.edit_phone;
      CustomEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.message_error_phone_number;
      // The result is cast to CustomInformationsView on assignment, so a view with this ID of
      // another class throws ClassCastException.
      CustomInformationsView messageErrorPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorPhoneNumber == null) {
        break missingId;
      }

      // paymentMode is not searched for: it is the root cast to ConstraintLayout, and a
      // differently typed root throws ClassCastException here.
      ConstraintLayout paymentMode = (ConstraintLayout) rootView;

      id = R.id.title_payment;
      TextView titlePayment = ViewBindings.findChildViewById(rootView, id);
      if (titlePayment == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new PhoneNumberBlockBinding((ConstraintLayout) rootView, editPhone,
          messageErrorPhoneNumber, paymentMode, titlePayment, txtDescription);
    }
    // The NullPointerException carries the full resource name of the missing ID, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
