/*
 * Maps the custom_loader_fragment layout onto a holder for a LottieAnimationView and a description
 * label under a ConstraintLayout root. inflate loads the layout and delegates to bind. bind finds
 * both children by id and throws, naming the first absent one, before any instance is built.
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

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomLoaderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Lottie view class, so animation controls are called on this field without a cast.
   */
  @NonNull
  public final LottieAnimationView cycleAnim;

  @NonNull
  public final TextView tvDescription;

  private CustomLoaderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView cycleAnim, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.cycleAnim = cycleAnim;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree. A fragment or container must attach getRoot before the animation is
    // visible.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_loader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoaderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The animation view is looked up before the label, so if both are absent the exception
      // names cycle_anim.
      id = R.id.cycle_anim;
      LottieAnimationView cycleAnim = ViewBindings.findChildViewById(rootView, id);
      if (cycleAnim == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // A tvDescription id bound to a view that is not a TextView throws ClassCastException here,
      // not the missing-view exception.
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Both children are confirmed non-null at this point, so the instance satisfies its @NonNull
      // fields.
      return new CustomLoaderFragmentBinding((ConstraintLayout) rootView, cycleAnim, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
