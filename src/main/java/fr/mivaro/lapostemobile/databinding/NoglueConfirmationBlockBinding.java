/*
 * Holds direct references to the views that the noglue_confirmation_block layout exposes by id, so
 * callers can reach them without repeated lookups. Callers either go through inflate, which builds
 * the view tree from the layout resource and hands its root to bind, or call bind directly on a
 * tree they already hold. bind looks up each child by id in a fixed order, wraps the included
 * deferred confirmation layout in its own binding, and passes everything to the private
 * constructor. The first absent id ends the lookup with a NullPointerException naming that id.
 * Instances never change once built.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;

/**
 * Every public field is final and non-null after construction, so callers can read them freely; if
 * the view tree is replaced, a new binding must be made with bind.
 */
public final class NoglueConfirmationBlockBinding implements ViewBinding {
  /**
   * Root card passed to bind; viewForeground refers to this very same object, because bind derives
   * both from the view it was given.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LottieAnimationView animNotConnected;

  @NonNull
  public final TextView btnOrderIdentically;

  @NonNull
  public final RecyclerView codeGrid;

  @NonNull
  public final AppCompatImageView codeLectureBtn;

  @NonNull
  public final LinearLayout codeTutoAction;

  @NonNull
  public final TextView codeTutoActionText;

  @NonNull
  public final TextView descriptionCodeOrder;

  @NonNull
  public final TextView descriptionCodeOrderDate;

  @NonNull
  public final LinearLayout headerNoGlueConfirmation;

  @NonNull
  public final TextView helpsMessage;

  @NonNull
  public final ImageView iconOrderState;

  /**
   * A nested binding rather than a bare view, so the children of the included layout are already
   * resolved and are reached through this field's own members.
   */
  @NonNull
  public final CustomDeferredConfirmationLayoutBinding includeDeferredConfirmationLayout;

  @NonNull
  public final ImageView ivNoglueConfirmation;

  @NonNull
  public final TextView labelConsignes;

  @NonNull
  public final TextView noGlueConfirmationInstructionsDescription1;

  @NonNull
  public final TextView noGlueConfirmationInstructionsDescription2;

  @NonNull
  public final TextView noGlueConfirmationInstructionsDescription3;

  @NonNull
  public final TextView noGlueConfirmationInstructionsTitle2;

  @NonNull
  public final TextView noGlueConfirmationInstructionsTitle3;

  @NonNull
  public final LinearLayout noGlueOrderStateBlock;

  @NonNull
  public final ConstraintLayout noGlueResult;

  @NonNull
  public final LinearLayout orderConfirmationLoadingBlock;

  @NonNull
  public final TextView textOrderState;

  @NonNull
  public final TextView txtOrderConfirmationLoading;

  /**
   * Not a separate child: bind casts the root itself to produce this, so it is identical to
   * getRoot(), and any change made through one shows on the other.
   */
  @NonNull
  public final MaterialCardView viewForeground;

  /**
   * Private so that instances only come from bind, which has already checked every view argument
   * for null before it arrives here.
   */
  private NoglueConfirmationBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull LottieAnimationView animNotConnected, @NonNull TextView btnOrderIdentically,
      @NonNull RecyclerView codeGrid, @NonNull AppCompatImageView codeLectureBtn,
      @NonNull LinearLayout codeTutoAction, @NonNull TextView codeTutoActionText,
      @NonNull TextView descriptionCodeOrder, @NonNull TextView descriptionCodeOrderDate,
      @NonNull LinearLayout headerNoGlueConfirmation, @NonNull TextView helpsMessage,
      @NonNull ImageView iconOrderState,
      @NonNull CustomDeferredConfirmationLayoutBinding includeDeferredConfirmationLayout,
      @NonNull ImageView ivNoglueConfirmation, @NonNull TextView labelConsignes,
      @NonNull TextView noGlueConfirmationInstructionsDescription1,
      @NonNull TextView noGlueConfirmationInstructionsDescription2,
      @NonNull TextView noGlueConfirmationInstructionsDescription3,
      @NonNull TextView noGlueConfirmationInstructionsTitle2,
      @NonNull TextView noGlueConfirmationInstructionsTitle3,
      @NonNull LinearLayout noGlueOrderStateBlock, @NonNull ConstraintLayout noGlueResult,
      @NonNull LinearLayout orderConfirmationLoadingBlock, @NonNull TextView textOrderState,
      @NonNull TextView txtOrderConfirmationLoading, @NonNull MaterialCardView viewForeground) {
    this.rootView = rootView;
    this.animNotConnected = animNotConnected;
    this.btnOrderIdentically = btnOrderIdentically;
    this.codeGrid = codeGrid;
    this.codeLectureBtn = codeLectureBtn;
    this.codeTutoAction = codeTutoAction;
    this.codeTutoActionText = codeTutoActionText;
    this.descriptionCodeOrder = descriptionCodeOrder;
    this.descriptionCodeOrderDate = descriptionCodeOrderDate;
    this.headerNoGlueConfirmation = headerNoGlueConfirmation;
    this.helpsMessage = helpsMessage;
    this.iconOrderState = iconOrderState;
    this.includeDeferredConfirmationLayout = includeDeferredConfirmationLayout;
    this.ivNoglueConfirmation = ivNoglueConfirmation;
    this.labelConsignes = labelConsignes;
    this.noGlueConfirmationInstructionsDescription1 = noGlueConfirmationInstructionsDescription1;
    this.noGlueConfirmationInstructionsDescription2 = noGlueConfirmationInstructionsDescription2;
    this.noGlueConfirmationInstructionsDescription3 = noGlueConfirmationInstructionsDescription3;
    this.noGlueConfirmationInstructionsTitle2 = noGlueConfirmationInstructionsTitle2;
    this.noGlueConfirmationInstructionsTitle3 = noGlueConfirmationInstructionsTitle3;
    this.noGlueOrderStateBlock = noGlueOrderStateBlock;
    this.noGlueResult = noGlueResult;
    this.orderConfirmationLoadingBlock = orderConfirmationLoadingBlock;
    this.textOrderState = textOrderState;
    this.txtOrderConfirmationLoading = txtOrderConfirmationLoading;
    this.viewForeground = viewForeground;
  }

  /**
   * Returns the card that bind received; when inflate ran without attaching, the caller must add
   * this view to a parent itself.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent, so the root's layout attributes are not turned into layout
   * params; use the three-argument form when the view will sit inside a known ViewGroup.
   */
  @NonNull
  public static NoglueConfirmationBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoglueConfirmationBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot forced to false still lets parent supply layout params for the
    // root, and it makes inflate return the new root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.noglue_confirmation_block, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already be in parent at this point, so a missing id throws from bind after the
    // view has been attached.
    return bind(root);
  }

  /**
   * Resolves each required child in the order listed, so when several are missing only the first
   * in this order is reported; rootView must be the card at the top of the layout, or the cast at
   * the end throws ClassCastException.
   */
  @NonNull
  public static NoglueConfirmationBlockBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is declared outside the block so that after a break it still holds the id whose lookup
    // failed, which the error below turns into a resource name.
    missingId: {
      id = R.id.anim_not_connected;
      // findChildViewById searches only the views below rootView, never rootView itself, so an id
      // placed on the root card would not be found this way.
      LottieAnimationView animNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (animNotConnected == null) {
        break missingId;
      }

      id = R.id.btn_order_identically;
      TextView btnOrderIdentically = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderIdentically == null) {
        break missingId;
      }

      id = R.id.codeGrid;
      RecyclerView codeGrid = ViewBindings.findChildViewById(rootView, id);
      if (codeGrid == null) {
        break missingId;
      }

      id = R.id.codeLectureBtn;
      AppCompatImageView codeLectureBtn = ViewBindings.findChildViewById(rootView, id);
      if (codeLectureBtn == null) {
        break missingId;
      }

      id = R.id.codeTutoAction;
      LinearLayout codeTutoAction = ViewBindings.findChildViewById(rootView, id);
      if (codeTutoAction == null) {
        break missingId;
      }

      id = R.id.codeTutoActionText;
      TextView codeTutoActionText = ViewBindings.findChildViewById(rootView, id);
      if (codeTutoActionText == null) {
        break missingId;
      }

      id = R.id.description_code_order;
      TextView descriptionCodeOrder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCodeOrder == null) {
        break missingId;
      }

      id = R.id.description_code_order_date;
      TextView descriptionCodeOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCodeOrderDate == null) {
        break missingId;
      }

      id = R.id.headerNoGlueConfirmation;
      LinearLayout headerNoGlueConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (headerNoGlueConfirmation == null) {
        break missingId;
      }

      id = R.id.helps_message;
      TextView helpsMessage = ViewBindings.findChildViewById(rootView, id);
      if (helpsMessage == null) {
        break missingId;
      }

      id = R.id.iconOrderState;
      ImageView iconOrderState = ViewBindings.findChildViewById(rootView, id);
      if (iconOrderState == null) {
        break missingId;
      }

      id = R.id.include_deferred_confirmation_layout;
      View includeDeferredConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeDeferredConfirmationLayout == null) {
        break missingId;
      }
      // The include's root is handed to the nested binding only after it is confirmed present;
      // that binding's bind resolves the include's children, and this binding stores the nested
      // binding, not the raw view.
      CustomDeferredConfirmationLayoutBinding binding_includeDeferredConfirmationLayout = CustomDeferredConfirmationLayoutBinding.bind(includeDeferredConfirmationLayout);

      id = R.id.ivNoglueConfirmation;
      ImageView ivNoglueConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (ivNoglueConfirmation == null) {
        break missingId;
      }

      id = R.id.label_consignes;
      TextView labelConsignes = ViewBindings.findChildViewById(rootView, id);
      if (labelConsignes == null) {
        break missingId;
      }

      id = R.id.noGlue_confirmation_instructions_description_1;
      TextView noGlueConfirmationInstructionsDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (noGlueConfirmationInstructionsDescription1 == null) {
        break missingId;
      }

      id = R.id.noGlue_confirmation_instructions_description_2;
      TextView noGlueConfirmationInstructionsDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (noGlueConfirmationInstructionsDescription2 == null) {
        break missingId;
      }

      id = R.id.noGlue_confirmation_instructions_description_3;
      TextView noGlueConfirmationInstructionsDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (noGlueConfirmationInstructionsDescription3 == null) {
        break missingId;
      }

      id = R.id.noGlue_confirmation_instructions_title_2;
      TextView noGlueConfirmationInstructionsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (noGlueConfirmationInstructionsTitle2 == null) {
        break missingId;
      }

      id = R.id.noGlue_confirmation_instructions_title_3;
      TextView noGlueConfirmationInstructionsTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (noGlueConfirmationInstructionsTitle3 == null) {
        break missingId;
      }

      id = R.id.no_glue_orderState_block;
      LinearLayout noGlueOrderStateBlock = ViewBindings.findChildViewById(rootView, id);
      if (noGlueOrderStateBlock == null) {
        break missingId;
      }

      id = R.id.no_glue_result;
      ConstraintLayout noGlueResult = ViewBindings.findChildViewById(rootView, id);
      if (noGlueResult == null) {
        break missingId;
      }

      id = R.id.orderConfirmationLoadingBlock;
      LinearLayout orderConfirmationLoadingBlock = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationLoadingBlock == null) {
        break missingId;
      }

      id = R.id.textOrderState;
      TextView textOrderState = ViewBindings.findChildViewById(rootView, id);
      if (textOrderState == null) {
        break missingId;
      }

      id = R.id.txtOrderConfirmationLoading;
      TextView txtOrderConfirmationLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderConfirmationLoading == null) {
        break missingId;
      }

      // The root itself serves as viewForeground because none of the child lookups above inspect
      // rootView; the cast assumes the layout's top element is a MaterialCardView.
      MaterialCardView viewForeground = (MaterialCardView) rootView;

      // Reached only when all lookups succeeded, so every constructor argument is non-null here.
      return new NoglueConfirmationBlockBinding((MaterialCardView) rootView, animNotConnected,
          btnOrderIdentically, codeGrid, codeLectureBtn, codeTutoAction, codeTutoActionText,
          descriptionCodeOrder, descriptionCodeOrderDate, headerNoGlueConfirmation, helpsMessage,
          iconOrderState, binding_includeDeferredConfirmationLayout, ivNoglueConfirmation,
          labelConsignes, noGlueConfirmationInstructionsDescription1,
          noGlueConfirmationInstructionsDescription2, noGlueConfirmationInstructionsDescription3,
          noGlueConfirmationInstructionsTitle2, noGlueConfirmationInstructionsTitle3,
          noGlueOrderStateBlock, noGlueResult, orderConfirmationLoadingBlock, textOrderState,
          txtOrderConfirmationLoading, viewForeground);
    }
    // getResourceName yields the package-qualified name of the failed id, for example a name
    // ending in id/codeGrid when the grid lookup broke out, so the message points at the exact
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need no try block; a layout change
    // that drops or renames any of these ids fails here at bind time rather than later at first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
