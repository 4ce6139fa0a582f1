/*
 * Gives typed access to the views of the error_informations_view layout: the TextViews info_btn,
 * info_text and info_text_icon, plus the root container. Both inflate overloads end in bind, which
 * looks up each child by id in that order and hands them to the private constructor. The first
 * child not found stops the lookup with a NullPointerException naming its resource, so a returned
 * binding has every field set.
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

import fr.mivaro.lapostemobile.ui.R;

public final class ErrorInformationsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoBtn;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTextIcon;

  /**
   * Same object as rootView, since bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout infosContainer;

  private ErrorInformationsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoBtn, @NonNull TextView infoText, @NonNull TextView infoTextIcon,
      @NonNull ConstraintLayout infosContainer) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.infoText = infoText;
    this.infoTextIcon = infoTextIcon;
    this.infosContainer = infosContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorInformationsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorInformationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params from it;
    // attaching happens separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.error_informations_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorInformationsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if info_btn and info_text exist but info_text_icon does not, id still holds
    // R.id.info_text_icon at the break, so the message names it.
    missingId: {
      id = R.id.info_btn;
      TextView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_text_icon;
      TextView infoTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoTextIcon == null) {
        break missingId;
      }

      ConstraintLayout infosContainer = (ConstraintLayout) rootView;

      return new ErrorInformationsViewBinding((ConstraintLayout) rootView, infoBtn, infoText,
          infoTextIcon, infosContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
