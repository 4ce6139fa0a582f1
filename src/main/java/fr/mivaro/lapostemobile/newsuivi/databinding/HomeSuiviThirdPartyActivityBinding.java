/*
 * Wraps the view tree of the third-party shipment tracking screen so callers reach its widgets
 * through typed final fields instead of repeated lookups. Either inflate method builds the tree
 * from its layout resource and passes it to bind, or a caller passes an existing tree to bind
 * directly. bind checks every required view in a fixed order and throws on the first one it cannot
 * find, so a binding object only exists when all of them are present. The included header is not
 * stored as a plain view: it is bound through ShipmentDetailHeaderBinding, so its own required
 * children are checked as well.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomAlerts;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSnackBarView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView;

/**
 * Each field is final and set once by the private constructor, so one instance always describes
 * one tree; binding a newly inflated tree needs a new call to bind.
 */
public final class HomeSuiviThirdPartyActivityBinding implements ViewBinding {
  /**
   * The top view of the tree, cast from the argument of bind and returned by getRoot; it is the
   * same object as rootSuiviDetail.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIconMessagesInformation;

  @NonNull
  public final ImageView arrowMesssgaeInfo;

  @NonNull
  public final ConstraintLayout clMessagesInformation;

  @NonNull
  public final LinearLayout containerMessagesInformation;

  @NonNull
  public final CustomSuiviSearchView customSuiviSearchViewInHome;

  @NonNull
  public final CustomAlerts expandedViewMessages;

  @NonNull
  public final ImageView ivShipmentType;

  @NonNull
  public final ImageView ivSuiviEventsChevron;

  @NonNull
  public final ConstraintLayout layoutSender2;

  @NonNull
  public final ConstraintLayout layoutSender3;

  @NonNull
  public final ConstraintLayout layoutStatusDetails;

  @NonNull
  public final ConstraintLayout layoutSuiviEventsTitle;

  /**
   * Not looked up by id: bind fills it with the root itself, so it and getRoot() refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout rootSuiviDetail;

  @NonNull
  public final RecyclerView rvSuiviEvents;

  @NonNull
  public final NestedScrollView scrollViewContainer;

  @NonNull
  public final ConstraintLayout senderInfoContainer;

  /**
   * A nested binding, not a view: its fields reach the header's children, and its getRoot() gives
   * the view found under this field's id.
   */
  @NonNull
  public final ShipmentDetailHeaderBinding shipmentDetailHeaderThirdParty;

  @NonNull
  public final CustomTimeLineView shipmentStatus;

  @NonNull
  public final CustomSnackBarView suiviErrorView;

  @NonNull
  public final FrameLayout suiviHomeFooter;

  @NonNull
  public final Toolbar suiviHomeToolbar;

  @NonNull
  public final TextView tvForwardedByMt;

  @NonNull
  public final TextView tvInfoShipmentTypeName;

  @NonNull
  public final TextView tvSenderMt;

  @NonNull
  public final TextView tvShipmentExternalShipper;

  @NonNull
  public final TextView tvShipmentNum;

  @NonNull
  public final TextView tvSuiviHistTitle;

  @NonNull
  public final View vSeparatorDetailsSteps;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private HomeSuiviThirdPartyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIconMessagesInformation, @NonNull ImageView arrowMesssgaeInfo,
      @NonNull ConstraintLayout clMessagesInformation,
      @NonNull LinearLayout containerMessagesInformation,
      @NonNull CustomSuiviSearchView customSuiviSearchViewInHome,
      @NonNull CustomAlerts expandedViewMessages, @NonNull ImageView ivShipmentType,
      @NonNull ImageView ivSuiviEventsChevron, @NonNull ConstraintLayout layoutSender2,
      @NonNull ConstraintLayout layoutSender3, @NonNull ConstraintLayout layoutStatusDetails,
      @NonNull ConstraintLayout layoutSuiviEventsTitle, @NonNull ConstraintLayout rootSuiviDetail,
      @NonNull RecyclerView rvSuiviEvents, @NonNull NestedScrollView scrollViewContainer,
      @NonNull ConstraintLayout senderInfoContainer,
      @NonNull ShipmentDetailHeaderBinding shipmentDetailHeaderThirdParty,
      @NonNull CustomTimeLineView shipmentStatus, @NonNull CustomSnackBarView suiviErrorView,
      @NonNull FrameLayout suiviHomeFooter, @NonNull Toolbar suiviHomeToolbar,
      @NonNull TextView tvForwardedByMt, @NonNull TextView tvInfoShipmentTypeName,
      @NonNull TextView tvSenderMt, @NonNull TextView tvShipmentExternalShipper,
      @NonNull TextView tvShipmentNum, @NonNull TextView tvSuiviHistTitle,
      @NonNull View vSeparatorDetailsSteps) {
    this.rootView = rootView;
    this.alertIconMessagesInformation = alertIconMessagesInformation;
    this.arrowMesssgaeInfo = arrowMesssgaeInfo;
    this.clMessagesInformation = clMessagesInformation;
    this.containerMessagesInformation = containerMessagesInformation;
    this.customSuiviSearchViewInHome = customSuiviSearchViewInHome;
    this.expandedViewMessages = expandedViewMessages;
    this.ivShipmentType = ivShipmentType;
    this.ivSuiviEventsChevron = ivSuiviEventsChevron;
    this.layoutSender2 = layoutSender2;
    this.layoutSender3 = layoutSender3;
    this.layoutStatusDetails = layoutStatusDetails;
    this.layoutSuiviEventsTitle = layoutSuiviEventsTitle;
    this.rootSuiviDetail = rootSuiviDetail;
    this.rvSuiviEvents = rvSuiviEvents;
    this.scrollViewContainer = scrollViewContainer;
    this.senderInfoContainer = senderInfoContainer;
    this.shipmentDetailHeaderThirdParty = shipmentDetailHeaderThirdParty;
    this.shipmentStatus = shipmentStatus;
    this.suiviErrorView = suiviErrorView;
    this.suiviHomeFooter = suiviHomeFooter;
    this.suiviHomeToolbar = suiviHomeToolbar;
    this.tvForwardedByMt = tvForwardedByMt;
    this.tvInfoShipmentTypeName = tvInfoShipmentTypeName;
    this.tvSenderMt = tvSenderMt;
    this.tvShipmentExternalShipper = tvShipmentExternalShipper;
    this.tvShipmentNum = tvShipmentNum;
    this.tvSuiviHistTitle = tvSuiviHistTitle;
    this.vSeparatorDetailsSteps = vSeparatorDetailsSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSuiviThirdPartyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and leaves the tree
    // detached; the caller must add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSuiviThirdPartyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always told not to attach; parent is passed only so the root's layout
    // parameters are built for that container type. Attaching is then done by hand, so bind sees
    // the same detached-or-added tree either way.
    View root = inflater.inflate(R.layout.home_suivi_third_party_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSuiviThirdPartyActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching and breaks out on a null result, so after
    // the block id names the first view missing in the order below. A full match returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.alert_icon_messages_information;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries this id; a view found with the id but of another type fails with
      // ClassCastException instead.
      ImageView alertIconMessagesInformation = ViewBindings.findChildViewById(rootView, id);
      if (alertIconMessagesInformation == null) {
        break missingId;
      }

      id = R.id.arrow_messsgae_info;
      ImageView arrowMesssgaeInfo = ViewBindings.findChildViewById(rootView, id);
      if (arrowMesssgaeInfo == null) {
        break missingId;
      }

      id = R.id.cl_messages_information;
      ConstraintLayout clMessagesInformation = ViewBindings.findChildViewById(rootView, id);
      if (clMessagesInformation == null) {
        break missingId;
      }

      id = R.id.container_messages_information;
      LinearLayout containerMessagesInformation = ViewBindings.findChildViewById(rootView, id);
      if (containerMessagesInformation == null) {
        break missingId;
      }

      id = R.id.customSuiviSearchViewInHome;
      CustomSuiviSearchView customSuiviSearchViewInHome = ViewBindings.findChildViewById(rootView, id);
      if (customSuiviSearchViewInHome == null) {
        break missingId;
      }

      id = R.id.expanded_view_messages;
      CustomAlerts expandedViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewMessages == null) {
        break missingId;
      }

      id = R.id.ivShipmentType;
      ImageView ivShipmentType = ViewBindings.findChildViewById(rootView, id);
      if (ivShipmentType == null) {
        break missingId;
      }

      id = R.id.ivSuiviEventsChevron;
      ImageView ivSuiviEventsChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivSuiviEventsChevron == null) {
        break missingId;
      }

      id = R.id.layoutSender2;
      ConstraintLayout layoutSender2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender2 == null) {
        break missingId;
      }

      id = R.id.layoutSender3;
      ConstraintLayout layoutSender3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender3 == null) {
        break missingId;
      }

      id = R.id.layoutStatusDetails;
      ConstraintLayout layoutStatusDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusDetails == null) {
        break missingId;
      }

      id = R.id.layoutSuiviEventsTitle;
      ConstraintLayout layoutSuiviEventsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuiviEventsTitle == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, since the child search skips the root; a
      // root that is not a ConstraintLayout throws ClassCastException here. id keeps the previous
      // lookup's value, which is harmless because any later failure overwrites it first.
      ConstraintLayout rootSuiviDetail = (ConstraintLayout) rootView;

      id = R.id.rvSuiviEvents;
      RecyclerView rvSuiviEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvSuiviEvents == null) {
        break missingId;
      }

      id = R.id.scrollViewContainer;
      NestedScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.senderInfoContainer;
      ConstraintLayout senderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (senderInfoContainer == null) {
        break missingId;
      }

      id = R.id.shipmentDetailHeaderThirdParty;
      // Fetched as a plain View because it is only handed to the header's own binding on the next
      // line.
      View shipmentDetailHeaderThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailHeaderThirdParty == null) {
        break missingId;
      }
      // If the header lacks any of its required children, ShipmentDetailHeaderBinding.bind throws
      // its own exception naming that child, and it propagates out of this method directly rather
      // than through the break below.
      ShipmentDetailHeaderBinding binding_shipmentDetailHeaderThirdParty = ShipmentDetailHeaderBinding.bind(shipmentDetailHeaderThirdParty);

      id = R.id.shipmentStatus;
      CustomTimeLineView shipmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (shipmentStatus == null) {
        break missingId;
      }

      id = R.id.suiviErrorView;
      CustomSnackBarView suiviErrorView = ViewBindings.findChildViewById(rootView, id);
      if (suiviErrorView == null) {
        break missingId;
      }

      id = R.id.suivi_home_footer;
      FrameLayout suiviHomeFooter = ViewBindings.findChildViewById(rootView, id);
      if (suiviHomeFooter == null) {
        break missingId;
      }

      id = R.id.suivi_home_toolbar;
      Toolbar suiviHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (suiviHomeToolbar == null) {
        break missingId;
      }

      id = R.id.tvForwardedByMt;
      TextView tvForwardedByMt = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardedByMt == null) {
        break missingId;
      }

      id = R.id.tvInfoShipmentTypeName;
      TextView tvInfoShipmentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoShipmentTypeName == null) {
        break missingId;
      }

      id = R.id.tvSenderMt;
      TextView tvSenderMt = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderMt == null) {
        break missingId;
      }

      id = R.id.tvShipmentExternalShipper;
      TextView tvShipmentExternalShipper = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentExternalShipper == null) {
        break missingId;
      }

      id = R.id.tvShipmentNum;
      TextView tvShipmentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentNum == null) {
        break missingId;
      }

      id = R.id.tvSuiviHistTitle;
      TextView tvSuiviHistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuiviHistTitle == null) {
        break missingId;
      }

      id = R.id.vSeparatorDetailsSteps;
      View vSeparatorDetailsSteps = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorDetailsSteps == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here and passed both as
      // rootView and, through rootSuiviDetail, as the same object.
      return new HomeSuiviThirdPartyActivityBinding((ConstraintLayout) rootView,
          alertIconMessagesInformation, arrowMesssgaeInfo, clMessagesInformation,
          containerMessagesInformation, customSuiviSearchViewInHome, expandedViewMessages,
          ivShipmentType, ivSuiviEventsChevron, layoutSender2, layoutSender3, layoutStatusDetails,
          layoutSuiviEventsTitle, rootSuiviDetail, rvSuiviEvents, scrollViewContainer,
          senderInfoContainer, binding_shipmentDetailHeaderThirdParty, shipmentStatus,
          suiviErrorView, suiviHomeFooter, suiviHomeToolbar, tvForwardedByMt, tvInfoShipmentTypeName,
          tvSenderMt, tvShipmentExternalShipper, tvShipmentNum, tvSuiviHistTitle,
          vSeparatorDetailsSteps);
    }
    // For example, if every view up to layoutSuiviEventsTitle exists but rvSuiviEvents does not,
    // id holds R.id.rvSuiviEvents and the message ends with that id's full resource name in
    // package:type/name form. Only the first missing view is reported, even when later ones are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
