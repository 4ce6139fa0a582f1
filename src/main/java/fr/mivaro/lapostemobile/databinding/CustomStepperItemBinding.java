/*
 * Binds the custom_stepper_item layout, a RelativeLayout root with a plain View and an ImageView
 * below it. inflate builds the tree, and bind looks up the two children by id, then returns a
 * binding or throws with the first missing id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomStepperItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View blueView;

  /**
   * Same object as rootView: bind takes the root directly, so segmentView and getRoot give one
   * view.
   */
  @NonNull
  public final RelativeLayout segmentView;

  @NonNull
  public final ImageView stepCircle;

  private CustomStepperItemBinding(@NonNull RelativeLayout rootView, @NonNull View blueView,
      @NonNull RelativeLayout segmentView, @NonNull ImageView stepCircle) {
    this.rootView = rootView;
    this.blueView = blueView;
    this.segmentView = segmentView;
    this.stepCircle = stepCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStepperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStepperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated RelativeLayout is what gets bound.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_stepper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStepperItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.blueView;
      View blueView = ViewBindings.findChildViewById(rootView, id);
      if (blueView == null) {
        break missingId;
      }

      // There is no id search for the root, so the checks run blueView then stepCircle. If
      // blueView is missing, id still holds R.id.blueView when the error is built.
      RelativeLayout segmentView = (RelativeLayout) rootView;

      id = R.id.stepCircle;
      ImageView stepCircle = ViewBindings.findChildViewById(rootView, id);
      if (stepCircle == null) {
        break missingId;
      }

      return new CustomStepperItemBinding((RelativeLayout) rootView, blueView, segmentView,
          stepCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
