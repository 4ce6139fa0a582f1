/*
 * Binds the views of the fragment_coli_third_step_alert layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root to bind directly.
 * bind looks up each required child by id in a fixed order and wraps the block_shipment_alert
 * child in its own nested binding. It throws a NullPointerException naming the first id it cannot
 * find. Once built, the binding holds only these references and keeps no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

/**
 * Holds one reference per required view. Every field is final and set once by the private
 * constructor, which only bind calls.
 */
public final class FragmentColiThirdStepAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout blockAddress;

  /**
   * A nested binding built from the view found under block_shipment_alert, not the raw view
   * itself.
   */
  @NonNull
  public final BlockShipmentAlertColiBinding blockShipmentAlert;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout colisDestinataireAddressContainer;

  @NonNull
  public final ConstraintLayout containerBlockAdress;

  @NonNull
  public final View divider3;

  @NonNull
  public final CustomInformationsView errorUpdateAddress;

  @NonNull
  public final TextView flagLabelAddress;

  @NonNull
  public final ConstraintLayout headerBlockAddress;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final TextView nameSender;

  @NonNull
  public final NestedScrollView scrollColisExpeditor;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final TextView senderAddress;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView txtShippingAddressTitle;

  @NonNull
  public final ImageView updateAddress;

  /**
   * Stores the references bind passes in. Being private, it ensures every instance comes from a
   * bind call that found all its views.
   */
  private FragmentColiThirdStepAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockAddress, @NonNull BlockShipmentAlertColiBinding blockShipmentAlert,
      @NonNull ConstraintLayout clHelpContainer, @NonNull ConstraintLayout colisDestinataireAddressContainer,
      @NonNull ConstraintLayout containerBlockAdress, @NonNull View divider3,
      @NonNull CustomInformationsView errorUpdateAddress, @NonNull TextView flagLabelAddress,
      @NonNull ConstraintLayout headerBlockAddress, @NonNull ImageView ivConsultFaq,
      @NonNull LinearLayout llConsultFaq, @NonNull TextView nameSender,
      @NonNull NestedScrollView scrollColisExpeditor, @NonNull View secondSeparator,
      @NonNull TextView senderAddress, @NonNull TextView tvConsultFaq, @NonNull TextView tvNeedHelp,
      @NonNull TextView txtShippingAddressTitle, @NonNull ImageView updateAddress) {
    this.rootView = rootView;
    this.blockAddress = blockAddress;
    this.blockShipmentAlert = blockShipmentAlert;
    this.clHelpContainer = clHelpContainer;
    this.colisDestinataireAddressContainer = colisDestinataireAddressContainer;
    this.containerBlockAdress = containerBlockAdress;
    this.divider3 = divider3;
    this.errorUpdateAddress = errorUpdateAddress;
    this.flagLabelAddress = flagLabelAddress;
    this.headerBlockAddress = headerBlockAddress;
    this.ivConsultFaq = ivConsultFaq;
    this.llConsultFaq = llConsultFaq;
    this.nameSender = nameSender;
    this.scrollColisExpeditor = scrollColisExpeditor;
    this.secondSeparator = secondSeparator;
    this.senderAddress = senderAddress;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
    this.txtShippingAddressTitle = txtShippingAddressTitle;
    this.updateAddress = updateAddress;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout through a covariant return on the
   * ViewBinding method.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentColiThirdStepAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColiThirdStepAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent. A given parent still supplies layout parameters for that root,
    // and adding it by hand below keeps the returned binding pointing at the layout root.
    View root = inflater.inflate(R.layout.fragment_coli_third_step_alert, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColiThirdStepAlertBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and updated before each lookup, so after any break
    // it still holds the id of the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path below. A successful run never
    // reaches the block's end, because it ends with a return.
    missingId: {
      id = R.id.block_address;
      ConstraintLayout blockAddress = ViewBindings.findChildViewById(rootView, id);
      if (blockAddress == null) {
        break missingId;
      }

      id = R.id.block_shipment_alert;
      View blockShipmentAlert = ViewBindings.findChildViewById(rootView, id);
      if (blockShipmentAlert == null) {
        break missingId;
      }
      // Builds the nested binding from the found view before the remaining lookups continue.
      BlockShipmentAlertColiBinding binding_blockShipmentAlert = BlockShipmentAlertColiBinding.bind(blockShipmentAlert);

      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      // No lookup happens here; the root itself serves as this container. The cast assumes the
      // layout's top element is a ConstraintLayout, and any other root type fails here with a
      // ClassCastException.
      ConstraintLayout colisDestinataireAddressContainer = (ConstraintLayout) rootView;

      id = R.id.containerBlockAdress;
      ConstraintLayout containerBlockAdress = ViewBindings.findChildViewById(rootView, id);
      if (containerBlockAdress == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.errorUpdateAddress;
      CustomInformationsView errorUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (errorUpdateAddress == null) {
        break missingId;
      }

      id = R.id.flag_label_address;
      TextView flagLabelAddress = ViewBindings.findChildViewById(rootView, id);
      if (flagLabelAddress == null) {
        break missingId;
      }

      id = R.id.header_block_address;
      ConstraintLayout headerBlockAddress = ViewBindings.findChildViewById(rootView, id);
      if (headerBlockAddress == null) {
        break missingId;
      }

      id = R.id.ivConsultFaq;
      ImageView ivConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultFaq == null) {
        break missingId;
      }

      id = R.id.llConsultFaq;
      LinearLayout llConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (llConsultFaq == null) {
        break missingId;
      }

      id = R.id.name_sender;
      TextView nameSender = ViewBindings.findChildViewById(rootView, id);
      if (nameSender == null) {
        break missingId;
      }

      id = R.id.scrollColisExpeditor;
      NestedScrollView scrollColisExpeditor = ViewBindings.findChildViewById(rootView, id);
      if (scrollColisExpeditor == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.sender_address;
      TextView senderAddress = ViewBindings.findChildViewById(rootView, id);
      if (senderAddress == null) {
        break missingId;
      }

      id = R.id.tvConsultFaq;
      TextView tvConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultFaq == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = R.id.txtShippingAddressTitle;
      TextView txtShippingAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingAddressTitle == null) {
        break missingId;
      }

      id = R.id.update_address;
      ImageView updateAddress = ViewBindings.findChildViewById(rootView, id);
      if (updateAddress == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast again for the rootView
      // field, so getRoot and colisDestinataireAddressContainer return the same object.
      return new FragmentColiThirdStepAlertBinding((ConstraintLayout) rootView, blockAddress,
          binding_blockShipmentAlert, clHelpContainer, colisDestinataireAddressContainer,
          containerBlockAdress, divider3, errorUpdateAddress, flagLabelAddress,
          headerBlockAddress, ivConsultFaq, llConsultFaq, nameSender, scrollColisExpeditor,
          secondSeparator, senderAddress, tvConsultFaq, tvNeedHelp, txtShippingAddressTitle,
          updateAddress);
    }
    // Turns the numeric id of the missing view into its full resource name. For example, a layout
    // that has every earlier view but lacks name_sender yields a name of the form
    // package:id/name_sender.
    String missingId = rootView.getResources().getResourceName(id);
    // Views are checked in the order above, so only the first missing one is reported even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
