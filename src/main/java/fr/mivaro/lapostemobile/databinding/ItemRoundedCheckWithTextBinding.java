/*
 * Binds a list-item layout made of an image and a description text on a ConstraintLayout root,
 * exposing both as final typed fields. The inflate overloads create the tree and hand it to bind,
 * which finds both children once so callers can update the item without further lookups. A layout
 * lacking either child makes bind throw with that child's resource name.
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

public final class ItemRoundedCheckWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRoundedItem;

  @NonNull
  public final TextView tvDescriptionRounded;

  private ItemRoundedCheckWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRoundedItem, @NonNull TextView tvDescriptionRounded) {
    this.rootView = rootView;
    this.ivRoundedItem = ivRoundedItem;
    this.tvDescriptionRounded = tvDescriptionRounded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoundedCheckWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoundedCheckWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below by hand rather than by the inflater, so the parent only supplies
    // layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rounded_check_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoundedCheckWithTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the first missing view, checked as
    // ivRoundedItem then tvDescriptionRounded.
    missingId: {
      id = R.id.ivRoundedItem;
      ImageView ivRoundedItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundedItem == null) {
        break missingId;
      }

      id = R.id.tvDescriptionRounded;
      TextView tvDescriptionRounded = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRounded == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemRoundedCheckWithTextBinding((ConstraintLayout) rootView, ivRoundedItem,
          tvDescriptionRounded);
    }
    // Turns the missing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
