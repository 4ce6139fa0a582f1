/*
 * Binds a layout with a ConstraintLayout root and one required TextView, so callers get typed
 * fields instead of repeated view lookups. Either inflate overload inflates the layout and passes
 * the result to bind. bind finds the TextView by id and either builds a binding whose fields are
 * final or throws, naming the missing id.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomShipmentDashboardConnectedNoShipmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noTrackedSuiviTitle;

  private ViewCustomShipmentDashboardConnectedNoShipmentsBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView noTrackedSuiviTitle) {
    this.rootView = rootView;
    this.noTrackedSuiviTitle = noTrackedSuiviTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomShipmentDashboardConnectedNoShipmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomShipmentDashboardConnectedNoShipmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.view_custom_shipment_dashboard_connected_no_shipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomShipmentDashboardConnectedNoShipmentsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.no_tracked_suivi_title;
      TextView noTrackedSuiviTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTrackedSuiviTitle == null) {
        break missingId;
      }

      return new ViewCustomShipmentDashboardConnectedNoShipmentsBinding((ConstraintLayout) rootView,
          noTrackedSuiviTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
