/*
 * Gives typed access to the single TextView tvOnlyTitleHeader of the header_lr_with_title layout.
 * Both inflate overloads inflate that layout and pass it to bind, which finds the text view by id
 * or throws a NullPointerException naming the missing resource.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class HeaderLrWithTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOnlyTitleHeader;

  private HeaderLrWithTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOnlyTitleHeader) {
    this.rootView = rootView;
    this.tvOnlyTitleHeader = tvOnlyTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLrWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLrWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent without attaching; the addView below attaches only on request
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.header_lr_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLrWithTitleBinding bind(@NonNull View rootView) {
    // With only one required child, a direct check replaces the labeled block used where several
    // children are looked up.
    int id = R.id.tvOnlyTitleHeader;
    TextView tvOnlyTitleHeader = ViewBindings.findChildViewById(rootView, id);
    if (tvOnlyTitleHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new HeaderLrWithTitleBinding((ConstraintLayout) rootView, tvOnlyTitleHeader);
  }
}
