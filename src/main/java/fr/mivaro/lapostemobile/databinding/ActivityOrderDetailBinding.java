/*
 * Holds every required view of the order-detail layout, whose root is a LinearLayout, as final
 * fields. These cover header and buttons, text for dates, order number, status, addresses and
 * prices, the containers around them, plain divider views and a RecyclerView for the order
 * entries. The inflate overloads build the view tree and route it to bind, which finds each of the
 * 42 children by id in a fixed sequence and calls the private constructor only after all are
 * found. A single absent id stops the sequence and raises an exception that names it, so an
 * instance never holds a null field. No child here is wrapped in a nested binding; every field is
 * a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomHelpContactView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * The only view not found by id; bind casts the view it receives to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articlePrice;

  @NonNull
  public final TextView billingAddress;

  /**
   * Typed as plain View, so any view class under this id is accepted and no type check can fail
   * for it; firstDivider, deliveryDivider and thiredDivider work the same way.
   */
  @NonNull
  public final View billingDivider;

  @NonNull
  public final ConstraintLayout blockAdresseBilling;

  @NonNull
  public final ConstraintLayout blockAdresseDelivery;

  @NonNull
  public final ConstraintLayout blockContainerList;

  @NonNull
  public final LinearLayout blockInfoOrder;

  @NonNull
  public final LinearLayout blockPriceOrder;

  @NonNull
  public final ImageView btnBack;

  /**
   * Custom view type, so the lookup demands that class or a subclass under this id.
   */
  @NonNull
  public final CustomHelpContactView btnHelp;

  @NonNull
  public final TextView btnValidateCart;

  @NonNull
  public final TextView buttonShowInvoice;

  @NonNull
  public final RelativeLayout containerDateOrder;

  @NonNull
  public final RelativeLayout containerDeliveryPrice;

  @NonNull
  public final RelativeLayout containerOrderNumber;

  @NonNull
  public final RelativeLayout containerStatus;

  @NonNull
  public final RelativeLayout containerTotalTTC;

  @NonNull
  public final TextView dateOrder;

  @NonNull
  public final TextView dateOrderTxt;

  @NonNull
  public final TextView deliveryAddress;

  @NonNull
  public final View deliveryDivider;

  @NonNull
  public final TextView deliveryPrice;

  /**
   * Custom view type shared with other screens' bindings; found like the rest and never null once
   * bind returns.
   */
  @NonNull
  public final CustomInformationsView errorOrderDetail;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ConstraintLayout headerOrder;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView orderHeaderCode;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderNumberTxt;

  /**
   * Only found here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView ordersEntries;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusOrder;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final View thiredDivider;

  @NonNull
  public final TextView titleBillingAddress;

  @NonNull
  public final TextView titleDeliveryAddress;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalsOrders;

  @NonNull
  public final TextView tvOrdersDetailTitle;

  @NonNull
  public final TextView tvTotalTTCLabel;

  @NonNull
  public final TextView tvTotalTTCValue;

  @NonNull
  public final TextView tvaPrice;

  /**
   * Private, so every instance comes through bind and its null checks; the constructor itself
   * stores its arguments without checking them.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articlePrice, @NonNull TextView billingAddress,
      @NonNull View billingDivider, @NonNull ConstraintLayout blockAdresseBilling,
      @NonNull ConstraintLayout blockAdresseDelivery, @NonNull ConstraintLayout blockContainerList,
      @NonNull LinearLayout blockInfoOrder, @NonNull LinearLayout blockPriceOrder,
      @NonNull ImageView btnBack, @NonNull CustomHelpContactView btnHelp,
      @NonNull TextView btnValidateCart, @NonNull TextView buttonShowInvoice,
      @NonNull RelativeLayout containerDateOrder,
      @NonNull RelativeLayout containerDeliveryPrice,
      @NonNull RelativeLayout containerOrderNumber, @NonNull RelativeLayout containerStatus,
      @NonNull RelativeLayout containerTotalTTC, @NonNull TextView dateOrder,
      @NonNull TextView dateOrderTxt, @NonNull TextView deliveryAddress,
      @NonNull View deliveryDivider, @NonNull TextView deliveryPrice,
      @NonNull CustomInformationsView errorOrderDetail, @NonNull View firstDivider,
      @NonNull ConstraintLayout headerOrder, @NonNull TextView info,
      @NonNull TextView orderHeaderCode, @NonNull TextView orderNumber,
      @NonNull TextView orderNumberTxt, @NonNull RecyclerView ordersEntries,
      @NonNull TextView statusLabel, @NonNull TextView statusOrder, @NonNull TextView summaryTitle,
      @NonNull View thiredDivider, @NonNull TextView titleBillingAddress,
      @NonNull TextView titleDeliveryAddress, @NonNull TextView totalPrice,
      @NonNull TextView totalsOrders, @NonNull TextView tvOrdersDetailTitle,
      @NonNull TextView tvTotalTTCLabel, @NonNull TextView tvTotalTTCValue,
      @NonNull TextView tvaPrice) {
    this.rootView = rootView;
    this.articlePrice = articlePrice;
    this.billingAddress = billingAddress;
    this.billingDivider = billingDivider;
    this.blockAdresseBilling = blockAdresseBilling;
    this.blockAdresseDelivery = blockAdresseDelivery;
    this.blockContainerList = blockContainerList;
    this.blockInfoOrder = blockInfoOrder;
    this.blockPriceOrder = blockPriceOrder;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnValidateCart = btnValidateCart;
    this.buttonShowInvoice = buttonShowInvoice;
    this.containerDateOrder = containerDateOrder;
    this.containerDeliveryPrice = containerDeliveryPrice;
    this.containerOrderNumber = containerOrderNumber;
    this.containerStatus = containerStatus;
    this.containerTotalTTC = containerTotalTTC;
    this.dateOrder = dateOrder;
    this.dateOrderTxt = dateOrderTxt;
    this.deliveryAddress = deliveryAddress;
    this.deliveryDivider = deliveryDivider;
    this.deliveryPrice = deliveryPrice;
    this.errorOrderDetail = errorOrderDetail;
    this.firstDivider = firstDivider;
    this.headerOrder = headerOrder;
    this.info = info;
    this.orderHeaderCode = orderHeaderCode;
    this.orderNumber = orderNumber;
    this.orderNumberTxt = orderNumberTxt;
    this.ordersEntries = ordersEntries;
    this.statusLabel = statusLabel;
    this.statusOrder = statusOrder;
    this.summaryTitle = summaryTitle;
    this.thiredDivider = thiredDivider;
    this.titleBillingAddress = titleBillingAddress;
    this.titleDeliveryAddress = titleDeliveryAddress;
    this.totalPrice = totalPrice;
    this.totalsOrders = totalsOrders;
    this.tvOrdersDetailTitle = tvOrdersDetailTitle;
    this.tvTotalTTCLabel = tvTotalTTCLabel;
    this.tvTotalTTCValue = tvTotalTTCValue;
    this.tvaPrice = tvaPrice;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object bind received, so the root and all the fields belong to one hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and a false flag: the tree is created detached and without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when a parent is given; the parent only supplies layout
    // params. Attaching happens below through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated tree passes the same lookups and
    // checks as a tree handed straight to bind.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can be reported
    // after the block.
    int id;
    // Each step sets id, fetches the view and breaks out on null. The block ends with a return, so
    // the code after it runs only when some view was missing.
    missingId: {
      id = R.id.articlePrice;
      // findChildViewById searches the descendants of rootView and its result type is inferred
      // from the variable, so a view present under this id but of an unrelated class throws
      // ClassCastException here rather than the missing-view exception.
      TextView articlePrice = ViewBindings.findChildViewById(rootView, id);
      if (articlePrice == null) {
        break missingId;
      }

      // Where the layout id is in snake_case, the field uses the camelCase form, for example
      // billing_address becomes billingAddress; the lookup always uses the id exactly as declared.
      id = R.id.billing_address;
      TextView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billingDivider;
      View billingDivider = ViewBindings.findChildViewById(rootView, id);
      if (billingDivider == null) {
        break missingId;
      }

      id = R.id.block_adresse_billing;
      ConstraintLayout blockAdresseBilling = ViewBindings.findChildViewById(rootView, id);
      if (blockAdresseBilling == null) {
        break missingId;
      }

      id = R.id.block_adresse_delivery;
      ConstraintLayout blockAdresseDelivery = ViewBindings.findChildViewById(rootView, id);
      if (blockAdresseDelivery == null) {
        break missingId;
      }

      id = R.id.blockContainerList;
      ConstraintLayout blockContainerList = ViewBindings.findChildViewById(rootView, id);
      if (blockContainerList == null) {
        break missingId;
      }

      id = R.id.blockInfoOrder;
      LinearLayout blockInfoOrder = ViewBindings.findChildViewById(rootView, id);
      if (blockInfoOrder == null) {
        break missingId;
      }

      id = R.id.blockPriceOrder;
      LinearLayout blockPriceOrder = ViewBindings.findChildViewById(rootView, id);
      if (blockPriceOrder == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      // A failure here reports btnHelp even if later views such as tvaPrice are also absent,
      // because the sequence stops at the first null.
      CustomHelpContactView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnValidateCart;
      TextView btnValidateCart = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateCart == null) {
        break missingId;
      }

      id = R.id.button_show_invoice;
      TextView buttonShowInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowInvoice == null) {
        break missingId;
      }

      id = R.id.containerDateOrder;
      RelativeLayout containerDateOrder = ViewBindings.findChildViewById(rootView, id);
      if (containerDateOrder == null) {
        break missingId;
      }

      id = R.id.containerDeliveryPrice;
      RelativeLayout containerDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (containerDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.containerOrderNumber;
      RelativeLayout containerOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (containerOrderNumber == null) {
        break missingId;
      }

      id = R.id.containerStatus;
      RelativeLayout containerStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerStatus == null) {
        break missingId;
      }

      id = R.id.containerTotalTTC;
      RelativeLayout containerTotalTTC = ViewBindings.findChildViewById(rootView, id);
      if (containerTotalTTC == null) {
        break missingId;
      }

      id = R.id.dateOrder;
      TextView dateOrder = ViewBindings.findChildViewById(rootView, id);
      if (dateOrder == null) {
        break missingId;
      }

      id = R.id.dateOrderTxt;
      TextView dateOrderTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateOrderTxt == null) {
        break missingId;
      }

      id = R.id.delivery_address;
      TextView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      id = R.id.deliveryDivider;
      View deliveryDivider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDivider == null) {
        break missingId;
      }

      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.errorOrderDetail;
      // Checked like the plain views: the custom class must match, and a missing one stops the
      // sequence.
      CustomInformationsView errorOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (errorOrderDetail == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.headerOrder;
      ConstraintLayout headerOrder = ViewBindings.findChildViewById(rootView, id);
      if (headerOrder == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.orderHeaderCode;
      TextView orderHeaderCode = ViewBindings.findChildViewById(rootView, id);
      if (orderHeaderCode == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderNumberTxt;
      TextView orderNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberTxt == null) {
        break missingId;
      }

      id = R.id.ordersEntries;
      // The list container is found and checked like any other child; its entries are not touched
      // here.
      RecyclerView ordersEntries = ViewBindings.findChildViewById(rootView, id);
      if (ordersEntries == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusOrder;
      TextView statusOrder = ViewBindings.findChildViewById(rootView, id);
      if (statusOrder == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.thiredDivider;
      View thiredDivider = ViewBindings.findChildViewById(rootView, id);
      if (thiredDivider == null) {
        break missingId;
      }

      id = R.id.title_billing_address;
      TextView titleBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleBillingAddress == null) {
        break missingId;
      }

      id = R.id.title_delivery_address;
      TextView titleDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.totalsOrders;
      TextView totalsOrders = ViewBindings.findChildViewById(rootView, id);
      if (totalsOrders == null) {
        break missingId;
      }

      id = R.id.tvOrdersDetailTitle;
      TextView tvOrdersDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersDetailTitle == null) {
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

      // Last lookup; once it passes, all 42 children are known non-null and the constructor can
      // run.
      id = R.id.tvaPrice;
      TextView tvaPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvaPrice == null) {
        break missingId;
      }

      // The root cast comes only after every lookup has succeeded, so a root that is not a
      // LinearLayout fails here with ClassCastException. Arguments must follow the constructor's
      // parameter order; most are TextViews, so a swap would compile and silently bind the wrong
      // views.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, articlePrice, billingAddress,
          billingDivider, blockAdresseBilling, blockAdresseDelivery, blockContainerList,
          blockInfoOrder, blockPriceOrder, btnBack, btnHelp, btnValidateCart, buttonShowInvoice,
          containerDateOrder, containerDeliveryPrice, containerOrderNumber, containerStatus,
          containerTotalTTC, dateOrder, dateOrderTxt, deliveryAddress, deliveryDivider,
          deliveryPrice, errorOrderDetail, firstDivider, headerOrder, info, orderHeaderCode,
          orderNumber, orderNumberTxt, ordersEntries, statusLabel, statusOrder, summaryTitle,
          thiredDivider, titleBillingAddress, titleDeliveryAddress, totalPrice, totalsOrders,
          tvOrdersDetailTitle, tvTotalTTCLabel, tvTotalTTCValue, tvaPrice);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the "package:id/entry" form, e.g. "<package>:id/tvaPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, not a checked exception, so it propagates
    // out of inflate and bind unless a caller catches that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
