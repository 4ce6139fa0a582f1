/*
 * Binds the bloc_search_follow_shipment layout, whose ConstraintLayout root holds three ImageView
 * entries, two TextViews and a LinearLayout footer. Callers either inflate it through one of the
 * two inflate overloads or pass an existing root to bind. bind finds all six children in order and
 * produces the binding only if every one is present. Otherwise it throws, naming the first absent
 * ID.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class BlocSearchFollowShipmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three ib fields are typed as ImageView, so click handling or image changes go through the
   * plain ImageView API. This class sets no listeners on them.
   */
  @NonNull
  public final ImageView ibChronopost;

  @NonNull
  public final ImageView ibColissimo;

  @NonNull
  public final ImageView ibCourrier;

  @NonNull
  public final TextView labelFollowShipment;

  @NonNull
  public final LinearLayout layoutSearchFooter;

  @NonNull
  public final TextView tvCourrierAndMore;

  private BlocSearchFollowShipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ibChronopost, @NonNull ImageView ibColissimo,
      @NonNull ImageView ibCourrier, @NonNull TextView labelFollowShipment,
      @NonNull LinearLayout layoutSearchFooter, @NonNull TextView tvCourrierAndMore) {
    this.rootView = rootView;
    this.ibChronopost = ibChronopost;
    this.ibColissimo = ibColissimo;
    this.ibCourrier = ibCourrier;
    this.labelFollowShipment = labelFollowShipment;
    this.layoutSearchFooter = layoutSearchFooter;
    this.tvCourrierAndMore = tvCourrierAndMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlocSearchFollowShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlocSearchFollowShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so its own ConstraintLayout root
    // reaches bind. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.bloc_search_follow_shipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlocSearchFollowShipmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out to the throw below, with id left on that view's ID.
    // Lookups stop at the first miss, so later IDs are never checked.
    missingId: {
      id = R.id.ibChronopost;
      ImageView ibChronopost = ViewBindings.findChildViewById(rootView, id);
      if (ibChronopost == null) {
        break missingId;
      }

      id = R.id.ibColissimo;
      ImageView ibColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ibColissimo == null) {
        break missingId;
      }

      id = R.id.ibCourrier;
      ImageView ibCourrier = ViewBindings.findChildViewById(rootView, id);
      if (ibCourrier == null) {
        break missingId;
      }

      id = R.id.labelFollowShipment;
      TextView labelFollowShipment = ViewBindings.findChildViewById(rootView, id);
      if (labelFollowShipment == null) {
        break missingId;
      }

      id = R.id.layoutSearchFooter;
      LinearLayout layoutSearchFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFooter == null) {
        break missingId;
      }

      id = R.id.tvCourrierAndMore;
      TextView tvCourrierAndMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCourrierAndMore == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast to ConstraintLayout here,
      // which throws ClassCastException for any other root type.
      return new BlocSearchFollowShipmentBinding((ConstraintLayout) rootView, ibChronopost,
          ibColissimo, ibCourrier, labelFollowShipment, layoutSearchFooter, tvCourrierAndMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
