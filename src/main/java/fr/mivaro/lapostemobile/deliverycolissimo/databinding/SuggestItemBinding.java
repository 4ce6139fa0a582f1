/*
 * Binds one suggestion row layout: a ConstraintLayout root holding an image and a text for an
 * autocomplete prediction. inflate passes the new view to bind, which finds the image first and
 * then the text. It throws a NullPointerException naming the first one absent. A binding is
 * returned only when both views are found.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.databinding;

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

import fr.mivaro.lapostemobile.deliverycolissimo.R;

public final class SuggestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id places_autocomplete_powered_by_google; it is a required child, so a row layout
   * without it cannot be bound.
   */
  @NonNull
  public final ImageView placesAutocompletePoweredByGoogle;

  @NonNull
  public final TextView placesAutocompletePredictionFullText;

  private SuggestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView placesAutocompletePoweredByGoogle,
      @NonNull TextView placesAutocompletePredictionFullText) {
    this.rootView = rootView;
    this.placesAutocompletePoweredByGoogle = placesAutocompletePoweredByGoogle;
    this.placesAutocompletePredictionFullText = placesAutocompletePredictionFullText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row takes layout parameters from the parent but is not attached by the inflater. Passing
    // attachToParent true adds it with addView right after.
    View root = inflater.inflate(R.layout.suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.places_autocomplete_powered_by_google;
      ImageView placesAutocompletePoweredByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (placesAutocompletePoweredByGoogle == null) {
        break missingId;
      }

      id = R.id.places_autocomplete_prediction_full_text;
      TextView placesAutocompletePredictionFullText = ViewBindings.findChildViewById(rootView, id);
      if (placesAutocompletePredictionFullText == null) {
        break missingId;
      }

      return new SuggestItemBinding((ConstraintLayout) rootView,
          placesAutocompletePoweredByGoogle, placesAutocompletePredictionFullText);
    }
    // Reached only through a break; id then holds the image or the text id, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
