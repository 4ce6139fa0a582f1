/*
 * Binds the dashboard loading layout, whose ConstraintLayout root must contain a ProgressBar. The
 * inflate overloads inflate the layout and delegate to bind. bind finds the ProgressBar by id and
 * wraps it with the root in an object whose fields are final, or throws a NullPointerException
 * naming the id when the ProgressBar is missing.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomShipmentDashboardLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loaderShipmentDash;

  private ViewCustomShipmentDashboardLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loaderShipmentDash) {
    this.rootView = rootView;
    this.loaderShipmentDash = loaderShipmentDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomShipmentDashboardLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomShipmentDashboardLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_shipment_dashboard_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomShipmentDashboardLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loaderShipmentDash;
      // Searches the root's descendants for this id; null means the layout lacks that view.
      ProgressBar loaderShipmentDash = ViewBindings.findChildViewById(rootView, id);
      if (loaderShipmentDash == null) {
        break missingId;
      }

      return new ViewCustomShipmentDashboardLoadingBinding((ConstraintLayout) rootView,
          loaderShipmentDash);
    }
    // Turns the numeric id into its resource name, so the failure message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
