/*
 * Wraps the inflated locator list layout so callers get its root typed as a ConstraintLayout. Both
 * inflate overloads end in bind, which only checks for null and casts. No child views are looked
 * up, so the binding holds the root alone.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.mivaro.lapostemobile.deliverycolissimo.R;

public final class DcLocatorListFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private DcLocatorListFragmentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcLocatorListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcLocatorListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout parameters, and the
    // inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dc_locator_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcLocatorListFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DcLocatorListFragmentBinding((ConstraintLayout) rootView);
  }
}
