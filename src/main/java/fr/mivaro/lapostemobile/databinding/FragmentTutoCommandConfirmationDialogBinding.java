/*
 * Maps the fragment_tuto_command_confirmation_dialog layout to four typed children under a
 * ConstraintLayout root: a LottieAnimationView, an ImageView and two TextViews. Callers get an
 * instance only through inflate or bind. inflate creates the detached tree, attaches it when
 * asked, and always finishes in bind. bind checks the four ids in order and throws a
 * NullPointerException naming the first one absent.
 */
package fr.mivaro.lapostemobile.databinding;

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

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;

public final class FragmentTutoCommandConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all four children already confirmed non-null.
   */
  private FragmentTutoCommandConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView anim, @NonNull ImageView closeButton, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.anim = anim;
    this.closeButton = closeButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutoCommandConfirmationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root, and root layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutoCommandConfirmationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind requires; attaching then happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tuto_command_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only views beneath rootView are searched, and rootView must be a ConstraintLayout or the cast
   * in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentTutoCommandConfirmationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the lookup in progress, so a break leaves it naming the view that was not found.
    // The checks run anim, close_button, content, title, and the earliest missing one is reported.
    missingId: {
      id = R.id.anim;
      LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentTutoCommandConfirmationDialogBinding((ConstraintLayout) rootView, anim,
          closeButton, content, title);
    }
    // If close_button were absent, for example, the message would end in ":id/close_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
