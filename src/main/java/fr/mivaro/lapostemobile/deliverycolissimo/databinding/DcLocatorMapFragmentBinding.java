/*
 * Binds the locator map layout, whose root is a ConstraintLayout. The inflate overloads delegate
 * to bind, which casts the given view once and stores it in two fields. The private root backs
 * getRoot and the public rootView exposes it directly, so both hold the same object.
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

public final class DcLocatorMapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, so callers may use either one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DcLocatorMapFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DcLocatorMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcLocatorMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_locator_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcLocatorMapFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException when the layout root is not a ConstraintLayout, before
    // any binding is built.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    return new DcLocatorMapFragmentBinding((ConstraintLayout) rootView, rootView_);
  }
}
