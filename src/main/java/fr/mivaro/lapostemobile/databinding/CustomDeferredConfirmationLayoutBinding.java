/*
 * Binds the custom_deferred_confirmation_layout, whose root is itself the only bound view. bind
 * performs no child lookup, so it cannot fail on a missing id. The inflate overloads build the
 * view and pass it to bind, and getRoot returns the same card.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;

public final class CustomDeferredConfirmationLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same MaterialCardView object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final MaterialCardView cardviewDeferredConfirmation;

  private CustomDeferredConfirmationLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardviewDeferredConfirmation) {
    this.rootView = rootView;
    this.cardviewDeferredConfirmation = cardviewDeferredConfirmation;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDeferredConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDeferredConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_deferred_confirmation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDeferredConfirmationLayoutBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding holding null would be built. A
    // null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView cardviewDeferredConfirmation = (MaterialCardView) rootView;

    return new CustomDeferredConfirmationLayoutBinding((MaterialCardView) rootView,
        cardviewDeferredConfirmation);
  }
}
