/*
 * Wraps a layout whose entire content is one TextView, so the binding keeps only that root and
 * bind performs no child lookups; inflate still goes through bind like the other bindings.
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

public final class ColissimoCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ColissimoCodeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColissimoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColissimoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.colissimo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColissimoCodeBinding bind(@NonNull View rootView) {
    // With no children, the only checks are this null test and the cast below, which throws
    // ClassCastException if the layout's root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ColissimoCodeBinding((TextView) rootView);
  }
}
