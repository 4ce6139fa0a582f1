/*
 * Binds the picking_date layout, whose root is a single TextView with no child views to look up.
 * inflate creates the view and passes it to bind, and getRoot returns that TextView.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.mivaro.lapostemobile.R;

public final class PickingDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PickingDateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickingDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickingDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picking_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickingDateBinding bind(@NonNull View rootView) {
    // No child lookups happen here that would fail on null, so this explicit check makes a null
    // root fail at once with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new PickingDateBinding((TextView) rootView);
  }
}
