/*
 * Binds a barcode scanner layout that adds an animation overlay: a background view, an image and a
 * tracking ConstraintLayout, alongside the zxing surface and viewfinder. inflate requires a
 * parent, inflates the layout's children directly into it, and binds against that parent, which
 * becomes the root. bind looks up all five children in order and constructs the binding only when
 * every one is found. A missing child ends the bind with an exception naming its resource id.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomBarcodeScannerWithAnimationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any view type in the layout satisfies this lookup.
   */
  @NonNull
  public final View animBackground;

  @NonNull
  public final ImageView animImg;

  /**
   * Container found by id, not the root; the root here is the caller's parent.
   */
  @NonNull
  public final ConstraintLayout trackScannerAnimation;

  /**
   * zxing camera surface, held without being started.
   */
  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private CustomBarcodeScannerWithAnimationBinding(@NonNull View rootView,
      @NonNull View animBackground, @NonNull ImageView animImg,
      @NonNull ConstraintLayout trackScannerAnimation,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.animBackground = animBackground;
    this.animImg = animImg;
    this.trackScannerAnimation = trackScannerAnimation;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBarcodeScannerWithAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime null check, since the annotation alone would let a null parent reach inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent and ignores the returned view, because with a
    // non-null root the inflater returns that same parent.
    inflater.inflate(R.layout.custom_barcode_scanner_with_animation, parent);
    // Binds against the parent, so views that parent already held with matching ids can satisfy
    // these lookups.
    return bind(parent);
  }

  @NonNull
  public static CustomBarcodeScannerWithAnimationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each null result breaks with id left at the failing lookup. Example: if
    // track_scanner_animation is missing, the animation background and image are found first, then
    // the throw names R.id.track_scanner_animation.
    missingId: {
      id = R.id.anim_background;
      View animBackground = ViewBindings.findChildViewById(rootView, id);
      if (animBackground == null) {
        break missingId;
      }

      id = R.id.anim_img;
      ImageView animImg = ViewBindings.findChildViewById(rootView, id);
      if (animImg == null) {
        break missingId;
      }

      id = R.id.track_scanner_animation;
      ConstraintLayout trackScannerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (trackScannerAnimation == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      // rootView is passed uncast because the root type is whatever ViewGroup the caller supplied.
      return new CustomBarcodeScannerWithAnimationBinding(rootView, animBackground, animImg,
          trackScannerAnimation, zxingBarcodeSurface, zxingViewfinderView);
    }
    // Converts the failing id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
