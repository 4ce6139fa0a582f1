/*
 * Inflates or wraps a category list item whose root is a ConstraintLayout, and exposes its arrow,
 * visible and hidden images, name and new-label views as typed fields. The inflate overloads hand
 * the inflated root to bind. bind finds five child ids, stores the root itself as
 * categoryItemContainer, and creates the holder only when every lookup succeeds.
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

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryArrow;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ImageView categoryImageHidden;

  /**
   * Not a child view: bind fills it by casting the root, so it is the same object as getRoot.
   */
  @NonNull
  public final ConstraintLayout categoryItemContainer;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categoryNew;

  private CategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView categoryArrow,
      @NonNull ImageView categoryImage, @NonNull ImageView categoryImageHidden,
      @NonNull ConstraintLayout categoryItemContainer, @NonNull TextView categoryName,
      @NonNull TextView categoryNew) {
    this.rootView = rootView;
    this.categoryArrow = categoryArrow;
    this.categoryImage = categoryImage;
    this.categoryImageHidden = categoryImageHidden;
    this.categoryItemContainer = categoryItemContainer;
    this.categoryName = categoryName;
    this.categoryNew = categoryNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the item detached and without parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the row root is what reaches bind. Attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before looking it up, so a break leaves id on the first missing
    // view. For example, a missing category_name stops the checks there and is the view named in
    // the exception.
    missingId: {
      id = R.id.category_arrow;
      ImageView categoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryArrow == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_image_hidden;
      ImageView categoryImageHidden = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageHidden == null) {
        break missingId;
      }

      // The cast runs after three lookups. A root of another type throws ClassCastException here,
      // not the missing-id exception.
      ConstraintLayout categoryItemContainer = (ConstraintLayout) rootView;

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_new;
      TextView categoryNew = ViewBindings.findChildViewById(rootView, id);
      if (categoryNew == null) {
        break missingId;
      }

      return new CategoryItemBinding((ConstraintLayout) rootView, categoryArrow, categoryImage,
          categoryImageHidden, categoryItemContainer, categoryName, categoryNew);
    }
    // The numeric id from the failed step is resolved to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
