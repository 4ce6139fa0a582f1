/*
 * Gives typed access to the echec_payment layout: a LinearLayout root holding a close ImageView, a
 * goToPayment Button and a CustomInformationsView. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds the three children by id in order and throws a
 * NullPointerException naming the first one it cannot find. A root that is not a LinearLayout
 * makes bind throw ClassCastException.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class EchecPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button goToPayment;

  @NonNull
  public final CustomInformationsView messageErrorPayment;

  private EchecPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull Button goToPayment, @NonNull CustomInformationsView messageErrorPayment) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.goToPayment = goToPayment;
    this.messageErrorPayment = messageErrorPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EchecPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EchecPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent,
    // while attaching is left to the check below.
    View root = inflater.inflate(R.layout.echec_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EchecPaymentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw after the block can name it. For example, with
    // closeButton present and goToPayment absent, the message names goToPayment.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.goToPayment;
      Button goToPayment = ViewBindings.findChildViewById(rootView, id);
      if (goToPayment == null) {
        break missingId;
      }

      id = R.id.messageErrorPayment;
      // The lookup is generic, so the result is cast on assignment to the app's
      // CustomInformationsView. A view with this id but of another type throws ClassCastException
      // here.
      CustomInformationsView messageErrorPayment = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorPayment == null) {
        break missingId;
      }

      return new EchecPaymentBinding((LinearLayout) rootView, closeButton, goToPayment, messageErrorPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
