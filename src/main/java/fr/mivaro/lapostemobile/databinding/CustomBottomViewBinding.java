/*
 * Binds the views of custom_bottom_view to typed fields: a content container, two close images,
 * the root layout and a content layout. inflate creates the layout and hands its root to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first id it could not find.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

/** Binds custom_bottom_view. Every field is non-null once bind returns. */
public final class CustomBottomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout containerBottomView;

  @NonNull
  public final ImageView ivCloseModalVertical;

  @NonNull
  public final ImageView ivCloseModalView;

  @NonNull
  public final RelativeLayout rootCustomBottomView;

  @NonNull
  public final RelativeLayout vContentBottomView;

  private CustomBottomViewBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout containerBottomView, @NonNull ImageView ivCloseModalVertical, @NonNull ImageView ivCloseModalView, @NonNull RelativeLayout rootCustomBottomView, @NonNull RelativeLayout vContentBottomView) {
    this.rootView = rootView;
    this.containerBottomView = containerBottomView;
    this.ivCloseModalVertical = ivCloseModalVertical;
    this.ivCloseModalView = ivCloseModalView;
    this.rootCustomBottomView = rootCustomBottomView;
    this.vContentBottomView = vContentBottomView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards. attachToParent must therefore come with a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.containerBottomView;
      ConstraintLayout containerBottomView = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomView == null) {
        break missingId;
      }

      id = R.id.ivCloseModalVertical;
      ImageView ivCloseModalVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModalVertical == null) {
        break missingId;
      }

      id = R.id.ivCloseModalView;
      ImageView ivCloseModalView = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModalView == null) {
        break missingId;
      }

      // The root itself is this field, so no lookup is needed. A root that is not a RelativeLayout
      // fails this cast with ClassCastException.
      RelativeLayout rootCustomBottomView = (RelativeLayout) rootView;

      id = R.id.vContentBottomView;
      RelativeLayout vContentBottomView = ViewBindings.findChildViewById(rootView, id);
      if (vContentBottomView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is passed twice, as the root and
      // as rootCustomBottomView.
      return new CustomBottomViewBinding((RelativeLayout) rootView, containerBottomView, ivCloseModalVertical, ivCloseModalView, rootCustomBottomView, vContentBottomView);
    }
    // getResourceName gives the full "package:type/name" form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

