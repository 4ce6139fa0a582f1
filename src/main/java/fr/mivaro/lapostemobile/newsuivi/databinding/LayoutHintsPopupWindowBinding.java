/*
 * Wraps the popup hint layout: bind checks that a RecyclerView with the rvHints id sits under the
 * root and keeps typed references to it and to the root. The root must be a RelativeLayout, and
 * rlCustomLayout and getRoot() are the same view.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class LayoutHintsPopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlCustomLayout;

  @NonNull
  public final RecyclerView rvHints;

  private LayoutHintsPopupWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlCustomLayout, @NonNull RecyclerView rvHints) {
    this.rootView = rootView;
    this.rlCustomLayout = rlCustomLayout;
    this.rvHints = rvHints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHintsPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHintsPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to build the root's layout parameters and must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.layout_hints_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHintsPopupWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast, not lookup, because the child search skips the root; a root that is not a
      // RelativeLayout throws ClassCastException before id is ever set.
      RelativeLayout rlCustomLayout = (RelativeLayout) rootView;

      id = R.id.rvHints;
      RecyclerView rvHints = ViewBindings.findChildViewById(rootView, id);
      if (rvHints == null) {
        break missingId;
      }

      return new LayoutHintsPopupWindowBinding((RelativeLayout) rootView, rlCustomLayout, rvHints);
    }
    // Only reachable with id set to R.id.rvHints, the sole lookup, so that is the only name this
    // message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
