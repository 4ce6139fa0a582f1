/*
 * Gives typed access to a layout holding three text views under a ConstraintLayout root. The
 * inflate methods build the tree and hand its root to bind, which searches the three views by ID
 * and calls the private constructor only when all exist. The first absent view makes it throw with
 * that view's resource name.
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

public final class CustomBasketBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the layout entry with this ID must be a TextView or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnBasketBottom;

  @NonNull
  public final TextView tvBasketBottomSubtitle;

  @NonNull
  public final TextView tvBasketBottomTitle;

  private CustomBasketBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBasketBottom, @NonNull TextView tvBasketBottomSubtitle,
      @NonNull TextView tvBasketBottomTitle) {
    this.rootView = rootView;
    this.btnBasketBottom = btnBasketBottom;
    this.tvBasketBottomSubtitle = tvBasketBottomSubtitle;
    this.tvBasketBottomTitle = tvBasketBottomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBasketBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBasketBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflated root is returned; the block below adds it to parent, which
    // must then not be null.
    View root = inflater.inflate(R.layout.custom_basket_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBasketBottomViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // No field aliases the root, so its ConstraintLayout cast happens only at construction, after
    // all three lookups pass.
    missingId: {
      id = R.id.btnBasketBottom;
      TextView btnBasketBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBasketBottom == null) {
        break missingId;
      }

      id = R.id.tvBasketBottomSubtitle;
      TextView tvBasketBottomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBasketBottomSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBasketBottomTitle;
      TextView tvBasketBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBasketBottomTitle == null) {
        break missingId;
      }

      return new CustomBasketBottomViewBinding((ConstraintLayout) rootView, btnBasketBottom,
          tvBasketBottomSubtitle, tvBasketBottomTitle);
    }
    // Turns the ID stored before the failed search into package:type/entry form, for example
    // naming tvBasketBottomTitle if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
