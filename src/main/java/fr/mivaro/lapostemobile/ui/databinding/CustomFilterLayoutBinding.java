/*
 * Maps the custom_filter_layout layout onto a holder for a nested text block, two image views and
 * a name label, all under a ConstraintLayout root. inflate loads the layout and passes the root to
 * bind. bind looks up each child by id and throws on the first one that is absent; otherwise it
 * casts the root and builds the holder.
 */
package fr.mivaro.lapostemobile.ui.databinding;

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

import fr.mivaro.lapostemobile.ui.R;

public final class CustomFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout nested under the root, not the root itself; both have the same
   * type, so check which one you mean.
   */
  @NonNull
  public final ConstraintLayout blockText;

  @NonNull
  public final ImageView checkBoxFilter;

  @NonNull
  public final ImageView tvFilterImage;

  @NonNull
  public final TextView tvFilterName;

  private CustomFilterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockText, @NonNull ImageView checkBoxFilter,
      @NonNull ImageView tvFilterImage, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.blockText = blockText;
    this.checkBoxFilter = checkBoxFilter;
    this.tvFilterImage = tvFilterImage;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attaching is deferred to the check below.
    View root = inflater.inflate(R.layout.custom_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFilterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Found by searching descendants, so blockText and the views inside it resolve from the root
      // in one pass each.
      id = R.id.blockText;
      ConstraintLayout blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.checkBoxFilter;
      ImageView checkBoxFilter = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFilter == null) {
        break missingId;
      }

      // Despite the tv prefix, this id is bound as an ImageView. Changing its type in the layout
      // means changing it here too, or the assignment throws ClassCastException.
      id = R.id.tvFilterImage;
      ImageView tvFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterImage == null) {
        break missingId;
      }

      id = R.id.tvFilterName;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which matches the @NonNull promise
      // on each field.
      return new CustomFilterLayoutBinding((ConstraintLayout) rootView, blockText, checkBoxFilter,
          tvFilterImage, tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
