/*
 * Maps the custom_block_error layout onto typed fields for its five required child views. inflate
 * builds the view tree and hands its root to bind. bind looks up each child by id and throws as
 * soon as one is absent, so an instance only exists when every field is filled. The root must be a
 * ConstraintLayout, because bind casts it before calling the private constructor.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomBlockErrorBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers reach the whole tree through the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final View dividerDate;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageError;

  @NonNull
  public final TextView titleText;

  private CustomBlockErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull View dividerDate, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageError, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.dividerDate = dividerDate;
    this.guideline = guideline;
    this.imageError = imageError;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBlockErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBlockErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from that parent
    // without attaching. The add below happens only on request, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_block_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBlockErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still set to the view just tried, so the message names the
    // first gap in this order. For example, a layout that has bodyText but lacks divider_date
    // reports divider_date, even if later ids are missing too.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.divider_date;
      View dividerDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerDate == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageError;
      AppCompatImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CustomBlockErrorBinding((ConstraintLayout) rootView, bodyText, dividerDate,
          guideline, imageError, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
