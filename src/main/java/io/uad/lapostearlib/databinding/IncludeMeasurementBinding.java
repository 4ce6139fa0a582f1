/*
 * Gives typed access to the include_measurement layout. The ConstraintLayout root doubles as
 * clParcelSize, and four text views are resolved beneath it, one of them the library's own
 * AutofitTextView. inflate creates the tree detached, optionally attaches it and passes the root
 * to bind. bind either returns a fully populated binding or throws a NullPointerException naming
 * the first absent ID.
 */
package io.uad.lapostearlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.uad.lapostearlib.R;
import io.uad.lapostearlib.ui.view.autofittextview.AutofitTextView;

public final class IncludeMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParcelSize;

  @NonNull
  public final TextView tvArea;

  /**
   * Typed as AutofitTextView, so the layout must declare that class or a subclass under this ID. A
   * plain TextView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AutofitTextView tvMeasurement;

  @NonNull
  public final TextView tvPerimeter;

  @NonNull
  public final TextView tvVolume;

  private IncludeMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParcelSize, @NonNull TextView tvArea,
      @NonNull AutofitTextView tvMeasurement, @NonNull TextView tvPerimeter,
      @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.clParcelSize = clParcelSize;
    this.tvArea = tvArea;
    this.tvMeasurement = tvMeasurement;
    this.tvPerimeter = tvPerimeter;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMeasurementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // Taken first and with no null check, since the root cannot be missing, so no id is assigned
      // before it. A root of the wrong type fails here with ClassCastException before any lookup
      // runs.
      ConstraintLayout clParcelSize = (ConstraintLayout) rootView;

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvMeasurement;
      AutofitTextView tvMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurement == null) {
        break missingId;
      }

      id = R.id.tvPerimeter;
      TextView tvPerimeter = ViewBindings.findChildViewById(rootView, id);
      if (tvPerimeter == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      return new IncludeMeasurementBinding((ConstraintLayout) rootView, clParcelSize, tvArea,
          tvMeasurement, tvPerimeter, tvVolume);
    }
    // Reached only through a break. For example, if tvPerimeter is absent, id was last set to
    // R.id.tvPerimeter, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
