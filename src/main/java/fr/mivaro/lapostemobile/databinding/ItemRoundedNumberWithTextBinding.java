/*
 * Binds a list-item layout of two texts, a number and a description, on a ConstraintLayout root,
 * and exposes both as final typed fields. Each inflate overload builds the tree and passes it to
 * bind, which looks both texts up once; a root missing either one makes bind throw naming the
 * absent ID. Callers then set the number and description through the fields.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ItemRoundedNumberWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescriptionRounded;

  @NonNull
  public final TextView tvRoundedNumber;

  private ItemRoundedNumberWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescriptionRounded, @NonNull TextView tvRoundedNumber) {
    this.rootView = rootView;
    this.tvDescriptionRounded = tvDescriptionRounded;
    this.tvRoundedNumber = tvRoundedNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoundedNumberWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoundedNumberWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, letting the parent shape layout params only;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_rounded_number_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoundedNumberWithTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run as tvDescriptionRounded then tvRoundedNumber; if both were missing, only
    // tvDescriptionRounded would appear in the error.
    missingId: {
      id = R.id.tvDescriptionRounded;
      TextView tvDescriptionRounded = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRounded == null) {
        break missingId;
      }

      id = R.id.tvRoundedNumber;
      TextView tvRoundedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundedNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, after both
      // texts are found.
      return new ItemRoundedNumberWithTextBinding((ConstraintLayout) rootView,
          tvDescriptionRounded, tvRoundedNumber);
    }
    // id here is always the last ID searched, the one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
