/*
 * Binds the disconnected dashboard layout: a ConstraintLayout root containing a button, a nested
 * ConstraintLayout and an ImageView. Callers get an instance through inflate or bind, and both end
 * in bind. bind resolves each child by id in a fixed order and stops at the first one that is
 * absent. The resulting object holds the views it found and exposes the root through getRoot.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomShipmentDashboardDisconnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShipmentDashboardConnect;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivSuiviDashboardUser;

  private ViewCustomShipmentDashboardDisconnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShipmentDashboardConnect,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivSuiviDashboardUser) {
    this.rootView = rootView;
    this.btnShipmentDashboardConnect = btnShipmentDashboardConnect;
    this.constraintLayout = constraintLayout;
    this.ivSuiviDashboardUser = ivSuiviDashboardUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomShipmentDashboardDisconnectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomShipmentDashboardDisconnectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_shipment_dashboard_disconnected, parent, false);
    // When attachToParent is true the parent must be non-null, because the root is added to it
    // with addView after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomShipmentDashboardDisconnectedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, inner layout, image. If the first two are found but the image is not, id
    // equals R.id.ivSuiviDashboardUser when the block is left, so the exception message names that
    // resource.
    missingId: {
      id = R.id.btnShipmentDashboardConnect;
      Button btnShipmentDashboardConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnShipmentDashboardConnect == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivSuiviDashboardUser;
      ImageView ivSuiviDashboardUser = ViewBindings.findChildViewById(rootView, id);
      if (ivSuiviDashboardUser == null) {
        break missingId;
      }

      // The root is cast without a check, so a root view that is not a ConstraintLayout fails here
      // with a ClassCastException even when every child exists.
      return new ViewCustomShipmentDashboardDisconnectedBinding((ConstraintLayout) rootView,
          btnShipmentDashboardConnect, constraintLayout, ivSuiviDashboardUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
