/*
 * Binds the shipment row layout, whose root is a SwipeRevealLayout, to typed fields so callers
 * reach its children without their own lookups. Control always runs one way: either inflate
 * overload builds the view tree, then hands the root to bind, which resolves every child and
 * passes them all to the private constructor. bind is also the entry point on its own when a root
 * view already exists, for example one a list adapter recycles. A binding is immutable once built;
 * every field refers into the single view tree under rootView, and no state is shared between
 * instances.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineMinifyView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.utils.swipereveallayout.SwipeRevealLayout;

/**
 * Instances exist only through inflate or bind, so holding one means every listed child was
 * present in the layout when it was bound.
 */
public final class ShipmentListItemBinding implements ViewBinding {
  /**
   * The row's root; swipeLayout holds this same object, so getRoot() and swipeLayout are
   * interchangeable.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final LinearLayout blockEstimatedDelivery;

  @NonNull
  public final ConstraintLayout blockInfo;

  @NonNull
  public final ConstraintLayout buttonReloadDelivery;

  @NonNull
  public final ImageView chevronOne;

  @NonNull
  public final RelativeLayout containerShipmentListItemInformation;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView ivSender;

  @NonNull
  public final ConstraintLayout layoutSender;

  @NonNull
  public final CustomInformationsView messageInformation;

  @NonNull
  public final ImageView reloadImg;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final TextView shipmentDeliveryModeInformation;

  @NonNull
  public final TextView shipmentEstimatedDelivery;

  @NonNull
  public final TextView shipmentEstimatedDeliveryLabel;

  @NonNull
  public final ImageView shipmentImgSelected;

  @NonNull
  public final CustomTimeLineMinifyView shipmentTimeline;

  @NonNull
  public final TextView shipmentTitle;

  @NonNull
  public final ConstraintLayout shipmentTypeContainer;

  @NonNull
  public final ImageView shipmentTypeLogo;

  @NonNull
  public final TextView shipmentTypeText;

  @NonNull
  public final View shipmentViewSpaceFiller;

  /**
   * Not a separate child: bind fills it by casting the root, so it is identical to rootView and
   * never goes through the missing-view path.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final View tuileSuivi;

  @NonNull
  public final TextView tvNameBdpInternational;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvSentBy;

  @NonNull
  public final CardView viewBackground;

  @NonNull
  public final MaterialCardView viewForeground;

  /**
   * Private so that every instance passes through bind, which has already checked that each
   * argument is non-null; the constructor only stores references and checks nothing itself.
   */
  private ShipmentListItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull LinearLayout blockEstimatedDelivery, @NonNull ConstraintLayout blockInfo,
      @NonNull ConstraintLayout buttonReloadDelivery, @NonNull ImageView chevronOne,
      @NonNull RelativeLayout containerShipmentListItemInformation,
      @NonNull ImageView deleteIcon, @NonNull ImageView ivSender,
      @NonNull ConstraintLayout layoutSender, @NonNull CustomInformationsView messageInformation,
      @NonNull ImageView reloadImg, @NonNull TextView reloadText,
      @NonNull TextView shipmentDeliveryModeInformation,
      @NonNull TextView shipmentEstimatedDelivery,
      @NonNull TextView shipmentEstimatedDeliveryLabel, @NonNull ImageView shipmentImgSelected,
      @NonNull CustomTimeLineMinifyView shipmentTimeline, @NonNull TextView shipmentTitle,
      @NonNull ConstraintLayout shipmentTypeContainer, @NonNull ImageView shipmentTypeLogo,
      @NonNull TextView shipmentTypeText, @NonNull View shipmentViewSpaceFiller,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull View tuileSuivi,
      @NonNull TextView tvNameBdpInternational, @NonNull TextView tvSender,
      @NonNull TextView tvSentBy, @NonNull CardView viewBackground,
      @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.blockEstimatedDelivery = blockEstimatedDelivery;
    this.blockInfo = blockInfo;
    this.buttonReloadDelivery = buttonReloadDelivery;
    this.chevronOne = chevronOne;
    this.containerShipmentListItemInformation = containerShipmentListItemInformation;
    this.deleteIcon = deleteIcon;
    this.ivSender = ivSender;
    this.layoutSender = layoutSender;
    this.messageInformation = messageInformation;
    this.reloadImg = reloadImg;
    this.reloadText = reloadText;
    this.shipmentDeliveryModeInformation = shipmentDeliveryModeInformation;
    this.shipmentEstimatedDelivery = shipmentEstimatedDelivery;
    this.shipmentEstimatedDeliveryLabel = shipmentEstimatedDeliveryLabel;
    this.shipmentImgSelected = shipmentImgSelected;
    this.shipmentTimeline = shipmentTimeline;
    this.shipmentTitle = shipmentTitle;
    this.shipmentTypeContainer = shipmentTypeContainer;
    this.shipmentTypeLogo = shipmentTypeLogo;
    this.shipmentTypeText = shipmentTypeText;
    this.shipmentViewSpaceFiller = shipmentViewSpaceFiller;
    this.swipeLayout = swipeLayout;
    this.tuileSuivi = tuileSuivi;
    this.tvNameBdpInternational = tvNameBdpInternational;
    this.tvSender = tvSender;
    this.tvSentBy = tvSentBy;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  /**
   * Narrows ViewBinding's View return type to SwipeRevealLayout, so callers can use swipe-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout attributes declared on the root are not turned into layout
   * params, so code adding the row to a container later must account for that.
   */
  @NonNull
  public static ShipmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets layout params matching it; attaching
   * is done separately below.
   */
  @NonNull
  public static ShipmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shipment_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; bind then runs on the same root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and stops at the first one that is absent. rootView
   * must be a SwipeRevealLayout, but the cast happens only after the lookups before it succeed, so
   * a wrong root type with a missing earlier child fails with the missing-view exception instead.
   */
  @NonNull
  public static ShipmentListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found; for example, if block_info is absent, the exception is built from R.id.block_info.
      id = R.id.block_estimated_delivery;
      // findChildViewById searches below rootView and returns null when nothing matches; the
      // result is cast to the declared type on assignment, so a view of another class with this id
      // throws ClassCastException here rather than reaching the null check.
      LinearLayout blockEstimatedDelivery = ViewBindings.findChildViewById(rootView, id);
      if (blockEstimatedDelivery == null) {
        break missingId;
      }

      id = R.id.block_info;
      ConstraintLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.button_reload_delivery;
      ConstraintLayout buttonReloadDelivery = ViewBindings.findChildViewById(rootView, id);
      if (buttonReloadDelivery == null) {
        break missingId;
      }

      id = R.id.chevron_one;
      ImageView chevronOne = ViewBindings.findChildViewById(rootView, id);
      if (chevronOne == null) {
        break missingId;
      }

      id = R.id.containerShipmentListItemInformation;
      RelativeLayout containerShipmentListItemInformation =
          ViewBindings.findChildViewById(rootView, id);
      if (containerShipmentListItemInformation == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivSender;
      ImageView ivSender = ViewBindings.findChildViewById(rootView, id);
      if (ivSender == null) {
        break missingId;
      }

      id = R.id.layoutSender;
      ConstraintLayout layoutSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender == null) {
        break missingId;
      }

      id = R.id.message_information;
      // The lookup result is assigned to the custom view type, so the layout element with this id
      // must be that class or a subclass.
      CustomInformationsView messageInformation = ViewBindings.findChildViewById(rootView, id);
      if (messageInformation == null) {
        break missingId;
      }

      id = R.id.reload_img;
      ImageView reloadImg = ViewBindings.findChildViewById(rootView, id);
      if (reloadImg == null) {
        break missingId;
      }

      id = R.id.reload_text;
      TextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      id = R.id.shipment_delivery_mode_information;
      TextView shipmentDeliveryModeInformation = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDeliveryModeInformation == null) {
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

      id = R.id.shipment_img_selected;
      ImageView shipmentImgSelected = ViewBindings.findChildViewById(rootView, id);
      if (shipmentImgSelected == null) {
        break missingId;
      }

      id = R.id.shipment_timeline;
      CustomTimeLineMinifyView shipmentTimeline = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTimeline == null) {
        break missingId;
      }

      id = R.id.shipment_title;
      TextView shipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTitle == null) {
        break missingId;
      }

      id = R.id.shipment_type_container;
      ConstraintLayout shipmentTypeContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.shipment_view_space_filler;
      View shipmentViewSpaceFiller = ViewBindings.findChildViewById(rootView, id);
      if (shipmentViewSpaceFiller == null) {
        break missingId;
      }

      // The swipe layout is the root view itself
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      // Lookups resume after the root cast; if that cast failed, its ClassCastException would
      // surface before any of the remaining ids are checked.
      id = R.id.tuileSuivi;
      View tuileSuivi = ViewBindings.findChildViewById(rootView, id);
      if (tuileSuivi == null) {
        break missingId;
      }

      id = R.id.tvNameBdpInternational;
      TextView tvNameBdpInternational = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBdpInternational == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvSentBy;
      TextView tvSentBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSentBy == null) {
        break missingId;
      }

      id = R.id.view_background;
      CardView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every child was found.
      id = R.id.view_foreground;
      MaterialCardView viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView argument, and the same object also
      // goes in as swipeLayout.
      return new ShipmentListItemBinding((SwipeRevealLayout) rootView, blockEstimatedDelivery,
          blockInfo, buttonReloadDelivery, chevronOne, containerShipmentListItemInformation,
          deleteIcon, ivSender, layoutSender, messageInformation, reloadImg, reloadText,
          shipmentDeliveryModeInformation, shipmentEstimatedDelivery, shipmentEstimatedDeliveryLabel,
          shipmentImgSelected, shipmentTimeline, shipmentTitle, shipmentTypeContainer,
          shipmentTypeLogo, shipmentTypeText, shipmentViewSpaceFiller, swipeLayout, tuileSuivi,
          tvNameBdpInternational, tvSender, tvSentBy, viewBackground, viewForeground);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name of the form package:type/entry, so the message names the layout id instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required id fail at bind time, before any field
    // could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
