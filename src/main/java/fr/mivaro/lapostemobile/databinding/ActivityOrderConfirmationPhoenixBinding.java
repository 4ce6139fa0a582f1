/*
 * Wraps the inflated order-confirmation layout, whose root is a NestedScrollView, and exposes each
 * required child as a final field. Callers start from one of the inflate overloads, which create
 * the view tree and hand its root to bind, or call bind directly on an existing tree. bind looks
 * up every child by id and only then calls the private constructor. Four included sub-layouts are
 * wrapped in their own binding objects instead of being held as raw views. If any lookup fails,
 * bind throws instead of returning a partly filled object, so every field is non-null once an
 * instance exists.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class ActivityOrderConfirmationPhoenixBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LottieAnimationView animNotConnected;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final ColissimoConfirmationBlockBinding colissimoBlock;

  @NonNull
  public final CustomInformationsView errorTimeOutSlip;

  @NonNull
  public final RelativeLayout firstContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NoglueConfirmationBlockBinding noglueBlock;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so this field and getRoot()
   * return one and the same view.
   */
  @NonNull
  public final NestedScrollView orderContainer;

  @NonNull
  public final PostalProductsLayoutBinding productBlock;

  @NonNull
  public final ReexConfirmationBlockBinding reexBlock;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGoodToKnow;

  @NonNull
  public final TextView tvMailInfo;

  @NonNull
  public final TextView tvThanks;

  @NonNull
  public final TextView tvUserName;

  private ActivityOrderConfirmationPhoenixBinding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView animNotConnected, @NonNull TextView btnHome,
      @NonNull ColissimoConfirmationBlockBinding colissimoBlock,
      @NonNull CustomInformationsView errorTimeOutSlip, @NonNull RelativeLayout firstContainer,
      @NonNull ImageView ivClose, @NonNull NoglueConfirmationBlockBinding noglueBlock,
      @NonNull NestedScrollView orderContainer, @NonNull PostalProductsLayoutBinding productBlock,
      @NonNull ReexConfirmationBlockBinding reexBlock, @NonNull TextView tvDescription,
      @NonNull TextView tvGoodToKnow, @NonNull TextView tvMailInfo, @NonNull TextView tvThanks,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.animNotConnected = animNotConnected;
    this.btnHome = btnHome;
    this.colissimoBlock = colissimoBlock;
    this.errorTimeOutSlip = errorTimeOutSlip;
    this.firstContainer = firstContainer;
    this.ivClose = ivClose;
    this.noglueBlock = noglueBlock;
    this.orderContainer = orderContainer;
    this.productBlock = productBlock;
    this.reexBlock = reexBlock;
    this.tvDescription = tvDescription;
    this.tvGoodToKnow = tvGoodToKnow;
    this.tvMailInfo = tvMailInfo;
    this.tvThanks = tvThanks;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the inflated tree gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityOrderConfirmationPhoenixBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConfirmationPhoenixBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a given parent only supplies layout params;
    // attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_order_confirmation_phoenix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderConfirmationPhoenixBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup and leaves this labeled block on a null result, so
    // the code after the block can read that id to name the missing view. Only the first absent
    // view is reported: if tvThanks and tvUserName are both missing, tvThanks is named because it
    // is checked earlier.
    missingId: {
      id = R.id.anim_not_connected;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment instead of reaching the null check.
      LottieAnimationView animNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (animNotConnected == null) {
        break missingId;
      }

      id = R.id.btnHome;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.colissimoBlock;
      View colissimoBlock = ViewBindings.findChildViewById(rootView, id);
      if (colissimoBlock == null) {
        break missingId;
      }
      // Reached only once the include root is known to exist; the lookups for the include's own
      // children happen inside that binding's bind.
      ColissimoConfirmationBlockBinding binding_colissimoBlock = ColissimoConfirmationBlockBinding.bind(colissimoBlock);

      id = R.id.errorTimeOutSlip;
      CustomInformationsView errorTimeOutSlip = ViewBindings.findChildViewById(rootView, id);
      if (errorTimeOutSlip == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      RelativeLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.noglueBlock;
      View noglueBlock = ViewBindings.findChildViewById(rootView, id);
      if (noglueBlock == null) {
        break missingId;
      }
      NoglueConfirmationBlockBinding binding_noglueBlock = NoglueConfirmationBlockBinding.bind(noglueBlock);

      // Taken from the root by a cast with no lookup, so bind requires a NestedScrollView root;
      // any other root class throws ClassCastException here.
      NestedScrollView orderContainer = (NestedScrollView) rootView;

      id = R.id.product_block;
      View productBlock = ViewBindings.findChildViewById(rootView, id);
      if (productBlock == null) {
        break missingId;
      }
      PostalProductsLayoutBinding binding_productBlock = PostalProductsLayoutBinding.bind(productBlock);

      id = R.id.reexBlock;
      View reexBlock = ViewBindings.findChildViewById(rootView, id);
      if (reexBlock == null) {
        break missingId;
      }
      ReexConfirmationBlockBinding binding_reexBlock = ReexConfirmationBlockBinding.bind(reexBlock);

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvGoodToKnow;
      TextView tvGoodToKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodToKnow == null) {
        break missingId;
      }

      id = R.id.tvMailInfo;
      TextView tvMailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMailInfo == null) {
        break missingId;
      }

      id = R.id.tvThanks;
      TextView tvThanks = ViewBindings.findChildViewById(rootView, id);
      if (tvThanks == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share the TextView type,
      // so a swap would still compile but bind the wrong views.
      return new ActivityOrderConfirmationPhoenixBinding((NestedScrollView) rootView, animNotConnected,
          btnHome, binding_colissimoBlock, errorTimeOutSlip, firstContainer, ivClose,
          binding_noglueBlock, orderContainer, binding_productBlock, binding_reexBlock,
          tvDescription, tvGoodToKnow, tvMailInfo, tvThanks, tvUserName);
    }
    // getResourceName returns the full "package:id/entry" form, so the message reads, for example,
    // "Missing required view with ID: <package>:id/tvUserName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
