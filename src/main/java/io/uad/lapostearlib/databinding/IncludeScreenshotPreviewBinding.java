/*
 * Gives typed access to the include_screenshot_preview layout: a MaterialCardView root, also
 * published as cvScreenshotPreview, that holds one required ImageView. inflate builds the tree
 * detached and optionally attaches it before calling bind. bind casts the root, looks up
 * ivScreenshotPreview, and throws a NullPointerException naming that ID if it is absent.
 */
package io.uad.lapostearlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.uad.lapostearlib.R;

public final class IncludeScreenshotPreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView; both come from one cast of the root in bind.
   */
  @NonNull
  public final MaterialCardView cvScreenshotPreview;

  @NonNull
  public final ImageView ivScreenshotPreview;

  private IncludeScreenshotPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvScreenshotPreview, @NonNull ImageView ivScreenshotPreview) {
    this.rootView = rootView;
    this.cvScreenshotPreview = cvScreenshotPreview;
    this.ivScreenshotPreview = ivScreenshotPreview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeScreenshotPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeScreenshotPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, so the card's root attributes are applied while
    // the returned view stays the card rather than the parent.
    View root = inflater.inflate(R.layout.include_screenshot_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeScreenshotPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // A root of any other type fails here with ClassCastException before the image lookup. As a
      // result, the missing-view message can only ever name ivScreenshotPreview.
      MaterialCardView cvScreenshotPreview = (MaterialCardView) rootView;

      id = R.id.ivScreenshotPreview;
      ImageView ivScreenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotPreview == null) {
        break missingId;
      }

      return new IncludeScreenshotPreviewBinding((MaterialCardView) rootView, cvScreenshotPreview,
          ivScreenshotPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
