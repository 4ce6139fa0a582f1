/*
 * Binds the time_line_noglue layout, which exposes no child views; the binding only wraps and
 * returns the LinearLayout root. inflate builds the layout and passes it to bind, which rejects a
 * null root and casts it.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.mivaro.lapostemobile.R;

public final class TimeLineNoglueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TimeLineNoglueBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLineNoglueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLineNoglueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_line_noglue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLineNoglueBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new TimeLineNoglueBinding((LinearLayout) rootView);
  }
}
