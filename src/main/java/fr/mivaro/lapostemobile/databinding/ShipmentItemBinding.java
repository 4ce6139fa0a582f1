/*
 * Wraps the view tree of R.layout.shipment_item, whose root is a ConstraintLayout. The holder
 * requires fourteen descendants: text labels, two image views, several nested containers, a
 * Guideline and a plain divider View. The inflate overloads build the tree and defer to bind. bind
 * resolves every child by ID in declaration order and stops at the first one that is absent,
 * throwing with that ID's name. Because the holder is built only after all fourteen lookups
 * succeed, a returned instance never has a missing child.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ShipmentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the outer layout and is distinct from containerActions and
   * viewForeground, which are separate ConstraintLayouts found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronTwo;

  /**
   * A nested ConstraintLayout found by ID below the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout containerActions;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as plain View, so any view class with this ID passes bind.
   */
  @NonNull
  public final View divider;

  /**
   * Guideline is a View subclass, so bind finds and requires it like any other child even though
   * it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView shipmentEstimatedDelivery;

  @NonNull
  public final TextView shipmentEstimatedDeliveryLabel;

  @NonNull
  public final TextView shipmentNumberId;

  @NonNull
  public final RelativeLayout shipmentSecondLineContainer;

  @NonNull
  public final LinearLayout shipmentTypeContainer;

  @NonNull
  public final ImageView shipmentTypeLogo;

  @NonNull
  public final TextView shipmentTypeText;

  @NonNull
  public final TextView tvSender;

  /**
   * A second nested ConstraintLayout, separate from both the root and containerActions. All three
   * are held independently.
   */
  @NonNull
  public final ConstraintLayout viewForeground;

  private ShipmentItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chevronTwo,
      @NonNull ConstraintLayout containerActions, @NonNull LinearLayout content,
      @NonNull View divider, @NonNull Guideline guideline,
      @NonNull TextView shipmentEstimatedDelivery,
      @NonNull TextView shipmentEstimatedDeliveryLabel, @NonNull TextView shipmentNumberId,
      @NonNull RelativeLayout shipmentSecondLineContainer,
      @NonNull LinearLayout shipmentTypeContainer, @NonNull ImageView shipmentTypeLogo,
      @NonNull TextView shipmentTypeText, @NonNull TextView tvSender,
      @NonNull ConstraintLayout viewForeground) {
    this.rootView = rootView;
    this.chevronTwo = chevronTwo;
    this.containerActions = containerActions;
    this.content = content;
    this.divider = divider;
    this.guideline = guideline;
    this.shipmentEstimatedDelivery = shipmentEstimatedDelivery;
    this.shipmentEstimatedDeliveryLabel = shipmentEstimatedDeliveryLabel;
    this.shipmentNumberId = shipmentNumberId;
    this.shipmentSecondLineContainer = shipmentSecondLineContainer;
    this.shipmentTypeContainer = shipmentTypeContainer;
    this.shipmentTypeLogo = shipmentTypeLogo;
    this.shipmentTypeText = shipmentTypeText;
    this.tvSender = tvSender;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout parameters apply and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so adding to the parent happens only in the
    // branch below. A true flag with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.shipment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. id is overwritten before each one, so after a break it
    // identifies exactly the first child missing. For example, if the first five resolve and
    // shipment_estimated_delivery is absent, that name goes into the message and the remaining
    // lookups never run.
    missingId: {
      id = R.id.chevron_two;
      ImageView chevronTwo = ViewBindings.findChildViewById(rootView, id);
      if (chevronTwo == null) {
        break missingId;
      }

      id = R.id.container_actions;
      ConstraintLayout containerActions = ViewBindings.findChildViewById(rootView, id);
      if (containerActions == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A view of another class under the guideline ID makes this assignment throw
      // ClassCastException instead of reporting a missing view.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.shipment_estimated_delivery;
      TextView shipmentEstimatedDelivery = ViewBindings.findChildViewById(rootView, id);
      if (shipmentEstimatedDelivery == null) {
        break missingId;
      }

      id = R.id.shipment_estimated_delivery_label;
      TextView shipmentEstimatedDeliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipmentEstimatedDeliveryLabel == null) {
        break missingId;
      }

      id = R.id.shipment_number_id;
      TextView shipmentNumberId = ViewBindings.findChildViewById(rootView, id);
      if (shipmentNumberId == null) {
        break missingId;
      }

      id = R.id.shipment_second_line_container;
      RelativeLayout shipmentSecondLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (shipmentSecondLineContainer == null) {
        break missingId;
      }

      id = R.id.shipment_type_container;
      LinearLayout shipmentTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTypeContainer == null) {
        break missingId;
      }

      id = R.id.shipment_type_logo;
      ImageView shipmentTypeLogo = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTypeLogo == null) {
        break missingId;
      }

      id = R.id.shipment_type_text;
      TextView shipmentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTypeText == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      ConstraintLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // ConstraintLayout, even if every child was found.
      return new ShipmentItemBinding((ConstraintLayout) rootView, chevronTwo, containerActions,
          content, divider, guideline, shipmentEstimatedDelivery, shipmentEstimatedDeliveryLabel,
          shipmentNumberId, shipmentSecondLineContainer, shipmentTypeContainer, shipmentTypeLogo,
          shipmentTypeText, tvSender, viewForeground);
    }
    // Only reached after a break, with id still holding the ID of the missing child.
    // getResourceName turns it into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
