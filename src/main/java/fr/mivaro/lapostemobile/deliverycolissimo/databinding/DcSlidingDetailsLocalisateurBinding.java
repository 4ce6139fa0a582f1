/*
 * Binds the sliding details panel layout, collecting its views and two nested bindings into final
 * fields. inflate creates the view tree, optionally adds it to the parent, and hands it to bind.
 * bind looks up each required child by id in a fixed order and wraps the body and header
 * containers with their own bind methods. It stops at the first absent view and reports that
 * view's resource name. slidingLayoutLoc is the root itself rather than a looked-up child.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.deliverycolissimo.R;

public final class DcSlidingDetailsLocalisateurBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the child with id container_office_details_body, giving typed access
   * to that included layout's views.
   */
  @NonNull
  public final DcLayoutPostOfficeDetailsBodyBinding containerOfficeDetailsBody;

  @NonNull
  public final DcLayoutPostOfficeListDetailsHeaderBinding containerOfficeDetailsHeader;

  @NonNull
  public final LinearLayout fullDetailsContainer;

  @NonNull
  public final ProgressBar moreDetailsPB;

  /**
   * Same view as rootView, taken from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout slidingLayoutLoc;

  @NonNull
  public final ConstraintLayout slidingupBarView1;

  private DcSlidingDetailsLocalisateurBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcLayoutPostOfficeDetailsBodyBinding containerOfficeDetailsBody,
      @NonNull DcLayoutPostOfficeListDetailsHeaderBinding containerOfficeDetailsHeader,
      @NonNull LinearLayout fullDetailsContainer, @NonNull ProgressBar moreDetailsPB,
      @NonNull ConstraintLayout slidingLayoutLoc, @NonNull ConstraintLayout slidingupBarView1) {
    this.rootView = rootView;
    this.containerOfficeDetailsBody = containerOfficeDetailsBody;
    this.containerOfficeDetailsHeader = containerOfficeDetailsHeader;
    this.fullDetailsContainer = fullDetailsContainer;
    this.moreDetailsPB = moreDetailsPB;
    this.slidingLayoutLoc = slidingLayoutLoc;
    this.slidingupBarView1 = slidingupBarView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcSlidingDetailsLocalisateurBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcSlidingDetailsLocalisateurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_sliding_details_localisateur, parent, false);
    // Attaching after inflation keeps the returned binding's root the inflated layout rather than
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcSlidingDetailsLocalisateurBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container_office_details_body;
      View containerOfficeDetailsBody = ViewBindings.findChildViewById(rootView, id);
      if (containerOfficeDetailsBody == null) {
        break missingId;
      }
      // The found container is passed straight to the body binding's own bind, which resolves that
      // layout's children.
      DcLayoutPostOfficeDetailsBodyBinding binding_containerOfficeDetailsBody = DcLayoutPostOfficeDetailsBodyBinding.bind(containerOfficeDetailsBody);

      id = R.id.container_office_details_header;
      View containerOfficeDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerOfficeDetailsHeader == null) {
        break missingId;
      }
      DcLayoutPostOfficeListDetailsHeaderBinding binding_containerOfficeDetailsHeader = DcLayoutPostOfficeListDetailsHeaderBinding.bind(containerOfficeDetailsHeader);

      id = R.id.fullDetailsContainer;
      LinearLayout fullDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullDetailsContainer == null) {
        break missingId;
      }

      id = R.id.moreDetailsPB;
      ProgressBar moreDetailsPB = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsPB == null) {
        break missingId;
      }

      // Needs no lookup because this field is the root, so id is left unchanged here.
      ConstraintLayout slidingLayoutLoc = (ConstraintLayout) rootView;

      id = R.id.slidingup_bar_view1;
      ConstraintLayout slidingupBarView1 = ViewBindings.findChildViewById(rootView, id);
      if (slidingupBarView1 == null) {
        break missingId;
      }

      return new DcSlidingDetailsLocalisateurBinding((ConstraintLayout) rootView,
          binding_containerOfficeDetailsBody, binding_containerOfficeDetailsHeader,
          fullDetailsContainer, moreDetailsPB, slidingLayoutLoc, slidingupBarView1);
    }
    // id holds the last value assigned before the break, so the message names the first missing
    // view. For example, if moreDetailsPB is absent, id is R.id.moreDetailsPB and its full
    // resource name is appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
