/*
 * Binds the custom_radio_button layout, whose CardView root holds a TextView, an ImageView, a
 * RelativeLayout and a plain View. Both inflate overloads end in bind, which resolves these four
 * children by id and returns them with the root. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomRadioButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descImage;

  @NonNull
  public final ImageView image;

  /**
   * Points at the root CardView itself, not at a child; it is the same object getRoot returns.
   */
  @NonNull
  public final CardView radioContainer;

  @NonNull
  public final RelativeLayout selectedRadio;

  /**
   * Held as a plain View, so any view type may carry this id, and callers needing more must cast.
   */
  @NonNull
  public final View tuile;

  private CustomRadioButtonBinding(@NonNull CardView rootView, @NonNull TextView descImage,
      @NonNull ImageView image, @NonNull CardView radioContainer,
      @NonNull RelativeLayout selectedRadio, @NonNull View tuile) {
    this.rootView = rootView;
    this.descImage = descImage;
    this.image = image;
    this.radioContainer = radioContainer;
    this.selectedRadio = selectedRadio;
    this.tuile = tuile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the CardView itself. When attaching, addView
    // does so afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRadioButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.desc_image;
      TextView descImage = ViewBindings.findChildViewById(rootView, id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root serves as this field directly. If it is not a CardView, the cast throws
      // ClassCastException before selected_radio is searched.
      CardView radioContainer = (CardView) rootView;

      id = R.id.selected_radio;
      RelativeLayout selectedRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectedRadio == null) {
        break missingId;
      }

      id = R.id.tuile;
      View tuile = ViewBindings.findChildViewById(rootView, id);
      if (tuile == null) {
        break missingId;
      }

      return new CustomRadioButtonBinding((CardView) rootView, descImage, image, radioContainer,
          selectedRadio, tuile);
    }
    // Only reached via break, with id left at the lookup that returned null; getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
