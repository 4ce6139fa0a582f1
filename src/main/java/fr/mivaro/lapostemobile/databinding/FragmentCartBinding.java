/*
 * Binds the views of the cart screen layout to typed, final fields, so callers can reach each
 * child without their own lookups. A caller either calls inflate, which builds
 * R.layout.fragment_cart and hands its root to bind, or calls bind directly on a view tree it
 * already has. bind looks up forty-four child views by resource id in a fixed order. Only when
 * every one is found does it pass them all to the private constructor; otherwise it throws, naming
 * the first id it could not find. The resulting object holds no other state, and its fields cannot
 * change after construction.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomVoucherView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

/**
 * Implements ViewBinding, so getRoot is the single view to hand to whatever hosts this layout. The
 * public fields give direct typed access to the children, and none of them can be reassigned
 * because all are final.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed only through getRoot. bind requires it to
   * be a ConstraintLayout, since it casts the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountFreeDelivery;

  @NonNull
  public final TextView btnValidateCart;

  @NonNull
  public final ConstraintLayout cartBannerAutoPromo;

  /**
   * This class only stores the reference; it sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView cartEntries;

  @NonNull
  public final RelativeLayout cartPriceTotalContainer;

  @NonNull
  public final TextView cartSubTitle;

  /**
   * Its declared type is a project view class, so the view found under its id must be that class
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomVoucherView cartVoucherContainer;

  @NonNull
  public final RelativeLayout containerEstimateDeliveryCost;

  @NonNull
  public final RelativeLayout containerProductsDiscount;

  @NonNull
  public final RelativeLayout containerTotalArticles;

  @NonNull
  public final RelativeLayout containerTotalHT;

  @NonNull
  public final RelativeLayout containerTotalTTC;

  @NonNull
  public final RelativeLayout containerVoucherCodePrice;

  @NonNull
  public final CustomInformationsView errorCartProduct;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ConstraintLayout headerCart;

  @NonNull
  public final ImageView ivCloseCart;

  /**
   * Bound from the id payment_secure, while the field uses the camel-case form, so searching the
   * layout for paymentSecure will not find it.
   */
  @NonNull
  public final LinearLayout paymentSecure;

  @NonNull
  public final TextView physicalProducts;

  @NonNull
  public final LinearLayout priceContainerBottom;

  /**
   * Bound from the id title_header, which is written with an underscore in the layout, unlike most
   * ids here.
   */
  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView tvCartTitle;

  @NonNull
  public final TextView tvEstimateDeliveryCostLabel;

  @NonNull
  public final TextView tvEstimateDeliveryCostValue;

  @NonNull
  public final TextView tvEstimateDeliveryDate;

  @NonNull
  public final TextView tvPriceBottomLabel;

  @NonNull
  public final TextView tvPriceTotalLabel;

  @NonNull
  public final TextView tvPriceTotalValue;

  @NonNull
  public final TextView tvProductsDiscountLabel;

  @NonNull
  public final TextView tvProductsDiscountValue;

  /**
   * Typed as ImageView, not TextView, so text methods are not available through this field.
   */
  @NonNull
  public final ImageView tvSecurePayment;

  @NonNull
  public final TextView tvTotalArticlesLabel;

  @NonNull
  public final TextView tvTotalArticlesValue;

  @NonNull
  public final TextView tvTotalHTLabel;

  @NonNull
  public final TextView tvTotalHTValue;

  @NonNull
  public final TextView tvTotalTTCLabel;

  @NonNull
  public final TextView tvTotalTTCValue;

  @NonNull
  public final TextView tvVoucherLabel;

  @NonNull
  public final TextView tvVoucherValue;

  /**
   * This field and the three after it are typed as plain View, so any view class under their ids
   * satisfies bind.
   */
  @NonNull
  public final View vDiviverPriceTotal;

  @NonNull
  public final View vDiviverPriceTotal2;

  @NonNull
  public final View vDiviverVoucher;

  @NonNull
  public final View vFirstDiviverPrice;

  private FragmentCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountFreeDelivery, @NonNull TextView btnValidateCart,
      @NonNull ConstraintLayout cartBannerAutoPromo, @NonNull RecyclerView cartEntries,
      @NonNull RelativeLayout cartPriceTotalContainer, @NonNull TextView cartSubTitle,
      @NonNull CustomVoucherView cartVoucherContainer,
      @NonNull RelativeLayout containerEstimateDeliveryCost,
      @NonNull RelativeLayout containerProductsDiscount,
      @NonNull RelativeLayout containerTotalArticles, @NonNull RelativeLayout containerTotalHT,
      @NonNull RelativeLayout containerTotalTTC, @NonNull RelativeLayout containerVoucherCodePrice,
      @NonNull CustomInformationsView errorCartProduct, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull ConstraintLayout headerCart,
      @NonNull ImageView ivCloseCart, @NonNull LinearLayout paymentSecure,
      @NonNull TextView physicalProducts, @NonNull LinearLayout priceContainerBottom,
      @NonNull TextView titleHeader, @NonNull TextView tvCartTitle,
      @NonNull TextView tvEstimateDeliveryCostLabel, @NonNull TextView tvEstimateDeliveryCostValue,
      @NonNull TextView tvEstimateDeliveryDate, @NonNull TextView tvPriceBottomLabel,
      @NonNull TextView tvPriceTotalLabel, @NonNull TextView tvPriceTotalValue,
      @NonNull TextView tvProductsDiscountLabel, @NonNull TextView tvProductsDiscountValue,
      @NonNull ImageView tvSecurePayment, @NonNull TextView tvTotalArticlesLabel,
      @NonNull TextView tvTotalArticlesValue, @NonNull TextView tvTotalHTLabel,
      @NonNull TextView tvTotalHTValue, @NonNull TextView tvTotalTTCLabel,
      @NonNull TextView tvTotalTTCValue, @NonNull TextView tvVoucherLabel,
      @NonNull TextView tvVoucherValue, @NonNull View vDiviverPriceTotal,
      @NonNull View vDiviverPriceTotal2, @NonNull View vDiviverVoucher,
      @NonNull View vFirstDiviverPrice) {
    // Stores each reference in its matching final field; no view is modified, re-parented or
    // configured here.
    this.rootView = rootView;
    this.amountFreeDelivery = amountFreeDelivery;
    this.btnValidateCart = btnValidateCart;
    this.cartBannerAutoPromo = cartBannerAutoPromo;
    this.cartEntries = cartEntries;
    this.cartPriceTotalContainer = cartPriceTotalContainer;
    this.cartSubTitle = cartSubTitle;
    this.cartVoucherContainer = cartVoucherContainer;
    this.containerEstimateDeliveryCost = containerEstimateDeliveryCost;
    this.containerProductsDiscount = containerProductsDiscount;
    this.containerTotalArticles = containerTotalArticles;
    this.containerTotalHT = containerTotalHT;
    this.containerTotalTTC = containerTotalTTC;
    this.containerVoucherCodePrice = containerVoucherCodePrice;
    this.errorCartProduct = errorCartProduct;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.headerCart = headerCart;
    this.ivCloseCart = ivCloseCart;
    this.paymentSecure = paymentSecure;
    this.physicalProducts = physicalProducts;
    this.priceContainerBottom = priceContainerBottom;
    this.titleHeader = titleHeader;
    this.tvCartTitle = tvCartTitle;
    this.tvEstimateDeliveryCostLabel = tvEstimateDeliveryCostLabel;
    this.tvEstimateDeliveryCostValue = tvEstimateDeliveryCostValue;
    this.tvEstimateDeliveryDate = tvEstimateDeliveryDate;
    this.tvPriceBottomLabel = tvPriceBottomLabel;
    this.tvPriceTotalLabel = tvPriceTotalLabel;
    this.tvPriceTotalValue = tvPriceTotalValue;
    this.tvProductsDiscountLabel = tvProductsDiscountLabel;
    this.tvProductsDiscountValue = tvProductsDiscountValue;
    this.tvSecurePayment = tvSecurePayment;
    this.tvTotalArticlesLabel = tvTotalArticlesLabel;
    this.tvTotalArticlesValue = tvTotalArticlesValue;
    this.tvTotalHTLabel = tvTotalHTLabel;
    this.tvTotalHTValue = tvTotalHTValue;
    this.tvTotalTTCLabel = tvTotalTTCLabel;
    this.tvTotalTTCValue = tvTotalTTCValue;
    this.tvVoucherLabel = tvVoucherLabel;
    this.tvVoucherValue = tvVoucherValue;
    this.vDiviverPriceTotal = vDiviverPriceTotal;
    this.vDiviverPriceTotal2 = vDiviverPriceTotal2;
    this.vDiviverVoucher = vDiviverVoucher;
    this.vFirstDiviverPrice = vFirstDiviverPrice;
  }

  /**
   * Returns the same root that was passed to bind, already narrowed to ConstraintLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot create layout parameters for the root from its layout_
   * attributes, so a caller that adds the root to a container later must supply them.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater build layout parameters of the
    // parent's type from the root's attributes; attaching, when requested, is done by the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent before bind runs, so if bind then throws, the
      // root stays attached.
      parent.addView(root);
    }
    // Lookups run on the freshly inflated tree; a layout lacking any required id makes this throw
    // rather than return a partly filled binding.
    return bind(root);
  }

  /**
   * Accepts any view but needs a ConstraintLayout root with all forty-four ids beneath it. It
   * either returns a complete binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Labeled block: each failed lookup breaks out to the throw that follows it, while the success
    // path returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.amountFreeDelivery;
      // findChildViewById searches below the root and returns null when no view there has this id.
      // Its result is cast to the declared local type, so a view of another class under this id
      // fails with a ClassCastException rather than a null.
      TextView amountFreeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (amountFreeDelivery == null) {
        break missingId;
      }

      // Order decides the error message. If amountFreeDelivery is found but this lookup returns
      // null, id now holds R.id.btnValidateCart and the exception names that id, even if later
      // views are also missing.
      id = R.id.btnValidateCart;
      TextView btnValidateCart = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateCart == null) {
        break missingId;
      }

      id = R.id.cartBannerAutoPromo;
      ConstraintLayout cartBannerAutoPromo = ViewBindings.findChildViewById(rootView, id);
      if (cartBannerAutoPromo == null) {
        break missingId;
      }

      id = R.id.cartEntries;
      RecyclerView cartEntries = ViewBindings.findChildViewById(rootView, id);
      if (cartEntries == null) {
        break missingId;
      }

      id = R.id.cartPriceTotalContainer;
      RelativeLayout cartPriceTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.cartSubTitle;
      TextView cartSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartSubTitle == null) {
        break missingId;
      }

      id = R.id.cartVoucherContainer;
      CustomVoucherView cartVoucherContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartVoucherContainer == null) {
        break missingId;
      }

      id = R.id.containerEstimateDeliveryCost;
      RelativeLayout containerEstimateDeliveryCost = ViewBindings.findChildViewById(rootView, id);
      if (containerEstimateDeliveryCost == null) {
        break missingId;
      }

      id = R.id.containerProductsDiscount;
      RelativeLayout containerProductsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (containerProductsDiscount == null) {
        break missingId;
      }

      id = R.id.containerTotalArticles;
      RelativeLayout containerTotalArticles = ViewBindings.findChildViewById(rootView, id);
      if (containerTotalArticles == null) {
        break missingId;
      }

      id = R.id.containerTotalHT;
      RelativeLayout containerTotalHT = ViewBindings.findChildViewById(rootView, id);
      if (containerTotalHT == null) {
        break missingId;
      }

      id = R.id.containerTotalTTC;
      RelativeLayout containerTotalTTC = ViewBindings.findChildViewById(rootView, id);
      if (containerTotalTTC == null) {
        break missingId;
      }

      id = R.id.containerVoucherCodePrice;
      RelativeLayout containerVoucherCodePrice = ViewBindings.findChildViewById(rootView, id);
      if (containerVoucherCodePrice == null) {
        break missingId;
      }

      id = R.id.errorCartProduct;
      CustomInformationsView errorCartProduct = ViewBindings.findChildViewById(rootView, id);
      if (errorCartProduct == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.headerCart;
      ConstraintLayout headerCart = ViewBindings.findChildViewById(rootView, id);
      if (headerCart == null) {
        break missingId;
      }

      id = R.id.ivCloseCart;
      ImageView ivCloseCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCart == null) {
        break missingId;
      }

      id = R.id.payment_secure;
      LinearLayout paymentSecure = ViewBindings.findChildViewById(rootView, id);
      if (paymentSecure == null) {
        break missingId;
      }

      id = R.id.physicalProducts;
      TextView physicalProducts = ViewBindings.findChildViewById(rootView, id);
      if (physicalProducts == null) {
        break missingId;
      }

      id = R.id.priceContainerBottom;
      LinearLayout priceContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (priceContainerBottom == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.tvCartTitle;
      TextView tvCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTitle == null) {
        break missingId;
      }

      id = R.id.tvEstimateDeliveryCostLabel;
      TextView tvEstimateDeliveryCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateDeliveryCostLabel == null) {
        break missingId;
      }

      id = R.id.tvEstimateDeliveryCostValue;
      TextView tvEstimateDeliveryCostValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateDeliveryCostValue == null) {
        break missingId;
      }

      id = R.id.tvEstimateDeliveryDate;
      TextView tvEstimateDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvPriceBottomLabel;
      TextView tvPriceBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBottomLabel == null) {
        break missingId;
      }

      id = R.id.tvPriceTotalLabel;
      TextView tvPriceTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvPriceTotalValue;
      TextView tvPriceTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTotalValue == null) {
        break missingId;
      }

      id = R.id.tvProductsDiscountLabel;
      TextView tvProductsDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tvProductsDiscountValue;
      TextView tvProductsDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsDiscountValue == null) {
        break missingId;
      }

      // The view under this id is cast to ImageView, so a TextView placed there would fail this
      // assignment with a ClassCastException.
      id = R.id.tvSecurePayment;
      ImageView tvSecurePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurePayment == null) {
        break missingId;
      }

      id = R.id.tvTotalArticlesLabel;
      TextView tvTotalArticlesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalArticlesLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalArticlesValue;
      TextView tvTotalArticlesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalArticlesValue == null) {
        break missingId;
      }

      id = R.id.tvTotalHTLabel;
      TextView tvTotalHTLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHTLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalHTValue;
      TextView tvTotalHTValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHTValue == null) {
        break missingId;
      }

      id = R.id.tvTotalTTCLabel;
      TextView tvTotalTTCLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTTCLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalTTCValue;
      TextView tvTotalTTCValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTTCValue == null) {
        break missingId;
      }

      id = R.id.tvVoucherLabel;
      TextView tvVoucherLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherLabel == null) {
        break missingId;
      }

      id = R.id.tvVoucherValue;
      TextView tvVoucherValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherValue == null) {
        break missingId;
      }

      // With the local typed as View, no cast can fail, so only the null check guards this lookup
      // and the three after it.
      id = R.id.vDiviverPriceTotal;
      View vDiviverPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (vDiviverPriceTotal == null) {
        break missingId;
      }

      id = R.id.vDiviverPriceTotal2;
      View vDiviverPriceTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (vDiviverPriceTotal2 == null) {
        break missingId;
      }

      id = R.id.vDiviverVoucher;
      View vDiviverVoucher = ViewBindings.findChildViewById(rootView, id);
      if (vDiviverVoucher == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all forty-four views exist.
      id = R.id.vFirstDiviverPrice;
      View vFirstDiviverPrice = ViewBindings.findChildViewById(rootView, id);
      if (vFirstDiviverPrice == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only after all lookups succeed, so a root of
      // another type gets a ClassCastException here rather than the missing-id message.
      return new FragmentCartBinding((ConstraintLayout) rootView, amountFreeDelivery,
          btnValidateCart, cartBannerAutoPromo, cartEntries, cartPriceTotalContainer, cartSubTitle,
          cartVoucherContainer, containerEstimateDeliveryCost, containerProductsDiscount,
          containerTotalArticles, containerTotalHT, containerTotalTTC, containerVoucherCodePrice,
          errorCartProduct, guideline, guideline1, headerCart, ivCloseCart, paymentSecure,
          physicalProducts, priceContainerBottom, titleHeader, tvCartTitle,
          tvEstimateDeliveryCostLabel, tvEstimateDeliveryCostValue, tvEstimateDeliveryDate,
          tvPriceBottomLabel, tvPriceTotalLabel, tvPriceTotalValue, tvProductsDiscountLabel,
          tvProductsDiscountValue, tvSecurePayment, tvTotalArticlesLabel, tvTotalArticlesValue,
          tvTotalHTLabel, tvTotalHTValue, tvTotalTTCLabel, tvTotalTTCValue, tvVoucherLabel,
          tvVoucherValue, vDiviverPriceTotal, vDiviverPriceTotal2, vDiviverVoucher,
          vFirstDiviverPrice);
    }
    // Reached only through a break, with id holding the first missing resource id; getResourceName
    // turns it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name, not the number, of the missing id; for example, a layout
    // without tvVoucherValue yields a message ending in id/tvVoucherValue.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
