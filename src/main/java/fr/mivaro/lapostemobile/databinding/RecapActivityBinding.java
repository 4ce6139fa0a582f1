/*
 * Binds the recap_activity layout to typed fields. inflate turns the layout into a view tree with
 * a RelativeLayout root, and bind walks that tree once. It looks up each required id and wraps
 * included sub-layouts in their own binding classes. Fields are filled only by the private
 * constructor, which bind calls after every lookup has succeeded, so a returned instance never
 * holds a null field. A missing id ends bind with a NullPointerException naming that id's resource
 * instead of returning a partly filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class RecapActivityBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of an included layout, not a View; its own getRoot gives the included view,
   * and its bind has already checked that layout's inner ids.
   */
  @NonNull
  public final BlockBillingAddressBinding blockBillingAddress;

  @NonNull
  public final BlockDeliveryAddressBinding blockDeliveryAddress;

  @NonNull
  public final LinearLayout blockTotalPrice;

  @NonNull
  public final TextView btnValidatePayment;

  @NonNull
  public final ConstraintLayout deliveryMode;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider2;

  @NonNull
  public final CustomInformationsView errorRecap;

  /**
   * Like blockBillingAddress, a binding for an included layout rather than a view.
   */
  @NonNull
  public final CustomHeaderProductsBinding header;

  @NonNull
  public final CustomInformationsView messageErrorDeliveryMode;

  @NonNull
  public final InfosPaymentBlockBinding paymentContainer;

  @NonNull
  public final LinearLayout paymentSecure;

  /**
   * Unlike phoneNumberZone below, this is the ExpandableLayout view itself rather than a binding.
   */
  @NonNull
  public final ExpandableLayout phoneNumberBlock;

  @NonNull
  public final PhoneNumberBlockBinding phoneNumberZone;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final RecyclerView recyclerDeliveryMode;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleDeliveryMode;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final ImageView tvSecurePayment;

  private RecapActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BlockBillingAddressBinding blockBillingAddress,
      @NonNull BlockDeliveryAddressBinding blockDeliveryAddress,
      @NonNull LinearLayout blockTotalPrice, @NonNull TextView btnValidatePayment,
      @NonNull ConstraintLayout deliveryMode, @NonNull View divider0, @NonNull View divider2,
      @NonNull CustomInformationsView errorRecap, @NonNull CustomHeaderProductsBinding header,
      @NonNull CustomInformationsView messageErrorDeliveryMode,
      @NonNull InfosPaymentBlockBinding paymentContainer, @NonNull LinearLayout paymentSecure,
      @NonNull ExpandableLayout phoneNumberBlock,
      @NonNull PhoneNumberBlockBinding phoneNumberZone, @NonNull TextView priceTotal,
      @NonNull RecyclerView recyclerDeliveryMode, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleDeliveryMode, @NonNull TextView titleHeader,
      @NonNull ImageView tvSecurePayment) {
    this.rootView = rootView;
    this.blockBillingAddress = blockBillingAddress;
    this.blockDeliveryAddress = blockDeliveryAddress;
    this.blockTotalPrice = blockTotalPrice;
    this.btnValidatePayment = btnValidatePayment;
    this.deliveryMode = deliveryMode;
    this.divider0 = divider0;
    this.divider2 = divider2;
    this.errorRecap = errorRecap;
    this.header = header;
    this.messageErrorDeliveryMode = messageErrorDeliveryMode;
    this.paymentContainer = paymentContainer;
    this.paymentSecure = paymentSecure;
    this.phoneNumberBlock = phoneNumberBlock;
    this.phoneNumberZone = phoneNumberZone;
    this.priceTotal = priceTotal;
    this.recyclerDeliveryMode = recyclerDeliveryMode;
    this.scrollView = scrollView;
    this.titleDeliveryMode = titleDeliveryMode;
    this.titleHeader = titleHeader;
    this.tvSecurePayment = tvSecurePayment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied by any
   * container; use the three-argument form when the view will go into one.
   */
  @NonNull
  public static RecapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // parent while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.recap_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown with the view
    // already attached to parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the RelativeLayout root of recap_activity; the cast before the
   * constructor call throws ClassCastException for any other root type.
   */
  @NonNull
  public static RecapActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block gives every lookup one shared exit. Each step sets id before its lookup,
    // so on break id still names the view that was not found. Example: if block_billing_address is
    // found but block_delivery_address is not, id holds R.id.block_delivery_address at the break
    // and the exception names that resource.
    missingId: {
      id = R.id.block_billing_address;
      // findChildViewById searches the views below rootView rather than matching rootView itself.
      View blockBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (blockBillingAddress == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-id exception for the included layout before the
      // remaining ids here are checked.
      BlockBillingAddressBinding binding_blockBillingAddress = BlockBillingAddressBinding.bind(blockBillingAddress);

      id = R.id.block_delivery_address;
      View blockDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (blockDeliveryAddress == null) {
        break missingId;
      }
      BlockDeliveryAddressBinding binding_blockDeliveryAddress = BlockDeliveryAddressBinding.bind(blockDeliveryAddress);

      id = R.id.block_total_price;
      LinearLayout blockTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (blockTotalPrice == null) {
        break missingId;
      }

      id = R.id.btnValidatePayment;
      TextView btnValidatePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnValidatePayment == null) {
        break missingId;
      }

      id = R.id.delivery_mode;
      ConstraintLayout deliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMode == null) {
        break missingId;
      }

      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.errorRecap;
      CustomInformationsView errorRecap = ViewBindings.findChildViewById(rootView, id);
      if (errorRecap == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      CustomHeaderProductsBinding binding_header = CustomHeaderProductsBinding.bind(header);

      id = R.id.message_error_delivery_mode;
      CustomInformationsView messageErrorDeliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorDeliveryMode == null) {
        break missingId;
      }

      id = R.id.payment_container;
      View paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }
      InfosPaymentBlockBinding binding_paymentContainer = InfosPaymentBlockBinding.bind(paymentContainer);

      id = R.id.payment_secure;
      LinearLayout paymentSecure = ViewBindings.findChildViewById(rootView, id);
      if (paymentSecure == null) {
        break missingId;
      }

      id = R.id.phone_number_block;
      ExpandableLayout phoneNumberBlock = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberBlock == null) {
        break missingId;
      }

      id = R.id.phone_number_zone;
      View phoneNumberZone = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberZone == null) {
        break missingId;
      }
      PhoneNumberBlockBinding binding_phoneNumberZone = PhoneNumberBlockBinding.bind(phoneNumberZone);

      id = R.id.price_total;
      TextView priceTotal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotal == null) {
        break missingId;
      }

      id = R.id.recycler_delivery_mode;
      RecyclerView recyclerDeliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeliveryMode == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_delivery_mode;
      TextView titleDeliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (titleDeliveryMode == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.tvSecurePayment;
      ImageView tvSecurePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurePayment == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded; the argument order must match the
      // constructor's parameter order, since several parameters share a type.
      return new RecapActivityBinding((RelativeLayout) rootView, binding_blockBillingAddress,
          binding_blockDeliveryAddress, blockTotalPrice, btnValidatePayment, deliveryMode, divider0,
          divider2, errorRecap, binding_header, messageErrorDeliveryMode, binding_paymentContainer,
          paymentSecure, phoneNumberBlock, binding_phoneNumberZone, priceTotal,
          recyclerDeliveryMode, scrollView, titleDeliveryMode, titleHeader, tvSecurePayment);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
