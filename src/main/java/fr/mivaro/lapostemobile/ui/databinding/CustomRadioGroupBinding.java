/*
 * Gives typed access to the views of the custom_radio_group layout: an error text view, three
 * radio buttons and a radio group inside a ConstraintLayout root. Both inflate methods end in
 * bind, which finds every child by id before it calls the private constructor, so no public field
 * is left null.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomRadioGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editerror;

  @NonNull
  public final AppCompatRadioButton radio1;

  @NonNull
  public final AppCompatRadioButton radio2;

  @NonNull
  public final AppCompatRadioButton radio3;

  @NonNull
  public final RadioGroup radioGroup;

  private CustomRadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editerror, @NonNull AppCompatRadioButton radio1,
      @NonNull AppCompatRadioButton radio2, @NonNull AppCompatRadioButton radio3,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.editerror = editerror;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params while the
    // root stays detached. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.custom_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRadioGroupBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break reports the first missing view in the order
    // editerror, radio1, radio2, radio3, radioGroup.
    missingId: {
      id = R.id.editerror;
      TextView editerror = ViewBindings.findChildViewById(rootView, id);
      if (editerror == null) {
        break missingId;
      }

      id = R.id.radio1;
      AppCompatRadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      AppCompatRadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      AppCompatRadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CustomRadioGroupBinding((ConstraintLayout) rootView, editerror, radio1, radio2,
          radio3, radioGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
