/*
 * Maps the custom_item_with_hint layout onto a holder for one required TextView under a
 * LinearLayout root. inflate loads the layout and passes the root to bind. bind resolves
 * text_spinner and throws naming it if it is absent.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomItemWithHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSpinner;

  private CustomItemWithHintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textSpinner) {
    this.rootView = rootView;
    this.textSpinner = textSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemWithHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only the layout params set in its own layout resource.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemWithHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_item_with_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemWithHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id must belong to a descendant of the root; findChildViewById does not match the root
      // view itself.
      id = R.id.text_spinner;
      TextView textSpinner = ViewBindings.findChildViewById(rootView, id);
      if (textSpinner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast instead of in the lookup above.
      return new CustomItemWithHintBinding((LinearLayout) rootView, textSpinner);
    }
    // Reports the id as its full resource name, for example one containing id/text_spinner, rather
    // than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
