/*
 * Holds typed references to an action-bar layout: a ConstraintLayout root with two image views and
 * one header text view. The inflate overloads build the tree and pass it to bind, which returns an
 * instance only when all three children are found and otherwise throws a NullPointerException
 * carrying the resource name of the first absent id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ColissimoActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackColissimo;

  @NonNull
  public final ImageView ivCloseColissimo;

  @NonNull
  public final TextView tvHeaderColissimo;

  private ColissimoActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackColissimo, @NonNull ImageView ivCloseColissimo,
      @NonNull TextView tvHeaderColissimo) {
    this.rootView = rootView;
    this.ivBackColissimo = ivBackColissimo;
    this.ivCloseColissimo = ivCloseColissimo;
    this.tvHeaderColissimo = tvHeaderColissimo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColissimoActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColissimoActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachment happens through addView afterwards, so
    // setting attachToParent to true with a null parent throws.
    View root = inflater.inflate(R.layout.colissimo_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColissimoActionBarBinding bind(@NonNull View rootView) {
    // Lookups follow field order, so when both image views are missing the message names only the
    // first image view's id.
    int id;
    missingId: {
      id = R.id.ivBackColissimo;
      ImageView ivBackColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ivBackColissimo == null) {
        break missingId;
      }

      id = R.id.ivCloseColissimo;
      ImageView ivCloseColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseColissimo == null) {
        break missingId;
      }

      id = R.id.tvHeaderColissimo;
      TextView tvHeaderColissimo = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderColissimo == null) {
        break missingId;
      }

      // Assumes the root view is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ColissimoActionBarBinding((ConstraintLayout) rootView, ivBackColissimo,
          ivCloseColissimo, tvHeaderColissimo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
