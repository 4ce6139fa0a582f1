/*
 * Binds the shipment list header layout to four typed child views under a ConstraintLayout root.
 * inflate builds the view tree and hands it to bind, which looks up each child in order, stops at
 * the first absent one and otherwise builds the immutable binding through the private constructor.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ShipmentsListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackShipmentList;

  @NonNull
  public final TextView btnCancelRenameShipment;

  @NonNull
  public final ImageView btnSaveShipment;

  @NonNull
  public final TextView tvShipmentDetailHeader;

  /**
   * Private so that only bind, after checking every view, can create an instance.
   */
  private ShipmentsListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackShipmentList, @NonNull TextView btnCancelRenameShipment,
      @NonNull ImageView btnSaveShipment, @NonNull TextView tvShipmentDetailHeader) {
    this.rootView = rootView;
    this.btnBackShipmentList = btnBackShipmentList;
    this.btnCancelRenameShipment = btnCancelRenameShipment;
    this.btnSaveShipment = btnSaveShipment;
    this.tvShipmentDetailHeader = tvShipmentDetailHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipmentsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens separately with
    // addView.
    View root = inflater.inflate(R.layout.shipments_list_header, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentsListHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break the variable names the view that
      // was missing.
      id = R.id.btnBackShipmentList;
      ImageView btnBackShipmentList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackShipmentList == null) {
        break missingId;
      }

      id = R.id.btnCancelRenameShipment;
      TextView btnCancelRenameShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRenameShipment == null) {
        break missingId;
      }

      id = R.id.btnSaveShipment;
      ImageView btnSaveShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveShipment == null) {
        break missingId;
      }

      id = R.id.tvShipmentDetailHeader;
      TextView tvShipmentDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentDetailHeader == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ShipmentsListHeaderBinding((ConstraintLayout) rootView, btnBackShipmentList,
          btnCancelRenameShipment, btnSaveShipment, tvShipmentDetailHeader);
    }
    // Converts the missing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
