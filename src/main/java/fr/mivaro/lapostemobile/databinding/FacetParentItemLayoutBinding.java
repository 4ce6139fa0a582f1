/*
 * Binds the facet_parent_item_layout layout: an image, a RelativeLayout, a title text and a
 * separator under a LinearLayout root. Either inflate overload creates the layout and hands its
 * root to bind. bind must find all four children by id before the private constructor stores them
 * in final fields; otherwise it throws, naming the first one missing.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FacetParentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacetParent;

  @NonNull
  public final RelativeLayout rlFacetParent;

  @NonNull
  public final TextView tvFacetParent;

  @NonNull
  public final View vSeparatorFacetParent;

  private FacetParentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFacetParent, @NonNull RelativeLayout rlFacetParent,
      @NonNull TextView tvFacetParent, @NonNull View vSeparatorFacetParent) {
    this.rootView = rootView;
    this.ivFacetParent = ivFacetParent;
    this.rlFacetParent = rlFacetParent;
    this.tvFacetParent = tvFacetParent;
    this.vSeparatorFacetParent = vSeparatorFacetParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetParentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetParentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root, which bind casts to LinearLayout. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.facet_parent_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetParentItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides what is reported: an absent ivFacetParent hides any later
      // missing view.
      id = R.id.ivFacetParent;
      ImageView ivFacetParent = ViewBindings.findChildViewById(rootView, id);
      if (ivFacetParent == null) {
        break missingId;
      }

      id = R.id.rlFacetParent;
      RelativeLayout rlFacetParent = ViewBindings.findChildViewById(rootView, id);
      if (rlFacetParent == null) {
        break missingId;
      }

      id = R.id.tvFacetParent;
      TextView tvFacetParent = ViewBindings.findChildViewById(rootView, id);
      if (tvFacetParent == null) {
        break missingId;
      }

      id = R.id.vSeparatorFacetParent;
      View vSeparatorFacetParent = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFacetParent == null) {
        break missingId;
      }

      // Fails with ClassCastException if bind is given a root that is not a LinearLayout.
      return new FacetParentItemLayoutBinding((LinearLayout) rootView, ivFacetParent, rlFacetParent,
          tvFacetParent, vSeparatorFacetParent);
    }
    // The id left by the break is resolved to its package:id/entry name, so the message ends with
    // something like id/tvFacetParent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
