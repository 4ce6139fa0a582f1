/*
 * Binds the timeline_stepper layout, whose root is a ConstraintLayout. The views fall into five
 * cursor cards, five step circle and container pairs, two line cards and one image view. inflate
 * builds the tree and passes its root to bind. bind resolves each of those views by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 * timelineCircleInside is not looked up: it is the root itself, so it and getRoot return the same
 * view.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class TimelineStepperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cursor1;

  @NonNull
  public final CardView cursor2;

  @NonNull
  public final CardView cursor3;

  @NonNull
  public final CardView cursor4;

  @NonNull
  public final CardView cursor5;

  @NonNull
  public final CardView firstStepCircle;

  @NonNull
  public final ConstraintLayout firstStepContainer;

  @NonNull
  public final CardView fiveStepCircle;

  @NonNull
  public final ConstraintLayout fiveStepContainer;

  @NonNull
  public final CardView forthStepCircle;

  @NonNull
  public final ConstraintLayout forthStepContainer;

  /**
   * The layout must declare this view as AppCompatImageView or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView iconIndicent;

  @NonNull
  public final CardView lineBg;

  @NonNull
  public final CardView lineBgHighlight;

  @NonNull
  public final CardView secondStepCircle;

  @NonNull
  public final ConstraintLayout secondStepContainer;

  @NonNull
  public final CardView thirdStepCircle;

  @NonNull
  public final ConstraintLayout thirdStepContainer;

  /**
   * Same object as rootView; kept as a second field so code can use it under this name.
   */
  @NonNull
  public final ConstraintLayout timelineCircleInside;

  /**
   * Private, so instances only come from bind once every lookup has succeeded. Arguments follow
   * the alphabetical order of the field names, which is also the order bind passes them in.
   */
  private TimelineStepperBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cursor1,
      @NonNull CardView cursor2, @NonNull CardView cursor3, @NonNull CardView cursor4,
      @NonNull CardView cursor5, @NonNull CardView firstStepCircle,
      @NonNull ConstraintLayout firstStepContainer, @NonNull CardView fiveStepCircle,
      @NonNull ConstraintLayout fiveStepContainer, @NonNull CardView forthStepCircle,
      @NonNull ConstraintLayout forthStepContainer, @NonNull AppCompatImageView iconIndicent,
      @NonNull CardView lineBg, @NonNull CardView lineBgHighlight,
      @NonNull CardView secondStepCircle, @NonNull ConstraintLayout secondStepContainer,
      @NonNull CardView thirdStepCircle, @NonNull ConstraintLayout thirdStepContainer,
      @NonNull ConstraintLayout timelineCircleInside) {
    this.rootView = rootView;
    this.cursor1 = cursor1;
    this.cursor2 = cursor2;
    this.cursor3 = cursor3;
    this.cursor4 = cursor4;
    this.cursor5 = cursor5;
    this.firstStepCircle = firstStepCircle;
    this.firstStepContainer = firstStepContainer;
    this.fiveStepCircle = fiveStepCircle;
    this.fiveStepContainer = fiveStepContainer;
    this.forthStepCircle = forthStepCircle;
    this.forthStepContainer = forthStepContainer;
    this.iconIndicent = iconIndicent;
    this.lineBg = lineBg;
    this.lineBgHighlight = lineBgHighlight;
    this.secondStepCircle = secondStepCircle;
    this.secondStepContainer = secondStepContainer;
    this.thirdStepCircle = thirdStepCircle;
    this.thirdStepContainer = thirdStepContainer;
    this.timelineCircleInside = timelineCircleInside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineStepperBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree gets no parent layout params and is not attached, so the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the inflated ConstraintLayout root rather than the parent,
    // which bind needs for its cast; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.timeline_stepper, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, since addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineStepperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so when one returns null the break leaves id naming that
    // view. Each result is also cast to the declared field type, so a view of another class fails
    // with ClassCastException instead. Lookups run in alphabetical field order: if cursor_3 and
    // line_bg are both absent, the error names cursor_3.
    missingId: {
      id = R.id.cursor_1;
      CardView cursor1 = ViewBindings.findChildViewById(rootView, id);
      if (cursor1 == null) {
        break missingId;
      }

      id = R.id.cursor_2;
      CardView cursor2 = ViewBindings.findChildViewById(rootView, id);
      if (cursor2 == null) {
        break missingId;
      }

      id = R.id.cursor_3;
      CardView cursor3 = ViewBindings.findChildViewById(rootView, id);
      if (cursor3 == null) {
        break missingId;
      }

      id = R.id.cursor_4;
      CardView cursor4 = ViewBindings.findChildViewById(rootView, id);
      if (cursor4 == null) {
        break missingId;
      }

      id = R.id.cursor_5;
      CardView cursor5 = ViewBindings.findChildViewById(rootView, id);
      if (cursor5 == null) {
        break missingId;
      }

      id = R.id.firstStep_circle;
      CardView firstStepCircle = ViewBindings.findChildViewById(rootView, id);
      if (firstStepCircle == null) {
        break missingId;
      }

      id = R.id.firstStep_container;
      ConstraintLayout firstStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstStepContainer == null) {
        break missingId;
      }

      id = R.id.fiveStep_circle;
      CardView fiveStepCircle = ViewBindings.findChildViewById(rootView, id);
      if (fiveStepCircle == null) {
        break missingId;
      }

      id = R.id.fiveStep_container;
      ConstraintLayout fiveStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (fiveStepContainer == null) {
        break missingId;
      }

      id = R.id.forthStep_circle;
      CardView forthStepCircle = ViewBindings.findChildViewById(rootView, id);
      if (forthStepCircle == null) {
        break missingId;
      }

      id = R.id.forthStep_container;
      ConstraintLayout forthStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (forthStepContainer == null) {
        break missingId;
      }

      id = R.id.icon_indicent;
      AppCompatImageView iconIndicent = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicent == null) {
        break missingId;
      }

      id = R.id.line_bg;
      CardView lineBg = ViewBindings.findChildViewById(rootView, id);
      if (lineBg == null) {
        break missingId;
      }

      id = R.id.line_bg_highlight;
      CardView lineBgHighlight = ViewBindings.findChildViewById(rootView, id);
      if (lineBgHighlight == null) {
        break missingId;
      }

      id = R.id.secondStep_circle;
      CardView secondStepCircle = ViewBindings.findChildViewById(rootView, id);
      if (secondStepCircle == null) {
        break missingId;
      }

      id = R.id.secondStep_container;
      ConstraintLayout secondStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondStepContainer == null) {
        break missingId;
      }

      id = R.id.thirdStep_circle;
      CardView thirdStepCircle = ViewBindings.findChildViewById(rootView, id);
      if (thirdStepCircle == null) {
        break missingId;
      }

      id = R.id.thirdStep_container;
      ConstraintLayout thirdStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdStepContainer == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup, so id keeps the thirdStep_container id; a
      // non-ConstraintLayout root fails here with ClassCastException.
      ConstraintLayout timelineCircleInside = (ConstraintLayout) rootView;

      // rootView is cast again for the first argument, so the first and last arguments are the
      // same object.
      return new TimelineStepperBinding((ConstraintLayout) rootView, cursor1, cursor2, cursor3,
          cursor4, cursor5, firstStepCircle, firstStepContainer, fiveStepCircle, fiveStepContainer,
          forthStepCircle, forthStepContainer, iconIndicent, lineBg, lineBgHighlight,
          secondStepCircle, secondStepContainer, thirdStepCircle, thirdStepContainer,
          timelineCircleInside);
    }
    // Only reached through a break; getResourceName expands id to its full "package:type/entry"
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
