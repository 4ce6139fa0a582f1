/*
 * Binds the basket bottom bar layout to a button-like TextView, a subtitle and a title under a
 * ConstraintLayout root. It has the same shape as CustomAccessBasketBottomViewBinding but inflates
 * custom_basket_bottom_view. inflate builds the tree and bind looks up the three children,
 * constructing the binding only when all are present. A missing child raises an exception that
 * names its id.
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

public final class CustomBasketBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView rather than a Button, so a caller sets the click listener on this text view.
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
    // Passes no parent and no attaching, so the returned tree is detached and its root layout
    // attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBasketBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that attaching happens only through the addView below; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.custom_basket_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBasketBottomViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The first missing view breaks with id still set to it; for example, a layout lacking
    // tvBasketBottomSubtitle throws naming R.id.tvBasketBottomSubtitle, and the title is never
    // looked up.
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

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new CustomBasketBottomViewBinding((ConstraintLayout) rootView, btnBasketBottom,
          tvBasketBottomSubtitle, tvBasketBottomTitle);
    }
    // Builds the readable resource name used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
