/*
 * Wraps the view tree of R.layout.shipment_postal_code_view, whose root is a RelativeLayout. The
 * holder requires eight descendants: two close image views, a container, error, label and title
 * texts, a Material TextInputEditText and a validate TextView. The root is exposed twice, once
 * through getRoot and once as the public rootView field. inflate builds the tree and hands it to
 * bind, which returns the holder only when every child is found and otherwise throws, naming the
 * first absent ID.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import fr.mivaro.lapostemobile.R;

public final class ShipmentPostalCodeViewBinding implements ViewBinding {
  /**
   * Backs getRoot. The public rootView field holds the same instance, because bind passes the root
   * view for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView closeButtonVertical;

  @NonNull
  public final ConstraintLayout containerPostalCodeBox;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView labelDialogShipmentPostalCode;

  /**
   * The root RelativeLayout itself, not a descendant. bind assigns it by casting the root, so it
   * always equals getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * A Material TextInputEditText. A view of another class under tvPostalCode makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final TextInputEditText tvPostalCode;

  @NonNull
  public final TextView validateButton;

  private ShipmentPostalCodeViewBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView closeButton, @NonNull ImageView closeButtonVertical,
      @NonNull ConstraintLayout containerPostalCodeBox, @NonNull TextView errorText,
      @NonNull TextView labelDialogShipmentPostalCode, @NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull TextInputEditText tvPostalCode,
      @NonNull TextView validateButton) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.closeButtonVertical = closeButtonVertical;
    this.containerPostalCodeBox = containerPostalCodeBox;
    this.errorText = errorText;
    this.labelDialogShipmentPostalCode = labelDialogShipmentPostalCode;
    this.rootView = rootView;
    this.title = title;
    this.tvPostalCode = tvPostalCode;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ShipmentPostalCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipmentPostalCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching is done by the branch below. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.shipment_postal_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentPostalCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the first missing child. For
    // example, a layout lacking errorText but holding the three views before it reports errorText.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_vertical;
      ImageView closeButtonVertical = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonVertical == null) {
        break missingId;
      }

      id = R.id.containerPostalCodeBox;
      ConstraintLayout containerPostalCodeBox = ViewBindings.findChildViewById(rootView, id);
      if (containerPostalCodeBox == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.label_dialog_shipment_postal_code;
      TextView labelDialogShipmentPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (labelDialogShipmentPostalCode == null) {
        break missingId;
      }

      // Cast before the remaining lookups run. It throws ClassCastException if the root is not a
      // RelativeLayout, without reaching the later children.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvPostalCode;
      TextInputEditText tvPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalCode == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The root appears twice, as the private rootView_ argument and as the public rootView
      // argument, so both fields share one object.
      return new ShipmentPostalCodeViewBinding((RelativeLayout) rootView, closeButton,
          closeButtonVertical, containerPostalCodeBox, errorText, labelDialogShipmentPostalCode,
          rootView_, title, tvPostalCode, validateButton);
    }
    // Reached only after a break. Resources.getResourceName renders the missing ID as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
