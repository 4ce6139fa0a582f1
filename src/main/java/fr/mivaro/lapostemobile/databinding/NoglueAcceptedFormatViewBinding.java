/*
 * Binds the noglue accepted format view, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout, holding two AppCompatImageViews and two MaterialTextViews. inflate creates the
 * tree from R.layout.noglue_accepted_format_view and passes its root to bind, and bind may also be
 * used alone on an existing tree. bind checks all four children before constructing, so getRoot
 * and every public field are non-null once an instance exists.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import fr.mivaro.lapostemobile.R;

public final class NoglueAcceptedFormatViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView noGlueBottomSheetcloseButton;

  @NonNull
  public final AppCompatImageView noGlueFormatImageView;

  @NonNull
  public final MaterialTextView noGlueModalFormatDescription;

  @NonNull
  public final MaterialTextView noGlueModalFormatTitle;

  /**
   * Takes the root and four children in the same order bind finds them; being private, it is
   * reached only through bind.
   */
  private NoglueAcceptedFormatViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView noGlueBottomSheetcloseButton,
      @NonNull AppCompatImageView noGlueFormatImageView,
      @NonNull MaterialTextView noGlueModalFormatDescription,
      @NonNull MaterialTextView noGlueModalFormatTitle) {
    this.rootView = rootView;
    this.noGlueBottomSheetcloseButton = noGlueBottomSheetcloseButton;
    this.noGlueFormatImageView = noGlueFormatImageView;
    this.noGlueModalFormatDescription = noGlueModalFormatDescription;
    this.noGlueModalFormatTitle = noGlueModalFormatTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NoglueAcceptedFormatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoglueAcceptedFormatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so that inflate returns the LinearLayoutCompat root,
    // not parent, for bind to cast.
    View root = inflater.inflate(R.layout.noglue_accepted_format_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoglueAcceptedFormatViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.noGlueBottomSheetcloseButton;
      // Lookups proceed close button, image, description, title; the first null stops the sequence
      // with id naming that view, and the rest are not searched.
      AppCompatImageView noGlueBottomSheetcloseButton = ViewBindings.findChildViewById(rootView, id);
      if (noGlueBottomSheetcloseButton == null) {
        break missingId;
      }

      id = R.id.noGlueFormatImageView;
      AppCompatImageView noGlueFormatImageView = ViewBindings.findChildViewById(rootView, id);
      if (noGlueFormatImageView == null) {
        break missingId;
      }

      id = R.id.noGlueModalFormatDescription;
      MaterialTextView noGlueModalFormatDescription = ViewBindings.findChildViewById(rootView, id);
      if (noGlueModalFormatDescription == null) {
        break missingId;
      }

      id = R.id.noGlueModalFormatTitle;
      MaterialTextView noGlueModalFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (noGlueModalFormatTitle == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat throws ClassCastException if the layout's root element is of
      // another type.
      return new NoglueAcceptedFormatViewBinding((LinearLayoutCompat) rootView,
          noGlueBottomSheetcloseButton, noGlueFormatImageView, noGlueModalFormatDescription,
          noGlueModalFormatTitle);
    }
    // The message joins the fixed text with the resource name of whichever ID was current at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
