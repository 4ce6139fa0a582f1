/*
 * Binds the views of the empty-cart layout to typed final fields, following the same steps as the
 * cart binding. inflate builds R.layout.fragment_cart_empty and passes the root to bind, which
 * looks up nine child views in a fixed order and builds the binding only when all are present. If
 * any lookup fails, bind throws a NullPointerException naming the first missing id. The root must
 * be a ConstraintLayout to pass the final cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomBasketBottomView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class FragmentCartEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVisitShop;

  @NonNull
  public final TextView cartEmptySubTitle;

  @NonNull
  public final CustomBasketBottomView customBasketBottomView;

  @NonNull
  public final CustomInformationsView errorView;

  @NonNull
  public final ConstraintLayout headerCartEmpty;

  /**
   * Typed as LottieAnimationView rather than ImageView, so the view under this id must be of that
   * class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivBasketEmpty;

  @NonNull
  public final ImageView ivCloseCartEmpty;

  @NonNull
  public final TextView tvCartEmptyTitle;

  @NonNull
  public final TextView tvYourCartIsEmpty;

  /**
   * Private; only bind calls it, and only after every lookup has returned non-null.
   */
  private FragmentCartEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVisitShop, @NonNull TextView cartEmptySubTitle,
      @NonNull CustomBasketBottomView customBasketBottomView,
      @NonNull CustomInformationsView errorView, @NonNull ConstraintLayout headerCartEmpty,
      @NonNull LottieAnimationView ivBasketEmpty, @NonNull ImageView ivCloseCartEmpty,
      @NonNull TextView tvCartEmptyTitle, @NonNull TextView tvYourCartIsEmpty) {
    this.rootView = rootView;
    this.btnVisitShop = btnVisitShop;
    this.cartEmptySubTitle = cartEmptySubTitle;
    this.customBasketBottomView = customBasketBottomView;
    this.errorView = errorView;
    this.headerCartEmpty = headerCartEmpty;
    this.ivBasketEmpty = ivBasketEmpty;
    this.ivCloseCartEmpty = ivCloseCartEmpty;
    this.tvCartEmptyTitle = tvCartEmptyTitle;
    this.tvYourCartIsEmpty = tvYourCartIsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static FragmentCartEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; attaching,
    // when requested, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_cart_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach, the root remains a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCartEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Any null lookup breaks to the throw after the block; the success path returns from inside
    // it.
    missingId: {
      id = R.id.btnVisitShop;
      TextView btnVisitShop = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitShop == null) {
        break missingId;
      }

      // If btnVisitShop was found but this lookup returns null, id holds R.id.cartEmptySubTitle,
      // and that name is the one reported.
      id = R.id.cartEmptySubTitle;
      TextView cartEmptySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptySubTitle == null) {
        break missingId;
      }

      id = R.id.customBasketBottomView;
      CustomBasketBottomView customBasketBottomView = ViewBindings.findChildViewById(rootView, id);
      if (customBasketBottomView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CustomInformationsView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.headerCartEmpty;
      ConstraintLayout headerCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (headerCartEmpty == null) {
        break missingId;
      }

      id = R.id.ivBasketEmpty;
      LottieAnimationView ivBasketEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivBasketEmpty == null) {
        break missingId;
      }

      id = R.id.ivCloseCartEmpty;
      ImageView ivCloseCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCartEmpty == null) {
        break missingId;
      }

      id = R.id.tvCartEmptyTitle;
      TextView tvCartEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvYourCartIsEmpty;
      TextView tvYourCartIsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvYourCartIsEmpty == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all nine lookups, so a root of another type fails
      // here with a ClassCastException.
      return new FragmentCartEmptyBinding((ConstraintLayout) rootView, btnVisitShop,
          cartEmptySubTitle, customBasketBottomView, errorView, headerCartEmpty, ivBasketEmpty,
          ivCloseCartEmpty, tvCartEmptyTitle, tvYourCartIsEmpty);
    }
    // Reached only through a break, with id set to the first missing view's id, which
    // getResourceName turns into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
