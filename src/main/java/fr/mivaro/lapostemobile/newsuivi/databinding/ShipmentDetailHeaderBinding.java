/*
 * Binds the shipment detail header: bind checks, in order, that five views exist under the root
 * with their ids and stores them with the root in final fields. HomeSuiviThirdPartyActivityBinding
 * calls bind on its included header view, so a missing header child makes that outer bind fail
 * with this method's exception. inflate instead builds the header from its own layout resource
 * before binding. headerContainer and getRoot() hold the same ConstraintLayout.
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

public final class ShipmentDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackShipmentDetail;

  @NonNull
  public final TextView btnCancelRenameShipment;

  @NonNull
  public final ImageView btnCloseShipmentDetail;

  @NonNull
  public final ImageView btnSaveShipment;

  @NonNull
  public final ImageView colisContainer;

  /**
   * Filled with the root itself by bind, not by an id lookup, so it is the same view getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView tvShipmentDetailHeader;

  private ShipmentDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackShipmentDetail, @NonNull TextView btnCancelRenameShipment,
      @NonNull ImageView btnCloseShipmentDetail, @NonNull ImageView btnSaveShipment,
      @NonNull ImageView colisContainer, @NonNull ConstraintLayout headerContainer,
      @NonNull TextView tvShipmentDetailHeader) {
    this.rootView = rootView;
    this.btnBackShipmentDetail = btnBackShipmentDetail;
    this.btnCancelRenameShipment = btnCancelRenameShipment;
    this.btnCloseShipmentDetail = btnCloseShipmentDetail;
    this.btnSaveShipment = btnSaveShipment;
    this.colisContainer = colisContainer;
    this.headerContainer = headerContainer;
    this.tvShipmentDetailHeader = tvShipmentDetailHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipmentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent, if given, only shapes the root's layout parameters,
    // and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shipment_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentDetailHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below and the first null stops the chain with id set to that view's
    // id. For example, with no colis_container view the exception names R.id.colis_container even
    // if tvShipmentDetailHeader is missing too.
    missingId: {
      id = R.id.btnBackShipmentDetail;
      ImageView btnBackShipmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBackShipmentDetail == null) {
        break missingId;
      }

      id = R.id.btnCancelRenameShipment;
      TextView btnCancelRenameShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRenameShipment == null) {
        break missingId;
      }

      id = R.id.btnCloseShipmentDetail;
      ImageView btnCloseShipmentDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseShipmentDetail == null) {
        break missingId;
      }

      id = R.id.btnSaveShipment;
      ImageView btnSaveShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveShipment == null) {
        break missingId;
      }

      id = R.id.colis_container;
      ImageView colisContainer = ViewBindings.findChildViewById(rootView, id);
      if (colisContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child lookup skips the root; a root
      // that is not a ConstraintLayout throws ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout headerContainer = (ConstraintLayout) rootView;

      id = R.id.tvShipmentDetailHeader;
      TextView tvShipmentDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentDetailHeader == null) {
        break missingId;
      }

      return new ShipmentDetailHeaderBinding((ConstraintLayout) rootView, btnBackShipmentDetail,
          btnCancelRenameShipment, btnCloseShipmentDetail, btnSaveShipment, colisContainer,
          headerContainer, tvShipmentDetailHeader);
    }
    // getResourceName turns the stored int back into the package:type/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
