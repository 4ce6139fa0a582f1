/*
 * Binds the hint row layout to a ConstraintLayout root and two children. inflate builds the view
 * tree and passes it to bind, which checks both children in order and either builds the immutable
 * binding or throws, naming the first missing id.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class SuiviHintItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDeleteHint;

  @NonNull
  public final TextView tvHint;

  /**
   * Private so that instances come only from bind, after both children have been found.
   */
  private SuiviHintItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDeleteHint, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.containerDeleteHint = containerDeleteHint;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuiviHintItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuiviHintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the view is attached separately below.
    View root = inflater.inflate(R.layout.suivi_hint_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuiviHintItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is set before the lookup so that after a break it names the missing view;
      // containerDeleteHint is checked first.
      id = R.id.containerDeleteHint;
      ConstraintLayout containerDeleteHint = ViewBindings.findChildViewById(rootView, id);
      if (containerDeleteHint == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SuiviHintItemBinding((ConstraintLayout) rootView, containerDeleteHint, tvHint);
    }
    // getResourceName turns the id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
