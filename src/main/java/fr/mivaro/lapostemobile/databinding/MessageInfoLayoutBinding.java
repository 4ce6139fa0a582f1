/*
 * Binds message_info_layout, either by inflating it or from a root that is already inflated. It
 * finds the title and description texts, the drawing container and two AppCompatButtons by id. It
 * returns an object holding these five views and the LinearLayout root. Lookups run in a fixed
 * order, and the first null result aborts with a NullPointerException naming that id, so a partly
 * filled binding is never built.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class MessageInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout drawing;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once all five views are found, so each public field is non-null for the
   * life of the object.
   */
  private MessageInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull RelativeLayout drawing, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.drawing = drawing;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true; parent only provides layout
    // params. The addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.message_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks past the constructor call with id set to that view. Example: a missing
    // second_button is reported as second_button, and title is never checked.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drawing;
      RelativeLayout drawing = ViewBindings.findChildViewById(rootView, id);
      if (drawing == null) {
        break missingId;
      }

      id = R.id.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout, even
      // though every child was found.
      return new MessageInfoLayoutBinding((LinearLayout) rootView, description, drawing,
          firstButton, secondButton, title);
    }
    // id holds the failing lookup's id; getResourceName expands it to package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
