/*
 * Binds a footer layout that has a secure-payment LinearLayout, a title TextView and three
 * ImageViews under a ConstraintLayout root. The inflate overloads build the view tree and pass it
 * to bind. bind resolves all five ids in order, then builds the binding through the private
 * constructor. The first id it cannot find is reported in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout paymentSecure;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final ImageView tvSecurePayment;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view3;

  /**
   * Reachable only from bind, after all five lookups returned non-null views.
   */
  private CustomFooterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout paymentSecure, @NonNull TextView titleHeader,
      @NonNull ImageView tvSecurePayment, @NonNull ImageView view1, @NonNull ImageView view3) {
    this.rootView = rootView;
    this.paymentSecure = paymentSecure;
    this.titleHeader = titleHeader;
    this.tvSecurePayment = tvSecurePayment;
    this.view1 = view1;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so the caller is responsible for adding getRoot() to a container.
   */
  @NonNull
  public static CustomFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done separately so that the inflated
    // root, not the parent, reaches bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go by resource id, not field name: payment_secure and title_header fill paymentSecure
   * and titleHeader. If only view3 is absent, the first four succeed and the exception names
   * view3.
   */
  @NonNull
  public static CustomFooterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.payment_secure;
      LinearLayout paymentSecure = ViewBindings.findChildViewById(rootView, id);
      if (paymentSecure == null) {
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

      id = R.id.view1;
      ImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view3;
      ImageView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CustomFooterLayoutBinding((ConstraintLayout) rootView, paymentSecure, titleHeader,
          tvSecurePayment, view1, view3);
    }
    // Converts the int id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
