/*
 * Binds the payment_activity layout, whose ConstraintLayout root holds a CustomHeaderProducts
 * header and a WebView. inflate creates the tree and passes it to bind. bind finds the two
 * children by ID, failing on the first one absent, and the private constructor stores them with
 * the root.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.payment.header.CustomHeaderProducts;

public final class PaymentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomHeaderProducts headerPayment;

  @NonNull
  public final WebView paymentWebView;

  private PaymentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomHeaderProducts headerPayment, @NonNull WebView paymentWebView) {
    this.rootView = rootView;
    this.headerPayment = headerPayment;
    this.paymentWebView = paymentWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens through addView only when
    // asked, and a null parent with a true flag throws a NullPointerException.
    View root = inflater.inflate(R.layout.payment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headerPayment;
      // The result is cast to CustomHeaderProducts on assignment, so a view with this ID of
      // another class throws ClassCastException rather than the missing-view error.
      CustomHeaderProducts headerPayment = ViewBindings.findChildViewById(rootView, id);
      if (headerPayment == null) {
        break missingId;
      }

      id = R.id.payment_webView;
      WebView paymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException.
      return new PaymentActivityBinding((ConstraintLayout) rootView, headerPayment,
          paymentWebView);
    }
    // id still holds the ID of the view that was not found, headerPayment or payment_webView, and
    // is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
