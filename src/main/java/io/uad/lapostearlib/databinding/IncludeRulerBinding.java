/*
 * Wraps the include_ruler layout, which binds no child views. The FrameLayout root is the only
 * member and is exposed both through getRoot() and as flRuler.
 */
package io.uad.lapostearlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.uad.lapostearlib.R;

public final class IncludeRulerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRuler;

  private IncludeRulerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRuler) {
    this.rootView = rootView;
    this.flRuler = flRuler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the FrameLayout itself; it is attached afterwards
    // only when the caller asks.
    View root = inflater.inflate(R.layout.include_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRulerBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard. The @NonNull
    // annotation alone does not stop a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flRuler = (FrameLayout) rootView;

    return new IncludeRulerBinding((FrameLayout) rootView, flRuler);
  }
}
