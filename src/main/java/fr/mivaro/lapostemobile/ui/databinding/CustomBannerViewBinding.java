/*
 * Binds the banner layout to a Lottie animation view and a descriptive TextView. The root
 * ConstraintLayout is also exposed as containerCustomBannerAv. inflate creates the tree from the
 * layout resource, and bind fills the fields, building the binding only when both looked-up
 * children exist. If either is missing, bind throws with that child's resource name.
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

public final class CustomBannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; both fields point to the banner's root.
   */
  @NonNull
  public final ConstraintLayout containerCustomBannerAv;

  /**
   * Lottie animation view held as-is; playback is not started by this binding.
   */
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final TextView tvDescriptiveAv;

  private CustomBannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCustomBannerAv, @NonNull LottieAnimationView lottieAnim,
      @NonNull TextView tvDescriptiveAv) {
    this.rootView = rootView;
    this.containerCustomBannerAv = containerCustomBannerAv;
    this.lottieAnim = lottieAnim;
    this.tvDescriptiveAv = tvDescriptiveAv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the tree is returned detached and without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only shapes layout params; attachToParent true needs a
    // non-null parent because addView below runs on it.
    View root = inflater.inflate(R.layout.custom_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBannerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Set by casting the root before any id is assigned, so a wrong root type throws
      // ClassCastException here and never reaches the id-based message.
      ConstraintLayout containerCustomBannerAv = (ConstraintLayout) rootView;

      // From here, each failed lookup breaks with id set to the missing view, such as
      // R.id.tvDescriptiveAv when only the text is absent.
      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.tvDescriptiveAv;
      TextView tvDescriptiveAv = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptiveAv == null) {
        break missingId;
      }

      return new CustomBannerViewBinding((ConstraintLayout) rootView, containerCustomBannerAv,
          lottieAnim, tvDescriptiveAv);
    }
    // The id is turned into its package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
