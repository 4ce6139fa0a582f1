/*
 * Holds typed references to the views of the R.layout.home_suivi_activity layout in one object
 * whose public final fields are all non-null. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind. Both routes end in bind, the
 * only caller of the private constructor. bind looks up every required id under the root, casts
 * each result to its field type and passes the full set to the constructor; the first null lookup
 * instead ends in a NullPointerException naming that id, so a half-filled binding is never
 * returned. One field is a nested ShipmentDetailHeaderBinding built from an included sub-tree
 * rather than a plain view.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomAlerts;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomHeaderErrorView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomNotificationManagementView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSnackBarView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviSearchView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView;
import fr.mivaro.lapostemobile.ui.customBannerAV.CustomBannerAvView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditButtonView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. The class is final and its constructor private, so instances come only from the static
 * factories below. Every field is assigned once and never changes, so a binding stays tied to the
 * single view tree it was built from.
 */
public final class HomeSuiviActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as rootSuiviDetail,
   * because bind passes the one root, cast to ConstraintLayout, for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field: bind throws if this view is absent, so code using the binding
   * need not null-check it. A view set to GONE is still found and still counts as present.
   */
  @NonNull
  public final RelativeLayout btnShipmentDelete;

  @NonNull
  public final ConstraintLayout clComplementaryInfoHeader;

  @NonNull
  public final ConstraintLayout clDeleteContainer;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final ConstraintLayout clMessagesInformation;

  @NonNull
  public final ImageView colissimoReturnIv;

  @NonNull
  public final CustomBannerAvView containerAv;

  @NonNull
  public final LinearLayout containerMessagesInformation;

  @NonNull
  public final CustomSuiviSearchView customSuiviSearchViewInHome;

  @NonNull
  public final CustomEditButtonView editShipmentName;

  /**
   * Shares the CustomHeaderErrorView type with errorNotificationView below; the two are told apart
   * only by the id each is looked up with in bind.
   */
  @NonNull
  public final CustomHeaderErrorView errorHeaderView;

  @NonNull
  public final CustomHeaderErrorView errorNotificationView;

  @NonNull
  public final CustomInformationsView errorView;

  @NonNull
  public final CustomAlerts expandedViewMessages;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ImageView ivInfoPartenary;

  @NonNull
  public final ImageView ivSender;

  @NonNull
  public final ImageView ivShipmentType;

  @NonNull
  public final ImageView ivSuiviEventsChevron;

  @NonNull
  public final TextView labelShipmentAvis;

  @NonNull
  public final TextView labelShipmentAvisCode;

  @NonNull
  public final TextView labelShipmentDocs;

  @NonNull
  public final TextView labelShipmentInstance;

  @NonNull
  public final TextView labelShipmentInstanceCode;

  @NonNull
  public final TextView labelTitleCompInfos;

  @NonNull
  public final ConstraintLayout layoutComplementaryInfo;

  @NonNull
  public final LinearLayout layoutLinkDownloadPreview;

  @NonNull
  public final CustomNotificationManagementView layoutNotificationManagement;

  @NonNull
  public final ConstraintLayout layoutSender;

  @NonNull
  public final ConstraintLayout layoutSender3;

  @NonNull
  public final ConstraintLayout layoutShipmentAvis;

  @NonNull
  public final ConstraintLayout layoutShipmentDocs;

  @NonNull
  public final ConstraintLayout layoutShipmentInstance;

  @NonNull
  public final ConstraintLayout layoutStatusDetails;

  @NonNull
  public final ConstraintLayout layoutSuiviEventsTitle;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final LinearLayoutCompat reciverAddressContainer;

  /**
   * Not looked up by id: it is the root itself, so this field and getRoot give the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootSuiviDetail;

  /**
   * No adapter or layout manager is set on it here; binding only finds the view and hands it over.
   */
  @NonNull
  public final RecyclerView rvSuiviEvents;

  @NonNull
  public final NestedScrollView scrollViewContainer;

  @NonNull
  public final ConstraintLayout senderInfoContainer;

  @NonNull
  public final ConstraintLayout shipmentContainerTitle;

  @NonNull
  public final ConstraintLayout shipmentContainerTitleInfos;

  /**
   * Holds a binding, not a view, unlike the fields around it. The views of the included header are
   * reached through this object, which bind builds with ShipmentDetailHeaderBinding.bind from the
   * view found under the shipmentDetailHeader id.
   */
  @NonNull
  public final ShipmentDetailHeaderBinding shipmentDetailHeader;

  @NonNull
  public final LinearLayout shipmentLogo;

  @NonNull
  public final CustomTimeLineView shipmentStatus;

  @NonNull
  public final TextView shipmentTitle;

  @NonNull
  public final LinearLayoutCompat subHeader;

  /**
   * One of four error-related fields, with errorView, errorHeaderView and errorNotificationView.
   * Each has its own id, and this one has its own type, so pick by field and not by the word error
   * in the name.
   */
  @NonNull
  public final CustomSnackBarView suiviErrorView;

  @NonNull
  public final FrameLayout suiviHomeFooter;

  @NonNull
  public final Toolbar suiviHomeToolbar;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvForwardedByMt;

  @NonNull
  public final TextView tvInfoShipmentTypeName;

  @NonNull
  public final TextView tvLinkDownloadPreview;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView tvPartenaryLabel;

  @NonNull
  public final TextView tvPartenaryNumber;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvSenderMt;

  @NonNull
  public final TextView tvSentBy;

  @NonNull
  public final TextView tvShipmentMode;

  @NonNull
  public final TextView tvShipmentNum;

  @NonNull
  public final TextView tvSuiviHistTitle;

  @NonNull
  public final AppCompatImageView updateShipmentButton;

  /**
   * The separators and view2 are typed as plain View, so bind only checks that each id exists and
   * no narrower cast can fail for them.
   */
  @NonNull
  public final View vSeparatorComplementaryInfo;

  @NonNull
  public final View vSeparatorDeleteShipment;

  @NonNull
  public final View vSeparatorHelp;

  @NonNull
  public final View vSeparatorTimeLine;

  @NonNull
  public final View view2;

  /**
   * Takes every view by position, in the order the fields are declared, with the root first. Many
   * parameters share a type (21 are TextView), so the compiler cannot catch two swapped arguments
   * in bind; such a swap would quietly point a field at the wrong view. When adding or removing a
   * view, change the field, this parameter list, the assignment below and the argument list in
   * bind together.
   */
  private HomeSuiviActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnShipmentDelete,
      @NonNull ConstraintLayout clComplementaryInfoHeader,
      @NonNull ConstraintLayout clDeleteContainer, @NonNull ConstraintLayout clHelpContainer,
      @NonNull ConstraintLayout clMessagesInformation, @NonNull ImageView colissimoReturnIv,
      @NonNull CustomBannerAvView containerAv, @NonNull LinearLayout containerMessagesInformation,
      @NonNull CustomSuiviSearchView customSuiviSearchViewInHome,
      @NonNull CustomEditButtonView editShipmentName,
      @NonNull CustomHeaderErrorView errorHeaderView,
      @NonNull CustomHeaderErrorView errorNotificationView, @NonNull CustomInformationsView errorView,
      @NonNull CustomAlerts expandedViewMessages, @NonNull ImageView ivConsultFaq,
      @NonNull AppCompatImageView ivDelete, @NonNull ImageView ivInfoPartenary,
      @NonNull ImageView ivSender, @NonNull ImageView ivShipmentType,
      @NonNull ImageView ivSuiviEventsChevron, @NonNull TextView labelShipmentAvis,
      @NonNull TextView labelShipmentAvisCode, @NonNull TextView labelShipmentDocs,
      @NonNull TextView labelShipmentInstance, @NonNull TextView labelShipmentInstanceCode,
      @NonNull TextView labelTitleCompInfos, @NonNull ConstraintLayout layoutComplementaryInfo,
      @NonNull LinearLayout layoutLinkDownloadPreview,
      @NonNull CustomNotificationManagementView layoutNotificationManagement,
      @NonNull ConstraintLayout layoutSender, @NonNull ConstraintLayout layoutSender3,
      @NonNull ConstraintLayout layoutShipmentAvis, @NonNull ConstraintLayout layoutShipmentDocs,
      @NonNull ConstraintLayout layoutShipmentInstance, @NonNull ConstraintLayout layoutStatusDetails,
      @NonNull ConstraintLayout layoutSuiviEventsTitle, @NonNull LinearLayout llConsultFaq,
      @NonNull LinearLayoutCompat reciverAddressContainer,
      @NonNull ConstraintLayout rootSuiviDetail, @NonNull RecyclerView rvSuiviEvents,
      @NonNull NestedScrollView scrollViewContainer, @NonNull ConstraintLayout senderInfoContainer,
      @NonNull ConstraintLayout shipmentContainerTitle,
      @NonNull ConstraintLayout shipmentContainerTitleInfos,
      @NonNull ShipmentDetailHeaderBinding shipmentDetailHeader,
      @NonNull LinearLayout shipmentLogo, @NonNull CustomTimeLineView shipmentStatus,
      @NonNull TextView shipmentTitle, @NonNull LinearLayoutCompat subHeader,
      @NonNull CustomSnackBarView suiviErrorView, @NonNull FrameLayout suiviHomeFooter,
      @NonNull Toolbar suiviHomeToolbar, @NonNull TextView tvConsultFaq,
      @NonNull TextView tvForwardedByMt, @NonNull TextView tvInfoShipmentTypeName,
      @NonNull TextView tvLinkDownloadPreview, @NonNull TextView tvNeedHelp,
      @NonNull TextView tvPartenaryLabel, @NonNull TextView tvPartenaryNumber,
      @NonNull TextView tvReceiverAddress, @NonNull TextView tvSender, @NonNull TextView tvSenderMt,
      @NonNull TextView tvSentBy, @NonNull TextView tvShipmentMode, @NonNull TextView tvShipmentNum,
      @NonNull TextView tvSuiviHistTitle, @NonNull AppCompatImageView updateShipmentButton,
      @NonNull View vSeparatorComplementaryInfo, @NonNull View vSeparatorDeleteShipment,
      @NonNull View vSeparatorHelp, @NonNull View vSeparatorTimeLine, @NonNull View view2) {
    // Plain assignments with no null checks: bind rejects any missing view before this constructor
    // can be reached.
    this.rootView = rootView;
    this.btnShipmentDelete = btnShipmentDelete;
    this.clComplementaryInfoHeader = clComplementaryInfoHeader;
    this.clDeleteContainer = clDeleteContainer;
    this.clHelpContainer = clHelpContainer;
    this.clMessagesInformation = clMessagesInformation;
    this.colissimoReturnIv = colissimoReturnIv;
    this.containerAv = containerAv;
    this.containerMessagesInformation = containerMessagesInformation;
    this.customSuiviSearchViewInHome = customSuiviSearchViewInHome;
    this.editShipmentName = editShipmentName;
    this.errorHeaderView = errorHeaderView;
    this.errorNotificationView = errorNotificationView;
    this.errorView = errorView;
    this.expandedViewMessages = expandedViewMessages;
    this.ivConsultFaq = ivConsultFaq;
    this.ivDelete = ivDelete;
    this.ivInfoPartenary = ivInfoPartenary;
    this.ivSender = ivSender;
    this.ivShipmentType = ivShipmentType;
    this.ivSuiviEventsChevron = ivSuiviEventsChevron;
    this.labelShipmentAvis = labelShipmentAvis;
    this.labelShipmentAvisCode = labelShipmentAvisCode;
    this.labelShipmentDocs = labelShipmentDocs;
    this.labelShipmentInstance = labelShipmentInstance;
    this.labelShipmentInstanceCode = labelShipmentInstanceCode;
    this.labelTitleCompInfos = labelTitleCompInfos;
    this.layoutComplementaryInfo = layoutComplementaryInfo;
    this.layoutLinkDownloadPreview = layoutLinkDownloadPreview;
    this.layoutNotificationManagement = layoutNotificationManagement;
    this.layoutSender = layoutSender;
    this.layoutSender3 = layoutSender3;
    this.layoutShipmentAvis = layoutShipmentAvis;
    this.layoutShipmentDocs = layoutShipmentDocs;
    this.layoutShipmentInstance = layoutShipmentInstance;
    this.layoutStatusDetails = layoutStatusDetails;
    this.layoutSuiviEventsTitle = layoutSuiviEventsTitle;
    this.llConsultFaq = llConsultFaq;
    this.reciverAddressContainer = reciverAddressContainer;
    this.rootSuiviDetail = rootSuiviDetail;
    this.rvSuiviEvents = rvSuiviEvents;
    this.scrollViewContainer = scrollViewContainer;
    this.senderInfoContainer = senderInfoContainer;
    this.shipmentContainerTitle = shipmentContainerTitle;
    this.shipmentContainerTitleInfos = shipmentContainerTitleInfos;
    this.shipmentDetailHeader = shipmentDetailHeader;
    this.shipmentLogo = shipmentLogo;
    this.shipmentStatus = shipmentStatus;
    this.shipmentTitle = shipmentTitle;
    this.subHeader = subHeader;
    this.suiviErrorView = suiviErrorView;
    this.suiviHomeFooter = suiviHomeFooter;
    this.suiviHomeToolbar = suiviHomeToolbar;
    this.tvConsultFaq = tvConsultFaq;
    this.tvForwardedByMt = tvForwardedByMt;
    this.tvInfoShipmentTypeName = tvInfoShipmentTypeName;
    this.tvLinkDownloadPreview = tvLinkDownloadPreview;
    this.tvNeedHelp = tvNeedHelp;
    this.tvPartenaryLabel = tvPartenaryLabel;
    this.tvPartenaryNumber = tvPartenaryNumber;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvSender = tvSender;
    this.tvSenderMt = tvSenderMt;
    this.tvSentBy = tvSentBy;
    this.tvShipmentMode = tvShipmentMode;
    this.tvShipmentNum = tvShipmentNum;
    this.tvSuiviHistTitle = tvSuiviHistTitle;
    this.updateShipmentButton = updateShipmentButton;
    this.vSeparatorComplementaryInfo = vSeparatorComplementaryInfo;
    this.vSeparatorDeleteShipment = vSeparatorDeleteShipment;
    this.vSeparatorHelp = vSeparatorHelp;
    this.vSeparatorTimeLine = vSeparatorTimeLine;
    this.view2 = view2;
  }

  /**
   * Returns the inflated layout root and never the parent given to inflate. Every call returns the
   * same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a
   * container. The caller attaches the result, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static HomeSuiviActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then used
   * to add the root. With attachToParent false, a given parent only supplies LayoutParams for the
   * root and is not changed.
   */
  @NonNull
  public static HomeSuiviActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false even when attaching is requested. With true,
    // LayoutInflater.inflate returns the parent rather than the new root, and bind would then
    // search the parent's tree. Inflating detached and adding by hand keeps root pointing at the
    // layout's own top view.
    View root = inflater.inflate(R.layout.home_suivi_activity, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the new root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads lead into bind, so the lookup rules below apply to every inflated layout.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere from this same layout, and the root must be a
   * ConstraintLayout. findChildViewById searches the root's descendants, which is why the root's
   * own field is filled by a cast and not by an id. Nothing is stored until all lookups succeed,
   * so a failure leaves no partial binding behind.
   */
  @NonNull
  public static HomeSuiviActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block is the single exit for every failed lookup. break missingId jumps past the
    // return to the error code below, while a run with no missing view returns from inside the
    // block and never reaches that code.
    missingId: {
      // id is overwritten before each lookup so that, after a break, it still holds the id that
      // failed. The message code below relies on this, so any new lookup must set id first.
      id = R.id.btnShipmentDelete;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of an incompatible class under this id throws ClassCastException
      // instead of taking the null path.
      RelativeLayout btnShipmentDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnShipmentDelete == null) {
        // Example: with this view absent, id still equals R.id.btnShipmentDelete, all later
        // lookups are skipped, and the thrown message ends in :id/btnShipmentDelete.
        break missingId;
      }

      id = R.id.clComplementaryInfoHeader;
      ConstraintLayout clComplementaryInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (clComplementaryInfoHeader == null) {
        break missingId;
      }

      id = R.id.clDeleteContainer;
      ConstraintLayout clDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteContainer == null) {
        break missingId;
      }

      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      // Resource ids keep their snake_case names while fields use camelCase, so
      // cl_messages_information fills clMessagesInformation. An error message shows the snake_case
      // form.
      id = R.id.cl_messages_information;
      ConstraintLayout clMessagesInformation = ViewBindings.findChildViewById(rootView, id);
      if (clMessagesInformation == null) {
        break missingId;
      }

      id = R.id.colissimoReturnIv;
      ImageView colissimoReturnIv = ViewBindings.findChildViewById(rootView, id);
      if (colissimoReturnIv == null) {
        break missingId;
      }

      id = R.id.containerAv;
      CustomBannerAvView containerAv = ViewBindings.findChildViewById(rootView, id);
      if (containerAv == null) {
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

      id = R.id.edit_shipment_name;
      CustomEditButtonView editShipmentName = ViewBindings.findChildViewById(rootView, id);
      if (editShipmentName == null) {
        break missingId;
      }

      id = R.id.errorHeaderView;
      CustomHeaderErrorView errorHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderView == null) {
        break missingId;
      }

      id = R.id.errorNotificationView;
      CustomHeaderErrorView errorNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (errorNotificationView == null) {
        break missingId;
      }

      id = R.id.error_view;
      // Comes from a different package than the header error views, but bind treats it the same
      // way: it must be present under error_view or the whole binding fails.
      CustomInformationsView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.expanded_view_messages;
      CustomAlerts expandedViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (expandedViewMessages == null) {
        break missingId;
      }

      id = R.id.ivConsultFaq;
      ImageView ivConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultFaq == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivInfoPartenary;
      ImageView ivInfoPartenary = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoPartenary == null) {
        break missingId;
      }

      id = R.id.ivSender;
      ImageView ivSender = ViewBindings.findChildViewById(rootView, id);
      if (ivSender == null) {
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

      id = R.id.labelShipmentAvis;
      TextView labelShipmentAvis = ViewBindings.findChildViewById(rootView, id);
      if (labelShipmentAvis == null) {
        break missingId;
      }

      id = R.id.labelShipmentAvisCode;
      TextView labelShipmentAvisCode = ViewBindings.findChildViewById(rootView, id);
      if (labelShipmentAvisCode == null) {
        break missingId;
      }

      id = R.id.labelShipmentDocs;
      TextView labelShipmentDocs = ViewBindings.findChildViewById(rootView, id);
      if (labelShipmentDocs == null) {
        break missingId;
      }

      id = R.id.labelShipmentInstance;
      TextView labelShipmentInstance = ViewBindings.findChildViewById(rootView, id);
      if (labelShipmentInstance == null) {
        break missingId;
      }

      id = R.id.labelShipmentInstanceCode;
      TextView labelShipmentInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (labelShipmentInstanceCode == null) {
        break missingId;
      }

      id = R.id.labelTitleCompInfos;
      TextView labelTitleCompInfos = ViewBindings.findChildViewById(rootView, id);
      if (labelTitleCompInfos == null) {
        break missingId;
      }

      id = R.id.layoutComplementaryInfo;
      ConstraintLayout layoutComplementaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutComplementaryInfo == null) {
        break missingId;
      }

      id = R.id.layoutLinkDownloadPreview;
      LinearLayout layoutLinkDownloadPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinkDownloadPreview == null) {
        break missingId;
      }

      id = R.id.layoutNotificationManagement;
      CustomNotificationManagementView layoutNotificationManagement = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationManagement == null) {
        break missingId;
      }

      id = R.id.layoutSender;
      ConstraintLayout layoutSender = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender == null) {
        break missingId;
      }

      id = R.id.layoutSender3;
      ConstraintLayout layoutSender3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSender3 == null) {
        break missingId;
      }

      id = R.id.layoutShipmentAvis;
      ConstraintLayout layoutShipmentAvis = ViewBindings.findChildViewById(rootView, id);
      if (layoutShipmentAvis == null) {
        break missingId;
      }

      id = R.id.layoutShipmentDocs;
      ConstraintLayout layoutShipmentDocs = ViewBindings.findChildViewById(rootView, id);
      if (layoutShipmentDocs == null) {
        break missingId;
      }

      id = R.id.layoutShipmentInstance;
      ConstraintLayout layoutShipmentInstance = ViewBindings.findChildViewById(rootView, id);
      if (layoutShipmentInstance == null) {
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

      id = R.id.llConsultFaq;
      LinearLayout llConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (llConsultFaq == null) {
        break missingId;
      }

      id = R.id.reciverAddressContainer;
      LinearLayoutCompat reciverAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (reciverAddressContainer == null) {
        break missingId;
      }

      // The root is taken by cast, with no id lookup and no null check, because it is the view
      // passed in; a root of another class fails here with ClassCastException. id still holds
      // R.id.reciverAddressContainer at this point, which is harmless because no break can follow
      // this step.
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

      id = R.id.shipment_container_title;
      ConstraintLayout shipmentContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shipmentContainerTitle == null) {
        break missingId;
      }

      id = R.id.shipment_container_title_infos;
      ConstraintLayout shipmentContainerTitleInfos = ViewBindings.findChildViewById(rootView, id);
      if (shipmentContainerTitleInfos == null) {
        break missingId;
      }

      id = R.id.shipmentDetailHeader;
      // Looked up only as a View, because the next step turns this included header into its own
      // binding instead of storing it directly.
      View shipmentDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailHeader == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before the lookups that follow. Views
      // inside the header are resolved by ShipmentDetailHeaderBinding.bind, not by the checks in
      // this method, and the header View itself is not kept in any field of this class.
      ShipmentDetailHeaderBinding binding_shipmentDetailHeader = ShipmentDetailHeaderBinding.bind(shipmentDetailHeader);

      id = R.id.shipment_logo;
      LinearLayout shipmentLogo = ViewBindings.findChildViewById(rootView, id);
      if (shipmentLogo == null) {
        break missingId;
      }

      id = R.id.shipmentStatus;
      CustomTimeLineView shipmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (shipmentStatus == null) {
        break missingId;
      }

      id = R.id.shipment_title;
      TextView shipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTitle == null) {
        break missingId;
      }

      id = R.id.sub_header;
      LinearLayoutCompat subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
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

      id = R.id.tvConsultFaq;
      TextView tvConsultFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultFaq == null) {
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

      id = R.id.tvLinkDownloadPreview;
      TextView tvLinkDownloadPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkDownloadPreview == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = R.id.tvPartenaryLabel;
      TextView tvPartenaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPartenaryLabel == null) {
        break missingId;
      }

      id = R.id.tvPartenaryNumber;
      TextView tvPartenaryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPartenaryNumber == null) {
        break missingId;
      }

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvSenderMt;
      TextView tvSenderMt = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderMt == null) {
        break missingId;
      }

      id = R.id.tvSentBy;
      TextView tvSentBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSentBy == null) {
        break missingId;
      }

      id = R.id.tvShipmentMode;
      TextView tvShipmentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentMode == null) {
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

      id = R.id.update_shipment_button;
      AppCompatImageView updateShipmentButton = ViewBindings.findChildViewById(rootView, id);
      if (updateShipmentButton == null) {
        break missingId;
      }

      id = R.id.vSeparatorComplementaryInfo;
      View vSeparatorComplementaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorComplementaryInfo == null) {
        break missingId;
      }

      id = R.id.vSeparatorDeleteShipment;
      View vSeparatorDeleteShipment = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorDeleteShipment == null) {
        break missingId;
      }

      id = R.id.vSeparatorHelp;
      View vSeparatorHelp = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorHelp == null) {
        break missingId;
      }

      id = R.id.vSeparatorTimeLine;
      View vSeparatorTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorTimeLine == null) {
        break missingId;
      }

      // Last of the required lookups. Once it passes, every local is non-null and the constructor
      // call below cannot receive a null view.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root appears twice, cast here as
      // the private rootView and again as rootSuiviDetail, and the nested header binding is passed
      // instead of the header view.
      return new HomeSuiviActivityBinding((ConstraintLayout) rootView, btnShipmentDelete,
          clComplementaryInfoHeader, clDeleteContainer, clHelpContainer, clMessagesInformation,
          colissimoReturnIv, containerAv, containerMessagesInformation,
          customSuiviSearchViewInHome, editShipmentName, errorHeaderView, errorNotificationView,
          errorView, expandedViewMessages, ivConsultFaq, ivDelete, ivInfoPartenary, ivSender,
          ivShipmentType, ivSuiviEventsChevron, labelShipmentAvis, labelShipmentAvisCode,
          labelShipmentDocs, labelShipmentInstance, labelShipmentInstanceCode, labelTitleCompInfos,
          layoutComplementaryInfo, layoutLinkDownloadPreview, layoutNotificationManagement,
          layoutSender, layoutSender3, layoutShipmentAvis, layoutShipmentDocs,
          layoutShipmentInstance, layoutStatusDetails, layoutSuiviEventsTitle, llConsultFaq,
          reciverAddressContainer, rootSuiviDetail, rvSuiviEvents, scrollViewContainer,
          senderInfoContainer, shipmentContainerTitle, shipmentContainerTitleInfos,
          binding_shipmentDetailHeader, shipmentLogo, shipmentStatus, shipmentTitle, subHeader,
          suiviErrorView, suiviHomeFooter, suiviHomeToolbar, tvConsultFaq, tvForwardedByMt,
          tvInfoShipmentTypeName, tvLinkDownloadPreview, tvNeedHelp, tvPartenaryLabel,
          tvPartenaryNumber, tvReceiverAddress, tvSender, tvSenderMt, tvSentBy, tvShipmentMode,
          tvShipmentNum, tvSuiviHistTitle, updateShipmentButton, vSeparatorComplementaryInfo,
          vSeparatorDeleteShipment, vSeparatorHelp, vSeparatorTimeLine, view2);
    }
    // Reached only through a break. getResourceName turns the failed id into its full
    // package:type/entry name; for example, if shipment_title is absent, the name ends in
    // :id/shipment_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported even when several are absent, because the scan stops
    // at the first null. The exception is a NullPointerException, so a caller that catches only
    // other exception types will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
