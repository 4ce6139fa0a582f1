/*
 * Wraps the lr_custom_bottom_view layout in typed references to its views. Either inflate overload
 * builds the view tree and hands its root to bind, and bind can also be called directly on a view
 * that already holds this layout. bind looks up each required child by id and only then calls the
 * private constructor, which just stores what it was given. A missing child makes bind throw, so a
 * partly filled binding is never returned. getRoot returns the outer RelativeLayout.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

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

import fr.mivaro.lapostemobile.lrmobile.R;

public final class LrCustomBottomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout containerBottomView;

  @NonNull
  public final ImageView ivCloseModalVertical;

  @NonNull
  public final ImageView ivCloseModalView;

  /**
   * Holds the same object as rootView, because the layout's root carries this id; bind casts it
   * rather than searching for it.
   */
  @NonNull
  public final RelativeLayout rootCustomBottomView;

  @NonNull
  public final RelativeLayout vContentBottomView;

  private LrCustomBottomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout containerBottomView, @NonNull ImageView ivCloseModalVertical,
      @NonNull ImageView ivCloseModalView, @NonNull RelativeLayout rootCustomBottomView,
      @NonNull RelativeLayout vContentBottomView) {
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
  public static LrCustomBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LrCustomBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that bind receives the layout's own root, then
    // adds it by hand only when asked; passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.lr_custom_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrCustomBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that
    // failed, so the single throw below can name it; lookups run in order, so only the first
    // missing view is reported.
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

      // A root of any other type than RelativeLayout throws ClassCastException here instead of
      // reporting a missing id.
      RelativeLayout rootCustomBottomView = (RelativeLayout) rootView;

      id = R.id.vContentBottomView;
      RelativeLayout vContentBottomView = ViewBindings.findChildViewById(rootView, id);
      if (vContentBottomView == null) {
        break missingId;
      }

      return new LrCustomBottomViewBinding((RelativeLayout) rootView, containerBottomView,
          ivCloseModalVertical, ivCloseModalView, rootCustomBottomView, vContentBottomView);
    }
    // getResourceName turns the int id into its readable package, type and entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
