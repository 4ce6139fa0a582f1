/*
 * Wraps the view tree of the laposte_identifier_layout resource with typed references to its two
 * image views, three text views and one plain view, so callers avoid repeated id lookups. Both
 * inflate overloads end in bind, and bind can also take a tree that is already inflated. bind
 * resolves every required child before it calls the private constructor, so no instance exists
 * with a missing child.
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

public final class LaposteIdentifierLayoutBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBarCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUseIdentifier;

  @NonNull
  public final View view;

  private LaposteIdentifierLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBarCode, @NonNull ImageView ivClose, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvUseIdentifier, @NonNull View view) {
    this.rootView = rootView;
    this.imgBarCode = imgBarCode;
    this.ivClose = ivClose;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvUseIdentifier = tvUseIdentifier;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaposteIdentifierLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaposteIdentifierLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater give the root layout params
    // suited to parent without adding it. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.laposte_identifier_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaposteIdentifierLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgBarCode;
      // Checks run in field order, so if both tvId and tvName are absent, the error names tvId.
      ImageView imgBarCode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarCode == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUseIdentifier;
      TextView tvUseIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvUseIdentifier == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new LaposteIdentifierLayoutBinding((ConstraintLayout) rootView, imgBarCode, ivClose,
          tvId, tvName, tvUseIdentifier, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
