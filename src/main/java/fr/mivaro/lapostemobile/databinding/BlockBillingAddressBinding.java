/*
 * Binds the views of the billing address block layout to typed fields, so callers reach each child
 * without repeated id lookups. Both inflate methods build the view tree from
 * R.layout.block_billing_address and pass its root to bind. bind finds the fourteen required
 * children by id and hands them, with the root cast to ConstraintLayout, to the private
 * constructor. Every field is final and set once, so a binding keeps pointing at the same views
 * for its whole life. A layout lacking any of those ids makes bind throw a NullPointerException
 * naming the first absent id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomSquareCheckBox;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class BlockBillingAddressBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the supplied view to ConstraintLayout,
   * so a root of any other class fails there with a ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout billingAddress;

  @NonNull
  public final TextView billingAddressText;

  @NonNull
  public final TextView btnWriteBillingAddress;

  @NonNull
  public final ExpandableLayout expandableBillingAddress;

  @NonNull
  public final TextView flagLabelAddressBilling;

  @NonNull
  public final ConstraintLayout headerBlockAddressBilling;

  @NonNull
  public final ConstraintLayout identicalAddressBlock;

  @NonNull
  public final CustomSquareCheckBox identicalBillingAddressCheck;

  @NonNull
  public final TextView identicalToDeliveryAddress;

  @NonNull
  public final MaterialCardView itemBillingAddress;

  @NonNull
  public final CustomInformationsView messageErrorBilling;

  @NonNull
  public final TextView nameSenderBilling;

  @NonNull
  public final TextView titleBillingAddress;

  @NonNull
  public final ImageView updateBillingAddress;

  /**
   * Private so that instances come only from bind, which has already proved every argument
   * non-null. The constructor itself stores the references with no further checks.
   */
  private BlockBillingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout billingAddress, @NonNull TextView billingAddressText,
      @NonNull TextView btnWriteBillingAddress, @NonNull ExpandableLayout expandableBillingAddress,
      @NonNull TextView flagLabelAddressBilling,
      @NonNull ConstraintLayout headerBlockAddressBilling,
      @NonNull ConstraintLayout identicalAddressBlock,
      @NonNull CustomSquareCheckBox identicalBillingAddressCheck,
      @NonNull TextView identicalToDeliveryAddress, @NonNull MaterialCardView itemBillingAddress,
      @NonNull CustomInformationsView messageErrorBilling, @NonNull TextView nameSenderBilling,
      @NonNull TextView titleBillingAddress, @NonNull ImageView updateBillingAddress) {
    this.rootView = rootView;
    this.billingAddress = billingAddress;
    this.billingAddressText = billingAddressText;
    this.btnWriteBillingAddress = btnWriteBillingAddress;
    this.expandableBillingAddress = expandableBillingAddress;
    this.flagLabelAddressBilling = flagLabelAddressBilling;
    this.headerBlockAddressBilling = headerBlockAddressBilling;
    this.identicalAddressBlock = identicalAddressBlock;
    this.identicalBillingAddressCheck = identicalBillingAddressCheck;
    this.identicalToDeliveryAddress = identicalToDeliveryAddress;
    this.itemBillingAddress = itemBillingAddress;
    this.messageErrorBilling = messageErrorBilling;
    this.nameSenderBilling = nameSenderBilling;
    this.titleBillingAddress = titleBillingAddress;
    this.updateBillingAddress = updateBillingAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the XML root's layout parameters against a
   * container. The returned root is detached, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static BlockBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static BlockBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent while leaving attachment to the explicit addView below. This way the same root
    // reaches bind whether or not it was attached.
    View root = inflater.inflate(R.layout.block_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child id below rootView in the fixed order shown and returns a binding only when
   * every lookup succeeds. Example: if billing_address_text and update_billing_address are both
   * absent, the search stops at billing_address_text, and only that id appears in the exception
   * message.
   */
  @NonNull
  public static BlockBillingAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.billing_address;
      // findChildViewById takes its result type from the variable it is assigned to. A view that
      // has the right id but a different class therefore fails with a ClassCastException rather
      // than returning null.
      LinearLayout billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billing_address_text;
      TextView billingAddressText = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressText == null) {
        break missingId;
      }

      id = R.id.btnWriteBillingAddress;
      TextView btnWriteBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteBillingAddress == null) {
        break missingId;
      }

      id = R.id.expandable_billing_address;
      ExpandableLayout expandableBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (expandableBillingAddress == null) {
        break missingId;
      }

      id = R.id.flag_label_address_billing;
      TextView flagLabelAddressBilling = ViewBindings.findChildViewById(rootView, id);
      if (flagLabelAddressBilling == null) {
        break missingId;
      }

      id = R.id.header_block_address_billing;
      ConstraintLayout headerBlockAddressBilling = ViewBindings.findChildViewById(rootView, id);
      if (headerBlockAddressBilling == null) {
        break missingId;
      }

      id = R.id.identical_address_block;
      ConstraintLayout identicalAddressBlock = ViewBindings.findChildViewById(rootView, id);
      if (identicalAddressBlock == null) {
        break missingId;
      }

      id = R.id.identical_billing_address_check;
      // The custom checkbox class must match exactly or be a subclass; a plain checkbox carrying
      // this id would fail the implicit cast.
      CustomSquareCheckBox identicalBillingAddressCheck = ViewBindings.findChildViewById(rootView, id);
      if (identicalBillingAddressCheck == null) {
        break missingId;
      }

      id = R.id.identical_to_delivery_address;
      TextView identicalToDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (identicalToDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.item_billing_address;
      MaterialCardView itemBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemBillingAddress == null) {
        break missingId;
      }

      id = R.id.message_error_billing;
      CustomInformationsView messageErrorBilling = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorBilling == null) {
        break missingId;
      }

      id = R.id.name_sender_billing;
      TextView nameSenderBilling = ViewBindings.findChildViewById(rootView, id);
      if (nameSenderBilling == null) {
        break missingId;
      }

      id = R.id.title_billing_address;
      TextView titleBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleBillingAddress == null) {
        break missingId;
      }

      id = R.id.update_billing_address;
      ImageView updateBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (updateBillingAddress == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new BlockBillingAddressBinding((ConstraintLayout) rootView, billingAddress,
          billingAddressText, btnWriteBillingAddress, expandableBillingAddress,
          flagLabelAddressBilling, headerBlockAddressBilling, identicalAddressBlock,
          identicalBillingAddressCheck, identicalToDeliveryAddress, itemBillingAddress,
          messageErrorBilling, nameSenderBilling, titleBillingAddress, updateBillingAddress);
    }
    // id still holds the value from the failed lookup, so getResourceName turns it into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
