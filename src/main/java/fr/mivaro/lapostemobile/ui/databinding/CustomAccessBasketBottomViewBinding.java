/*
 * Binds the basket bottom bar layout to three TextViews: a button-like text, a subtitle and a
 * title. inflate creates the tree and bind looks up each child by id under the ConstraintLayout
 * root, then builds the binding only when all three are present. A missing child stops the bind
 * with an exception naming that id.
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

public final class CustomAccessBasketBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView even though its name suggests a button, so click handling is attached
   * to this TextView directly.
   */
  @NonNull
  public final TextView btnBasketBottom;

  @NonNull
  public final TextView tvBasketBottomSubtitle;

  @NonNull
  public final TextView tvBasketBottomTitle;

  private CustomAccessBasketBottomViewBinding(@NonNull ConstraintLayout rootView,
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
  public static CustomAccessBasketBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAccessBasketBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when a parent is given; the parent only guides the layout params,
    // and the addView below attaches the tree when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_access_basket_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAccessBasketBottomViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A missing view exits the block with id set to the failing lookup; for example, without
    // tvBasketBottomTitle, id is R.id.tvBasketBottomTitle when the throw runs.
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CustomAccessBasketBottomViewBinding((ConstraintLayout) rootView, btnBasketBottom,
          tvBasketBottomSubtitle, tvBasketBottomTitle);
    }
    // Resolves the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
