/*
 * Holds typed references to the views of the dialog_shipment_name layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass it to bind. bind looks up
 * the five required children by ID, in alphabetical order of field name, and builds an immutable
 * binding from them. The first child not found stops binding with a NullPointerException naming
 * its ID, so a binding is never returned with a null field.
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

public final class DialogShipmentNameBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot, taken as is from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonValidateShipmentName;

  @NonNull
  public final LinearLayout containerCloseDialogShipment;

  @NonNull
  public final ImageView dialogShipmentCloseButton;

  @NonNull
  public final EditText editShipmentName;

  @NonNull
  public final TextView shipmentGiveAName;

  /**
   * Private so that instances only come out of bind, after every child has been found.
   */
  private DialogShipmentNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonValidateShipmentName,
      @NonNull LinearLayout containerCloseDialogShipment,
      @NonNull ImageView dialogShipmentCloseButton, @NonNull EditText editShipmentName,
      @NonNull TextView shipmentGiveAName) {
    this.rootView = rootView;
    this.buttonValidateShipmentName = buttonValidateShipmentName;
    this.containerCloseDialogShipment = containerCloseDialogShipment;
    this.dialogShipmentCloseButton = dialogShipmentCloseButton;
    this.editShipmentName = editShipmentName;
    this.shipmentGiveAName = shipmentGiveAName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static DialogShipmentNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShipmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. parent only yields fitting layout parameters,
    // and attaching is done below if requested.
    View root = inflater.inflate(R.layout.dialog_shipment_name, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShipmentNameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks to the throw, keeping in id the ID that failed. For example, if
    // the edit field and the title text are both absent, edit_shipment_name is reported because it
    // is checked first.
    missingId: {
      id = R.id.button_validate_shipment_name;
      Button buttonValidateShipmentName = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidateShipmentName == null) {
        break missingId;
      }

      id = R.id.container_close_dialog_shipment;
      LinearLayout containerCloseDialogShipment = ViewBindings.findChildViewById(rootView, id);
      if (containerCloseDialogShipment == null) {
        break missingId;
      }

      id = R.id.dialog_shipment_close_button;
      ImageView dialogShipmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogShipmentCloseButton == null) {
        break missingId;
      }

      id = R.id.edit_shipment_name;
      EditText editShipmentName = ViewBindings.findChildViewById(rootView, id);
      if (editShipmentName == null) {
        break missingId;
      }

      id = R.id.shipment_give_a_name;
      TextView shipmentGiveAName = ViewBindings.findChildViewById(rootView, id);
      if (shipmentGiveAName == null) {
        break missingId;
      }

      // Reached only once all five views are found. The root cast happens only here, so a root of
      // another type fails with a ClassCastException after the lookups.
      return new DialogShipmentNameBinding((ConstraintLayout) rootView, buttonValidateShipmentName,
          containerCloseDialogShipment, dialogShipmentCloseButton, editShipmentName,
          shipmentGiveAName);
    }
    // getResourceName returns the package:type/entry form of the failed ID, so the message names
    // the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
