/*
 * Gives typed, final references to the views of the activity_order_confirmation layout, whose root
 * is a NestedScrollView. The inflate overloads inflate the layout and pass its root to bind. bind
 * checks each required id in a fixed order and throws a NullPointerException naming the first one
 * that is missing. Four ids point at included layouts: for each, bind finds the included root as a
 * plain View and wraps it with that layout's own binding class, so the result holds nested
 * bindings. Only a complete set of lookups reaches the private constructor.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

/**
 * Built only through bind or inflate, since the constructor is private. Its final fields keep the
 * references found at bind time.
 */
public final class ActivityOrderConfirmationBinding implements ViewBinding {
  /**
   * Same object as orderContainer; both come from casting the root view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LottieAnimationView animNotConnected;

  @NonNull
  public final TextView btnHome;

  /**
   * Holds a binding rather than a view: bind fills it with the result of
   * ColissimoConfirmationBlockBinding.bind on the included view. noglueBlock, productBlock and
   * reexBlock are filled the same way with their own binding classes.
   */
  @NonNull
  public final ColissimoConfirmationBlockBinding colissimoBlock;

  @NonNull
  public final ImageView divOrderConf;

  @NonNull
  public final CustomInformationsView errorTimeOutSlip;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutCommandNumber;

  @NonNull
  public final ConstraintLayout layoutPictoPaymentStatus;

  @NonNull
  public final NoglueConfirmationBlockBinding noglueBlock;

  @NonNull
  public final ConstraintLayout orderConfirmationFooter;

  /**
   * Not looked up by id: bind sets it to the root cast to NestedScrollView, so getRoot returns the
   * same object.
   */
  @NonNull
  public final NestedScrollView orderContainer;

  @NonNull
  public final PostalProductsLayoutBinding productBlock;

  @NonNull
  public final ReexConfirmationBlockBinding reexBlock;

  @NonNull
  public final TextView tvCommandNumber;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGoodToKnow;

  @NonNull
  public final TextView tvMailInfo;

  @NonNull
  public final TextView tvPaymentAwaiting;

  @NonNull
  public final TextView tvPaymentSuccess;

  @NonNull
  public final TextView tvThanks;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores each argument as given and checks nothing for null, so bind's lookups are what keep the
   * fields filled.
   */
  private ActivityOrderConfirmationBinding(@NonNull NestedScrollView rootView,
      @NonNull LottieAnimationView animNotConnected, @NonNull TextView btnHome,
      @NonNull ColissimoConfirmationBlockBinding colissimoBlock, @NonNull ImageView divOrderConf,
      @NonNull CustomInformationsView errorTimeOutSlip, @NonNull ConstraintLayout firstContainer,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutCommandNumber,
      @NonNull ConstraintLayout layoutPictoPaymentStatus,
      @NonNull NoglueConfirmationBlockBinding noglueBlock,
      @NonNull ConstraintLayout orderConfirmationFooter, @NonNull NestedScrollView orderContainer,
      @NonNull PostalProductsLayoutBinding productBlock, @NonNull ReexConfirmationBlockBinding reexBlock,
      @NonNull TextView tvCommandNumber, @NonNull TextView tvDescription,
      @NonNull TextView tvGoodToKnow, @NonNull TextView tvMailInfo,
      @NonNull TextView tvPaymentAwaiting, @NonNull TextView tvPaymentSuccess,
      @NonNull TextView tvThanks, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.animNotConnected = animNotConnected;
    this.btnHome = btnHome;
    this.colissimoBlock = colissimoBlock;
    this.divOrderConf = divOrderConf;
    this.errorTimeOutSlip = errorTimeOutSlip;
    this.firstContainer = firstContainer;
    this.ivClose = ivClose;
    this.layoutCommandNumber = layoutCommandNumber;
    this.layoutPictoPaymentStatus = layoutPictoPaymentStatus;
    this.noglueBlock = noglueBlock;
    this.orderConfirmationFooter = orderConfirmationFooter;
    this.orderContainer = orderContainer;
    this.productBlock = productBlock;
    this.reexBlock = reexBlock;
    this.tvCommandNumber = tvCommandNumber;
    this.tvDescription = tvDescription;
    this.tvGoodToKnow = tvGoodToKnow;
    this.tvMailInfo = tvMailInfo;
    this.tvPaymentAwaiting = tvPaymentAwaiting;
    this.tvPaymentSuccess = tvPaymentSuccess;
    this.tvThanks = tvThanks;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the root gets no layout params based
   * on a parent.
   */
  @NonNull
  public static ActivityOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the inflated root, not parent. Attaching
    // by hand afterwards keeps the root available for bind while parent still shapes its layout
    // params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout, even one not produced by inflate here. It returns
   * a new binding or throws, and does not return null.
   */
  @NonNull
  public static ActivityOrderConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. Example: if tvMailInfo
    // is absent while the earlier views exist, id holds R.id.tvMailInfo at the break. The four
    // later text views are never looked up, and the message names tvMailInfo.
    missingId: {
      id = R.id.anim_not_connected;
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
      // An include is checked here only for its presence, as a plain View. Its contents are handed
      // to ColissimoConfirmationBlockBinding.bind on the next step.
      View colissimoBlock = ViewBindings.findChildViewById(rootView, id);
      if (colissimoBlock == null) {
        break missingId;
      }
      // The nested bind runs at once, before div_order_conf and the later ids are looked up, so
      // anything it does with the include happens ahead of those checks.
      ColissimoConfirmationBlockBinding binding_colissimoBlock = ColissimoConfirmationBlockBinding.bind(colissimoBlock);

      id = R.id.div_order_conf;
      ImageView divOrderConf = ViewBindings.findChildViewById(rootView, id);
      if (divOrderConf == null) {
        break missingId;
      }

      id = R.id.errorTimeOutSlip;
      CustomInformationsView errorTimeOutSlip = ViewBindings.findChildViewById(rootView, id);
      if (errorTimeOutSlip == null) {
        break missingId;
      }

      id = R.id.first_container;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_command_number;
      ConstraintLayout layoutCommandNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommandNumber == null) {
        break missingId;
      }

      id = R.id.layout_picto_payment_status;
      ConstraintLayout layoutPictoPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPictoPaymentStatus == null) {
        break missingId;
      }

      id = R.id.noglueBlock;
      View noglueBlock = ViewBindings.findChildViewById(rootView, id);
      if (noglueBlock == null) {
        break missingId;
      }
      NoglueConfirmationBlockBinding binding_noglueBlock = NoglueConfirmationBlockBinding.bind(noglueBlock);

      id = R.id.order_confirmation_footer;
      ConstraintLayout orderConfirmationFooter = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationFooter == null) {
        break missingId;
      }

      // Casts the root itself, partway through the lookups. A root that is not a NestedScrollView
      // throws ClassCastException here, after every earlier lookup has passed.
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

      id = R.id.tv_command_number;
      TextView tvCommandNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCommandNumber == null) {
        break missingId;
      }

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

      id = R.id.tv_payment_awaiting;
      TextView tvPaymentAwaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAwaiting == null) {
        break missingId;
      }

      id = R.id.tv_payment_success;
      TextView tvPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentSuccess == null) {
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

      // Every lookup succeeded. The nested bindings, not the included views, go into the four
      // block fields, and the cast root is used for both rootView and orderContainer.
      return new ActivityOrderConfirmationBinding((NestedScrollView) rootView, animNotConnected,
          btnHome, binding_colissimoBlock, divOrderConf, errorTimeOutSlip, firstContainer, ivClose,
          layoutCommandNumber, layoutPictoPaymentStatus, binding_noglueBlock, orderConfirmationFooter,
          orderContainer, binding_productBlock, binding_reexBlock, tvCommandNumber, tvDescription,
          tvGoodToKnow, tvMailInfo, tvPaymentAwaiting, tvPaymentSuccess, tvThanks, tvUserName);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form, so a missing
    // tvThanks yields a message ending in ":id/tvThanks".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
