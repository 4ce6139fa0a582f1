/*
 * Gives typed access to the views of one card layout, whose root is the card itself. Both inflate
 * methods build the view tree and pass its root to bind, which also works on a view inflated
 * elsewhere. bind looks up each required child by ID in a fixed order and calls the private
 * constructor only when all are found, so a returned binding has every field filled. Otherwise it
 * throws, naming the missing resource.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;

public final class ColissimoDeferredConfirmationLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView bodyText;

  /**
   * Same object as rootView; bind fills it by casting the root, because the child lookup used for
   * the other fields does not match the root view itself.
   */
  @NonNull
  public final MaterialCardView cardviewDeferredConfirmation;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageError;

  @NonNull
  public final TextView titleText;

  private ColissimoDeferredConfirmationLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView bodyText, @NonNull MaterialCardView cardviewDeferredConfirmation,
      @NonNull Guideline guideline, @NonNull AppCompatImageView imageError,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.cardviewDeferredConfirmation = cardviewDeferredConfirmation;
    this.guideline = guideline;
    this.imageError = imageError;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColissimoDeferredConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColissimoDeferredConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false still lets a non-null parent supply layout parameters, and keeps the returned
    // view the inflated root, not the parent.
    View root = inflater.inflate(R.layout.colissimo_deferred_confirmation_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColissimoDeferredConfirmationLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each ID is stored before its search, so a break leaves id on the missing view; with
    // imageError absent, id equals R.id.imageError at the throw below.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, not with the
      // missing-view message.
      MaterialCardView cardviewDeferredConfirmation = (MaterialCardView) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageError;
      AppCompatImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ColissimoDeferredConfirmationLayoutBinding((MaterialCardView) rootView, bodyText,
          cardviewDeferredConfirmation, guideline, imageError, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
