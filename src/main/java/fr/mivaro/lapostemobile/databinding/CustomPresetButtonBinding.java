/*
 * Binds the custom_preset_button layout, a LinearLayout root holding an ImageView, two TextViews
 * and a Button. bind resolves these four children by id in order and throws on the first one
 * missing. The root itself is exposed twice, through getRoot and through itemChoice.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomPresetButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView: bind assigns the root view itself here rather than looking it up, so
   * changes through either reference affect one view.
   */
  @NonNull
  public final LinearLayout itemChoice;

  @NonNull
  public final TextView serviceCharge;

  @NonNull
  public final TextView serviceReason;

  /**
   * findChildViewById's result is assigned to this Button type, so the view with this id must be a
   * Button, or bind throws ClassCastException.
   */
  @NonNull
  public final Button textViewValue;

  private CustomPresetButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout itemChoice, @NonNull TextView serviceCharge,
      @NonNull TextView serviceReason, @NonNull Button textViewValue) {
    this.rootView = rootView;
    this.image = image;
    this.itemChoice = itemChoice;
    this.serviceCharge = serviceCharge;
    this.serviceReason = serviceReason;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPresetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPresetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated LinearLayout. When attachToParent is
    // true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_preset_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPresetButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so there is no null check and no change
      // to id before the next search.
      LinearLayout itemChoice = (LinearLayout) rootView;

      id = R.id.service_charge;
      TextView serviceCharge = ViewBindings.findChildViewById(rootView, id);
      if (serviceCharge == null) {
        break missingId;
      }

      id = R.id.service_reason;
      TextView serviceReason = ViewBindings.findChildViewById(rootView, id);
      if (serviceReason == null) {
        break missingId;
      }

      id = R.id.text_view_value;
      Button textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      return new CustomPresetButtonBinding((LinearLayout) rootView, image, itemChoice, serviceCharge,
          serviceReason, textViewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
