/*
 * Gives typed access to the item_contruction_type layout. bind looks up, in order, a
 * ConstraintLayout named bgContructionType, an icon and a title below the ConstraintLayout root,
 * and wraps them; inflate creates the tree and delegates to bind. A missing child ends the lookups
 * at once and surfaces as a NullPointerException carrying that child's resource name.
 */
package io.uad.lapostearlib.databinding;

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

import io.uad.lapostearlib.R;

public final class ItemContructionTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by ID beneath the root rather than cast from it, unlike the root field.
   */
  @NonNull
  public final ConstraintLayout bgContructionType;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemContructionTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgContructionType, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgContructionType = bgContructionType;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContructionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContructionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the inflated ConstraintLayout, and the parent, if any, only supplies
    // layout params here. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_contruction_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContructionTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.bgContructionType;
      ConstraintLayout bgContructionType = ViewBindings.findChildViewById(rootView, id);
      if (bgContructionType == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all three lookups succeed. A root that is not a
      // ConstraintLayout therefore surfaces as ClassCastException rather than as a missing-view
      // message.
      return new ItemContructionTypeBinding((ConstraintLayout) rootView, bgContructionType, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
