/*
 * Binds the noglue_discover_activity layout, whose header is an included layout with its own
 * binding class. bind finds the header view by id and wraps it through
 * ShipmentDetailHeaderBinding.bind, then finds the tvDiscoverBuyNoGlue text. The first id that
 * cannot be found is named in a NullPointerException. Callers reach the header's views through the
 * nested binding, not through fields of this class.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding;

public final class NoglueDiscoverActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding object, not a view.
   */
  @NonNull
  public final ShipmentDetailHeaderBinding discoverNoglueHeader;

  @NonNull
  public final TextView tvDiscoverBuyNoGlue;

  private NoglueDiscoverActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ShipmentDetailHeaderBinding discoverNoglueHeader,
      @NonNull TextView tvDiscoverBuyNoGlue) {
    this.rootView = rootView;
    this.discoverNoglueHeader = discoverNoglueHeader;
    this.tvDiscoverBuyNoGlue = tvDiscoverBuyNoGlue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoglueDiscoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoglueDiscoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noglue_discover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoglueDiscoverActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_noglue_header;
      // Kept as a plain View, because only the nested binding needs its concrete type.
      View discoverNoglueHeader = ViewBindings.findChildViewById(rootView, id);
      if (discoverNoglueHeader == null) {
        break missingId;
      }
      // Bound right after the header is found and before the text is looked up, so a failure
      // inside the header's own bind surfaces before the tvDiscoverBuyNoGlue lookup runs.
      ShipmentDetailHeaderBinding binding_discoverNoglueHeader = ShipmentDetailHeaderBinding.bind(discoverNoglueHeader);

      id = R.id.tvDiscoverBuyNoGlue;
      TextView tvDiscoverBuyNoGlue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverBuyNoGlue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new NoglueDiscoverActivityBinding((LinearLayout) rootView, binding_discoverNoglueHeader,
          tvDiscoverBuyNoGlue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
