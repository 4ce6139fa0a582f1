/*
 * Gives typed access to the views of the block_suivi_short_list layout, whose LinearLayout root
 * holds titles, a description, two ExpandableLayout sections, a Lottie loader and two shipment
 * rows. The rows are exposed as nested ShipmentItemBinding objects rather than plain views. Both
 * inflate methods funnel into bind, which resolves ten ids in a fixed order, stops at the first
 * missing one and throws; the private constructor is reached only once every lookup has succeeded.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class BlockSuiviShortListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allShipments;

  @NonNull
  public final RelativeLayout blockListShipments;

  /**
   * Not looked up by id: it is the root LinearLayout itself, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout blockShortListSuivi;

  @NonNull
  public final TextView descriptionShipment;

  @NonNull
  public final ExpandableLayout expandableBlockSuivi;

  @NonNull
  public final ExpandableLayout expandableCellSuivi;

  @NonNull
  public final LottieAnimationView loaderCellSuiviFirst;

  /**
   * Nested binding built by ShipmentItemBinding.bind from the view with id shipmentDashboardFirst,
   * not the view itself.
   */
  @NonNull
  public final ShipmentItemBinding shipmentDashboardFirst;

  @NonNull
  public final ShipmentItemBinding shipmentDashboardSecond;

  @NonNull
  public final TextView titleBlockSuivi;

  @NonNull
  public final TextView titleBlockSuiviList;

  private BlockSuiviShortListBinding(@NonNull LinearLayout rootView, @NonNull TextView allShipments,
      @NonNull RelativeLayout blockListShipments, @NonNull LinearLayout blockShortListSuivi,
      @NonNull TextView descriptionShipment, @NonNull ExpandableLayout expandableBlockSuivi,
      @NonNull ExpandableLayout expandableCellSuivi,
      @NonNull LottieAnimationView loaderCellSuiviFirst,
      @NonNull ShipmentItemBinding shipmentDashboardFirst,
      @NonNull ShipmentItemBinding shipmentDashboardSecond, @NonNull TextView titleBlockSuivi,
      @NonNull TextView titleBlockSuiviList) {
    this.rootView = rootView;
    this.allShipments = allShipments;
    this.blockListShipments = blockListShipments;
    this.blockShortListSuivi = blockShortListSuivi;
    this.descriptionShipment = descriptionShipment;
    this.expandableBlockSuivi = expandableBlockSuivi;
    this.expandableCellSuivi = expandableCellSuivi;
    this.loaderCellSuiviFirst = loaderCellSuiviFirst;
    this.shipmentDashboardFirst = shipmentDashboardFirst;
    this.shipmentDashboardSecond = shipmentDashboardSecond;
    this.titleBlockSuivi = titleBlockSuivi;
    this.titleBlockSuiviList = titleBlockSuiviList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSuiviShortListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are not turned into LayoutParams, and the view
    // is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSuiviShortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but never attaching here keeps one path for both cases; addView
    // below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.block_suivi_short_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSuiviShortListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_shipments;
      TextView allShipments = ViewBindings.findChildViewById(rootView, id);
      if (allShipments == null) {
        break missingId;
      }

      id = R.id.block_list_shipments;
      RelativeLayout blockListShipments = ViewBindings.findChildViewById(rootView, id);
      if (blockListShipments == null) {
        break missingId;
      }

      // The root stands in for blockShortListSuivi; a root that is not a LinearLayout throws
      // ClassCastException here, after the first two lookups have already succeeded.
      LinearLayout blockShortListSuivi = (LinearLayout) rootView;

      id = R.id.description_shipment;
      TextView descriptionShipment = ViewBindings.findChildViewById(rootView, id);
      if (descriptionShipment == null) {
        break missingId;
      }

      id = R.id.expandable_block_suivi;
      ExpandableLayout expandableBlockSuivi = ViewBindings.findChildViewById(rootView, id);
      if (expandableBlockSuivi == null) {
        break missingId;
      }

      id = R.id.expandable_cell_suivi;
      ExpandableLayout expandableCellSuivi = ViewBindings.findChildViewById(rootView, id);
      if (expandableCellSuivi == null) {
        break missingId;
      }

      id = R.id.loaderCellSuiviFirst;
      LottieAnimationView loaderCellSuiviFirst = ViewBindings.findChildViewById(rootView, id);
      if (loaderCellSuiviFirst == null) {
        break missingId;
      }

      id = R.id.shipmentDashboardFirst;
      View shipmentDashboardFirst = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDashboardFirst == null) {
        break missingId;
      }
      // Bound immediately, before the second row is searched; anything this call throws leaves
      // bind directly instead of going through the missing-id message.
      ShipmentItemBinding binding_shipmentDashboardFirst = ShipmentItemBinding.bind(shipmentDashboardFirst);

      id = R.id.shipmentDashboardSecond;
      View shipmentDashboardSecond = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDashboardSecond == null) {
        break missingId;
      }
      // Same pattern for the second row, so both rows must be present and bindable for bind to
      // succeed.
      ShipmentItemBinding binding_shipmentDashboardSecond = ShipmentItemBinding.bind(shipmentDashboardSecond);

      id = R.id.title_block_suivi;
      TextView titleBlockSuivi = ViewBindings.findChildViewById(rootView, id);
      if (titleBlockSuivi == null) {
        break missingId;
      }

      id = R.id.title_block_suivi_list;
      TextView titleBlockSuiviList = ViewBindings.findChildViewById(rootView, id);
      if (titleBlockSuiviList == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as
      // blockShortListSuivi.
      return new BlockSuiviShortListBinding((LinearLayout) rootView, allShipments,
          blockListShipments, blockShortListSuivi, descriptionShipment, expandableBlockSuivi,
          expandableCellSuivi, loaderCellSuiviFirst, binding_shipmentDashboardFirst,
          binding_shipmentDashboardSecond, titleBlockSuivi, titleBlockSuiviList);
    }
    // The failed id is turned into its resource name, e.g.
    // "fr.mivaro.lapostemobile:id/title_block_suivi_list", and reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
