/*
 * Binds the noglue code layout, whose root is itself a TextView, so the binding has no child
 * fields and getRoot returns that TextView directly.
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

public final class NoglueCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NoglueCodeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoglueCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoglueCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noglue_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoglueCodeBinding bind(@NonNull View rootView) {
    // There are no child lookups here to fail, so this null check on the argument is the only test
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a TextView.
    return new NoglueCodeBinding((TextView) rootView);
  }
}
