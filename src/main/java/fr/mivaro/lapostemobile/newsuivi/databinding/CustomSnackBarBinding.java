/*
 * Binds the custom_snack_bar layout: a ConstraintLayout root holding an ImageView and a TextView.
 * inflate creates the tree and hands its root to bind, which finds the two children by ID and
 * throws, naming the first one missing.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class CustomSnackBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customScnackBarImg;

  /**
   * customSnackBarRoot is the same object as the private rootView returned by getRoot. It is
   * exposed under its own name rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout customSnackBarRoot;

  @NonNull
  public final TextView customSnackBarText;

  private CustomSnackBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customScnackBarImg, @NonNull ConstraintLayout customSnackBarRoot,
      @NonNull TextView customSnackBarText) {
    this.rootView = rootView;
    this.customScnackBarImg = customScnackBarImg;
    this.customSnackBarRoot = customSnackBarRoot;
    this.customSnackBarText = customSnackBarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_scnackBar_img;
      ImageView customScnackBarImg = ViewBindings.findChildViewById(rootView, id);
      if (customScnackBarImg == null) {
        break missingId;
      }

      // No lookup is made for the root's own ID; the view given to bind is reused by casting, so
      // this step cannot break out. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the text lookup runs.
      ConstraintLayout customSnackBarRoot = (ConstraintLayout) rootView;

      id = R.id.customSnackBarText;
      TextView customSnackBarText = ViewBindings.findChildViewById(rootView, id);
      if (customSnackBarText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as customSnackBarRoot, so both
      // references stay identical for the life of the binding.
      return new CustomSnackBarBinding((ConstraintLayout) rootView, customScnackBarImg,
          customSnackBarRoot, customSnackBarText);
    }
    // If the image lookup failed, id still holds R.id.custom_scnackBar_img, because the text
    // lookup was never reached. Otherwise it holds R.id.customSnackBarText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
