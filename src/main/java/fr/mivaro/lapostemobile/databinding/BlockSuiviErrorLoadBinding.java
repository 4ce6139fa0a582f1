/*
 * Gives typed access to the views of the block_suivi_error_load layout, a RelativeLayout root with
 * one ImageView and one TextView inside it. Both inflate methods end in bind, which looks each
 * child up by id in a fixed order, stops at the first one absent and throws; only a complete set
 * of views reaches the private constructor, so every field of a built instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class BlockSuiviErrorLoadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root itself instead of searching for it by
   * id.
   */
  @NonNull
  public final RelativeLayout blockErrorSuivi;

  @NonNull
  public final ImageView iconError;

  @NonNull
  public final TextView titleErrorShipment;

  private BlockSuiviErrorLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blockErrorSuivi, @NonNull ImageView iconError,
      @NonNull TextView titleErrorShipment) {
    this.rootView = rootView;
    this.blockErrorSuivi = blockErrorSuivi;
    this.iconError = iconError;
    this.titleErrorShipment = titleErrorShipment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSuiviErrorLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSuiviErrorLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root still gets layout params suited to
    // that parent; attaching happens only below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.block_suivi_error_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSuiviErrorLoadBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a RelativeLayout, before any child lookup
    // runs.
    RelativeLayout blockErrorSuivi = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.icon_error;
      ImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.title_error_shipment;
      TextView titleErrorShipment = ViewBindings.findChildViewById(rootView, id);
      if (titleErrorShipment == null) {
        break missingId;
      }

      return new BlockSuiviErrorLoadBinding((RelativeLayout) rootView, blockErrorSuivi, iconError,
          titleErrorShipment);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "fr.mivaro.lapostemobile:id/title_error_shipment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
