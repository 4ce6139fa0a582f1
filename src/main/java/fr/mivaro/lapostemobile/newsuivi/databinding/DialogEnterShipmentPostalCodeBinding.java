/*
 * Holds typed references to the views of the dialog_enter_shipment_postal_code layout, whose root
 * is a ConstraintLayout. Both inflate overloads inflate that layout and pass the result to bind.
 * bind finds the five required children by ID, in alphabetical order of field name, and hands them
 * to the private constructor. The binding is immutable once built. If any child is absent, bind
 * throws a NullPointerException naming the first missing ID, so callers never receive a binding
 * with null fields.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class DialogEnterShipmentPostalCodeBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot, taken directly from the view given to bind rather than
   * looked up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonDialogShipmentPostalCodeClose;

  @NonNull
  public final Button buttonDialogShipmentPostalCodeOk;

  @NonNull
  public final LinearLayout containerDialogShipmentPostalCodeCloseDialogShipment;

  @NonNull
  public final EditText editTextDialogShipmentPostalCodeEnterCode;

  @NonNull
  public final TextView labelDialogShipmentPostalCode;

  /**
   * Private so that a binding can only be built by bind, once every child has been found.
   */
  private DialogEnterShipmentPostalCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonDialogShipmentPostalCodeClose,
      @NonNull Button buttonDialogShipmentPostalCodeOk,
      @NonNull LinearLayout containerDialogShipmentPostalCodeCloseDialogShipment,
      @NonNull EditText editTextDialogShipmentPostalCodeEnterCode,
      @NonNull TextView labelDialogShipmentPostalCode) {
    this.rootView = rootView;
    this.buttonDialogShipmentPostalCodeClose = buttonDialogShipmentPostalCodeClose;
    this.buttonDialogShipmentPostalCodeOk = buttonDialogShipmentPostalCodeOk;
    this.containerDialogShipmentPostalCodeCloseDialogShipment = containerDialogShipmentPostalCodeCloseDialogShipment;
    this.editTextDialogShipmentPostalCodeEnterCode = editTextDialogShipmentPostalCodeEnterCode;
    this.labelDialogShipmentPostalCode = labelDialogShipmentPostalCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so root layout parameters from the layout are
   * not resolved against a container.
   */
  @NonNull
  public static DialogEnterShipmentPostalCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterShipmentPostalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the check below. parent only helps the inflater produce fitting
    // layout parameters, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.dialog_enter_shipment_postal_code, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterShipmentPostalCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out here to the throw, with id still naming the failed ID. For
    // example, if both the OK button and the label are missing, the OK button's ID is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.button_dialog_shipment_postal_code_close;
      ImageView buttonDialogShipmentPostalCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogShipmentPostalCodeClose == null) {
        break missingId;
      }

      id = R.id.button_dialog_shipment_postal_code_ok;
      // The result is assigned to a Button, so a view found under this ID but of another type
      // fails with a ClassCastException rather than the missing-view error.
      Button buttonDialogShipmentPostalCodeOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogShipmentPostalCodeOk == null) {
        break missingId;
      }

      id = R.id.container_dialog_shipment_postal_code_close_dialog_shipment;
      LinearLayout containerDialogShipmentPostalCodeCloseDialogShipment = ViewBindings.findChildViewById(rootView, id);
      if (containerDialogShipmentPostalCodeCloseDialogShipment == null) {
        break missingId;
      }

      id = R.id.edit_text_dialog_shipment_postal_code_enter_code;
      EditText editTextDialogShipmentPostalCodeEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextDialogShipmentPostalCodeEnterCode == null) {
        break missingId;
      }

      id = R.id.label_dialog_shipment_postal_code;
      TextView labelDialogShipmentPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (labelDialogShipmentPostalCode == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root is cast only now, so a root that is
      // not a ConstraintLayout fails here, after the children were found.
      return new DialogEnterShipmentPostalCodeBinding((ConstraintLayout) rootView,
          buttonDialogShipmentPostalCodeClose, buttonDialogShipmentPostalCodeOk,
          containerDialogShipmentPostalCodeCloseDialogShipment,
          editTextDialogShipmentPostalCodeEnterCode, labelDialogShipmentPostalCode);
    }
    // getResourceName yields the package:type/entry form of the failed ID, so the message names
    // the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
