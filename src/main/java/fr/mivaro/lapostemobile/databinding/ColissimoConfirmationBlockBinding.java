/*
 * Holds typed references to a card layout built from an animation view, three expandable blocks
 * each with a header and a toggle image, several text, image and layout views, and four included
 * sub-layouts that get their own nested bindings. Bind walks the ids in a fixed order: plain
 * children are checked for null directly, while each included sub-layout is first found as a View
 * and then passed to its binding's bind. The root card fills both getRoot and viewForeground. Each
 * path through bind either returns an instance with all 36 public fields set or throws before any
 * instance is built.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ColissimoConfirmationBlockBinding implements ViewBinding {
  /**
   * Same object as viewForeground; bind fills both from the one root view.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LottieAnimationView animColisLoading;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView btnToggleSecondSection;

  @NonNull
  public final ImageView btnToggleSection;

  @NonNull
  public final ImageView btnToggleThirdSection;

  /**
   * Nested binding over an included sub-layout. Bind finds that sub-layout's root as a plain View
   * and builds this from it, so the views inside it are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final ColissimoDeferredConfirmationLayoutBinding colissimoDeferredConfirmationLayout;

  /**
   * The three section bindings correspond to the first, second and third blocks and headers by
   * name only; nothing in this class ties them together at runtime.
   */
  @NonNull
  public final ConfirmColissimoFirstSectionBinding confirmColissimoFirstSection;

  @NonNull
  public final ConfirmColissimoSecondSectionBinding confirmColissimoSecondSection;

  @NonNull
  public final ConfirmColissimoThirdSectionBinding confirmColissimoThirdSection;

  /**
   * The blocks are ExpandableLayout views; this class only stores them and sets no expanded or
   * collapsed state.
   */
  @NonNull
  public final ExpandableLayout firstSectionBlock;

  @NonNull
  public final ConstraintLayout firstSectionHeader;

  @NonNull
  public final ConstraintLayout headerColissimoConfirmation;

  @NonNull
  public final ImageView ivColissimoConfirmation;

  @NonNull
  public final ImageView ivCommandStatus;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TextView labelFirstHeader;

  @NonNull
  public final TextView labelSecondHeader;

  @NonNull
  public final TextView labelThirdHeader;

  @NonNull
  public final ConstraintLayout layoutErrorColissimo;

  @NonNull
  public final ConstraintLayout layoutResult;

  @NonNull
  public final CustomInformationsView messageError;

  @NonNull
  public final ConstraintLayout orderConfirmationColisLoadingBlock;

  @NonNull
  public final ExpandableLayout secondSectionBlock;

  @NonNull
  public final ConstraintLayout secondSectionHeader;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ExpandableLayout thirdSectionBlock;

  @NonNull
  public final ConstraintLayout thirdSectionHeader;

  @NonNull
  public final SwitchCompat toggleButton;

  @NonNull
  public final TextView tvDateDownloadMax;

  @NonNull
  public final TextView tvInfoSlipsOnline;

  @NonNull
  public final TextView tvTrackingIdsQuantity;

  @NonNull
  public final TextView txtOrderConfirmationColisLoading;

  /**
   * Typed as plain View, so bind accepts any widget under these ids and callers need a cast for
   * anything widget-specific.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Because it is the root card itself, anything done through it, such as changing visibility or
   * translation, affects the whole block, headers and sections included.
   */
  @NonNull
  public final MaterialCardView viewForeground;

  /**
   * Only bind calls this, and only after every lookup succeeded; the constructor stores references
   * without checking them, so the non-null annotations hold because of bind's checks.
   */
  private ColissimoConfirmationBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull LottieAnimationView animColisLoading, @NonNull TextView btnDownload,
      @NonNull ImageView btnToggleSecondSection, @NonNull ImageView btnToggleSection,
      @NonNull ImageView btnToggleThirdSection,
      @NonNull ColissimoDeferredConfirmationLayoutBinding colissimoDeferredConfirmationLayout,
      @NonNull ConfirmColissimoFirstSectionBinding confirmColissimoFirstSection,
      @NonNull ConfirmColissimoSecondSectionBinding confirmColissimoSecondSection,
      @NonNull ConfirmColissimoThirdSectionBinding confirmColissimoThirdSection,
      @NonNull ExpandableLayout firstSectionBlock,
      @NonNull ConstraintLayout firstSectionHeader,
      @NonNull ConstraintLayout headerColissimoConfirmation, @NonNull ImageView ivColissimoConfirmation,
      @NonNull ImageView ivCommandStatus, @NonNull ImageView ivFail,
      @NonNull TextView labelFirstHeader, @NonNull TextView labelSecondHeader,
      @NonNull TextView labelThirdHeader, @NonNull ConstraintLayout layoutErrorColissimo,
      @NonNull ConstraintLayout layoutResult, @NonNull CustomInformationsView messageError,
      @NonNull ConstraintLayout orderConfirmationColisLoadingBlock,
      @NonNull ExpandableLayout secondSectionBlock,
      @NonNull ConstraintLayout secondSectionHeader, @NonNull TextView textView5,
      @NonNull ExpandableLayout thirdSectionBlock, @NonNull ConstraintLayout thirdSectionHeader,
      @NonNull SwitchCompat toggleButton, @NonNull TextView tvDateDownloadMax,
      @NonNull TextView tvInfoSlipsOnline, @NonNull TextView tvTrackingIdsQuantity,
      @NonNull TextView txtOrderConfirmationColisLoading, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.animColisLoading = animColisLoading;
    this.btnDownload = btnDownload;
    this.btnToggleSecondSection = btnToggleSecondSection;
    this.btnToggleSection = btnToggleSection;
    this.btnToggleThirdSection = btnToggleThirdSection;
    this.colissimoDeferredConfirmationLayout = colissimoDeferredConfirmationLayout;
    this.confirmColissimoFirstSection = confirmColissimoFirstSection;
    this.confirmColissimoSecondSection = confirmColissimoSecondSection;
    this.confirmColissimoThirdSection = confirmColissimoThirdSection;
    this.firstSectionBlock = firstSectionBlock;
    this.firstSectionHeader = firstSectionHeader;
    this.headerColissimoConfirmation = headerColissimoConfirmation;
    this.ivColissimoConfirmation = ivColissimoConfirmation;
    this.ivCommandStatus = ivCommandStatus;
    this.ivFail = ivFail;
    this.labelFirstHeader = labelFirstHeader;
    this.labelSecondHeader = labelSecondHeader;
    this.labelThirdHeader = labelThirdHeader;
    this.layoutErrorColissimo = layoutErrorColissimo;
    this.layoutResult = layoutResult;
    this.messageError = messageError;
    this.orderConfirmationColisLoadingBlock = orderConfirmationColisLoadingBlock;
    this.secondSectionBlock = secondSectionBlock;
    this.secondSectionHeader = secondSectionHeader;
    this.textView5 = textView5;
    this.thirdSectionBlock = thirdSectionBlock;
    this.thirdSectionHeader = thirdSectionHeader;
    this.toggleButton = toggleButton;
    this.tvDateDownloadMax = tvDateDownloadMax;
    this.tvInfoSlipsOnline = tvInfoSlipsOnline;
    this.tvTrackingIdsQuantity = tvTrackingIdsQuantity;
    this.txtOrderConfirmationColisLoading = txtOrderConfirmationColisLoading;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Narrows the View return type declared by ViewBinding to the MaterialCardView root.
    return rootView;
  }

  @NonNull
  public static ColissimoConfirmationBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColissimoConfirmationBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which then returns the card itself and uses parent
    // only for layout params; addView attaches it when asked, and throws if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.colissimo_confirmation_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColissimoConfirmationBlockBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the throw after the block can name it; lookups follow field
    // order, so a layout lacking both btn_download and view3 reports only btn_download.
    int id;
    missingId: {
      id = R.id.anim_colis_loading;
      LottieAnimationView animColisLoading = ViewBindings.findChildViewById(rootView, id);
      if (animColisLoading == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_toggle_second_section;
      ImageView btnToggleSecondSection = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSecondSection == null) {
        break missingId;
      }

      id = R.id.btn_toggle_section;
      ImageView btnToggleSection = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSection == null) {
        break missingId;
      }

      id = R.id.btn_toggle_third_section;
      ImageView btnToggleThirdSection = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleThirdSection == null) {
        break missingId;
      }

      id = R.id.colissimo_deferred_confirmation_layout;
      // The included sub-layout is fetched as a plain View because its root type is the nested
      // binding's concern; this null check only covers the include itself being absent from the
      // card.
      View colissimoDeferredConfirmationLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (colissimoDeferredConfirmationLayoutRoot == null) {
        break missingId;
      }
      // Whatever the nested bind throws propagates unchanged, skipping the remaining lookups and
      // this method's own missing-view message.
      ColissimoDeferredConfirmationLayoutBinding colissimoDeferredConfirmationLayout = ColissimoDeferredConfirmationLayoutBinding.bind(colissimoDeferredConfirmationLayoutRoot);

      id = R.id.confirm_colissimo_first_section;
      View confirmColissimoFirstSectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (confirmColissimoFirstSectionRoot == null) {
        break missingId;
      }
      // Same two steps for the first section: require the include here, then build its binding
      // from it.
      ConfirmColissimoFirstSectionBinding confirmColissimoFirstSection = ConfirmColissimoFirstSectionBinding.bind(confirmColissimoFirstSectionRoot);

      id = R.id.confirm_colissimo_second_section;
      View confirmColissimoSecondSectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (confirmColissimoSecondSectionRoot == null) {
        break missingId;
      }
      ConfirmColissimoSecondSectionBinding confirmColissimoSecondSection = ConfirmColissimoSecondSectionBinding.bind(confirmColissimoSecondSectionRoot);

      id = R.id.confirm_colissimo_third_section;
      View confirmColissimoThirdSectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (confirmColissimoThirdSectionRoot == null) {
        break missingId;
      }
      ConfirmColissimoThirdSectionBinding confirmColissimoThirdSection = ConfirmColissimoThirdSectionBinding.bind(confirmColissimoThirdSectionRoot);

      // Back to direct lookups. The type comes from the assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      id = R.id.first_section_block;
      ExpandableLayout firstSectionBlock = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionBlock == null) {
        break missingId;
      }

      id = R.id.first_section_header;
      ConstraintLayout firstSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionHeader == null) {
        break missingId;
      }

      // Ids mix camelCase and snake_case because R.id names mirror the XML ids exactly; renaming
      // an id in the layout means changing the matching R.id reference here.
      id = R.id.headerColissimoConfirmation;
      ConstraintLayout headerColissimoConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (headerColissimoConfirmation == null) {
        break missingId;
      }

      id = R.id.ivColissimoConfirmation;
      ImageView ivColissimoConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (ivColissimoConfirmation == null) {
        break missingId;
      }

      id = R.id.iv_command_status;
      ImageView ivCommandStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCommandStatus == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.label_first_header;
      TextView labelFirstHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelFirstHeader == null) {
        break missingId;
      }

      id = R.id.label_second_header;
      TextView labelSecondHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondHeader == null) {
        break missingId;
      }

      id = R.id.label_third_header;
      TextView labelThirdHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelThirdHeader == null) {
        break missingId;
      }

      id = R.id.layout_error_colissimo;
      ConstraintLayout layoutErrorColissimo = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorColissimo == null) {
        break missingId;
      }

      id = R.id.layout_result;
      ConstraintLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.message_error;
      CustomInformationsView messageError = ViewBindings.findChildViewById(rootView, id);
      if (messageError == null) {
        break missingId;
      }

      id = R.id.orderConfirmationColisLoadingBlock;
      ConstraintLayout orderConfirmationColisLoadingBlock = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationColisLoadingBlock == null) {
        break missingId;
      }

      id = R.id.second_section_block;
      ExpandableLayout secondSectionBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionBlock == null) {
        break missingId;
      }

      id = R.id.second_section_header;
      ConstraintLayout secondSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionHeader == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.third_section_block;
      ExpandableLayout thirdSectionBlock = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionBlock == null) {
        break missingId;
      }

      id = R.id.third_section_header;
      ConstraintLayout thirdSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionHeader == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      SwitchCompat toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.tv_date_download_max;
      TextView tvDateDownloadMax = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDownloadMax == null) {
        break missingId;
      }

      id = R.id.tv_info_slips_online;
      TextView tvInfoSlipsOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSlipsOnline == null) {
        break missingId;
      }

      id = R.id.tv_tracking_ids_quantity;
      TextView tvTrackingIdsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingIdsQuantity == null) {
        break missingId;
      }

      id = R.id.txtOrderConfirmationColisLoading;
      TextView txtOrderConfirmationColisLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderConfirmationColisLoading == null) {
        break missingId;
      }

      // Fetched as plain View, so any widget type under these ids passes.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root card doubles as the foreground view.
      MaterialCardView viewForeground = (MaterialCardView) rootView;

      // Argument order must match the constructor's parameter order; many neighbouring parameters
      // share a type, such as TextView or ConstraintLayout, so a swap would still compile and
      // assign views to the wrong fields.
      return new ColissimoConfirmationBlockBinding((MaterialCardView) rootView, animColisLoading,
          btnDownload, btnToggleSecondSection, btnToggleSection, btnToggleThirdSection,
          colissimoDeferredConfirmationLayout, confirmColissimoFirstSection,
          confirmColissimoSecondSection, confirmColissimoThirdSection, firstSectionBlock,
          firstSectionHeader, headerColissimoConfirmation, ivColissimoConfirmation,
          ivCommandStatus, ivFail, labelFirstHeader, labelSecondHeader, labelThirdHeader,
          layoutErrorColissimo, layoutResult, messageError, orderConfirmationColisLoadingBlock,
          secondSectionBlock, secondSectionHeader, textView5, thirdSectionBlock,
          thirdSectionHeader, toggleButton, tvDateDownloadMax, tvInfoSlipsOnline,
          tvTrackingIdsQuantity, txtOrderConfirmationColisLoading, view1, view2, view3,
          viewForeground);
    }
    // Reached only through a break, never after a nested bind throws; id still holds the failed
    // lookup, e.g. R.id.toggleButton when the switch is absent, which getResourceName renders as
    // package:id/toggleButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
