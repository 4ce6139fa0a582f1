/*
 * Binds the custom_time_line_view layout, whose root must be a RelativeLayout, to typed fields.
 * inflate creates the tree from that layout and passes it to bind. bind casts the root, then looks
 * up each other child by id in field-name order, and only if every one is present does it hand
 * them to the private constructor. bind can also be called directly on a tree that is already
 * inflated. Instances hold only final view references, fixed at bind time, and no other state.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviDeliveryStatusView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineStepper;

/**
 * Every field is non-null once constructed, since bind throws before it reaches the constructor if
 * any of the thirty-six lookups fails.
 */
public final class CustomTimeLineViewBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; the same object as customTimeline.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned the root itself rather than found by id.
   */
  @NonNull
  public final RelativeLayout customTimeline;

  /**
   * Declared as CustomSuiviDeliveryStatusView, so the view with this id must be that class or a
   * subclass. Any other view class with this id makes bind throw a ClassCastException.
   */
  @NonNull
  public final CustomSuiviDeliveryStatusView deliveryCustomBlock;

  @NonNull
  public final View dividerDate;

  /**
   * The end group is a LinearLayout container plus a date TextView and a header TextView; the
   * start group further down has the same three parts.
   */
  @NonNull
  public final LinearLayout endDeliveryContainer;

  @NonNull
  public final TextView endDeliveryDate;

  @NonNull
  public final TextView endDeliveryDateHeader;

  /**
   * The circle views run from first to fifth, each with a big and a little view. All are typed
   * only as View, so any view class with these ids is accepted.
   */
  @NonNull
  public final View fifthBigCircle;

  @NonNull
  public final View fifthLittleCircle;

  @NonNull
  public final View firstBigCircle;

  @NonNull
  public final View firstLittleCircle;

  @NonNull
  public final View fourthBigCircle;

  @NonNull
  public final View fourthLittleCircle;

  @NonNull
  public final LinearLayout headerTimeline;

  @NonNull
  public final LinearLayout lineTriangle;

  @NonNull
  public final View secondBigCircle;

  @NonNull
  public final View secondLittleCircle;

  @NonNull
  public final TextView startDeliverDateHeader;

  @NonNull
  public final LinearLayout startDeliveryContainer;

  @NonNull
  public final TextView startDeliveryDate;

  @NonNull
  public final View thirdBigCircle;

  @NonNull
  public final View thirdLittleCircle;

  /**
   * Must be a TimeLineStepper in the layout; the cast at its assignment in bind is the only check
   * of that class.
   */
  @NonNull
  public final TimeLineStepper timeLineStepper;

  @NonNull
  public final LinearLayout timeline;

  @NonNull
  public final LinearLayout timelineBlock;

  /**
   * Only triangle1 is typed as ImageView. triangle2 to triangle5 are plain View, so only the first
   * one must be an ImageView in the layout.
   */
  @NonNull
  public final ImageView triangle1;

  @NonNull
  public final View triangle2;

  @NonNull
  public final View triangle3;

  @NonNull
  public final View triangle4;

  @NonNull
  public final View triangle5;

  /**
   * vLineInferior is numbered 2 to 5 and vLineSuperior 1 to 4, four of each, with field names
   * following the layout ids.
   */
  @NonNull
  public final View vLineInferior2;

  @NonNull
  public final View vLineInferior3;

  @NonNull
  public final View vLineInferior4;

  @NonNull
  public final View vLineInferior5;

  @NonNull
  public final View vLineSuperior1;

  @NonNull
  public final View vLineSuperior2;

  @NonNull
  public final View vLineSuperior3;

  @NonNull
  public final View vLineSuperior4;

  /**
   * Private; it receives views that bind has already found and null-checked, and only stores them.
   */
  private CustomTimeLineViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customTimeline,
      @NonNull CustomSuiviDeliveryStatusView deliveryCustomBlock,
      @NonNull View dividerDate, @NonNull LinearLayout endDeliveryContainer,
      @NonNull TextView endDeliveryDate, @NonNull TextView endDeliveryDateHeader,
      @NonNull View fifthBigCircle, @NonNull View fifthLittleCircle, @NonNull View firstBigCircle,
      @NonNull View firstLittleCircle, @NonNull View fourthBigCircle,
      @NonNull View fourthLittleCircle, @NonNull LinearLayout headerTimeline,
      @NonNull LinearLayout lineTriangle, @NonNull View secondBigCircle,
      @NonNull View secondLittleCircle, @NonNull TextView startDeliverDateHeader,
      @NonNull LinearLayout startDeliveryContainer, @NonNull TextView startDeliveryDate,
      @NonNull View thirdBigCircle, @NonNull View thirdLittleCircle,
      @NonNull TimeLineStepper timeLineStepper, @NonNull LinearLayout timeline,
      @NonNull LinearLayout timelineBlock, @NonNull ImageView triangle1, @NonNull View triangle2,
      @NonNull View triangle3, @NonNull View triangle4, @NonNull View triangle5,
      @NonNull View vLineInferior2, @NonNull View vLineInferior3, @NonNull View vLineInferior4,
      @NonNull View vLineInferior5, @NonNull View vLineSuperior1, @NonNull View vLineSuperior2,
      @NonNull View vLineSuperior3, @NonNull View vLineSuperior4) {
    this.rootView = rootView;
    this.customTimeline = customTimeline;
    this.deliveryCustomBlock = deliveryCustomBlock;
    this.dividerDate = dividerDate;
    this.endDeliveryContainer = endDeliveryContainer;
    this.endDeliveryDate = endDeliveryDate;
    this.endDeliveryDateHeader = endDeliveryDateHeader;
    this.fifthBigCircle = fifthBigCircle;
    this.fifthLittleCircle = fifthLittleCircle;
    this.firstBigCircle = firstBigCircle;
    this.firstLittleCircle = firstLittleCircle;
    this.fourthBigCircle = fourthBigCircle;
    this.fourthLittleCircle = fourthLittleCircle;
    this.headerTimeline = headerTimeline;
    this.lineTriangle = lineTriangle;
    this.secondBigCircle = secondBigCircle;
    this.secondLittleCircle = secondLittleCircle;
    this.startDeliverDateHeader = startDeliverDateHeader;
    this.startDeliveryContainer = startDeliveryContainer;
    this.startDeliveryDate = startDeliveryDate;
    this.thirdBigCircle = thirdBigCircle;
    this.thirdLittleCircle = thirdLittleCircle;
    this.timeLineStepper = timeLineStepper;
    this.timeline = timeline;
    this.timelineBlock = timelineBlock;
    this.triangle1 = triangle1;
    this.triangle2 = triangle2;
    this.triangle3 = triangle3;
    this.triangle4 = triangle4;
    this.triangle5 = triangle5;
    this.vLineInferior2 = vLineInferior2;
    this.vLineInferior3 = vLineInferior3;
    this.vLineInferior4 = vLineInferior4;
    this.vLineInferior5 = vLineInferior5;
    this.vLineSuperior1 = vLineSuperior1;
    this.vLineSuperior2 = vLineSuperior2;
    this.vLineSuperior3 = vLineSuperior3;
    this.vLineSuperior4 = vLineSuperior4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, which the caller must attach unless inflate was asked to
    // attach it.
    return rootView;
  }

  @NonNull
  public static CustomTimeLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and is not given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimeLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent serves only for layout params; attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_time_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below rootView, so the root itself
   * can never satisfy an id check.
   */
  @NonNull
  public static CustomTimeLineViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the lookups, this cast runs first and sets no id. A root that is not a
      // RelativeLayout throws ClassCastException before any child is searched, so the missing-id
      // message is never produced for it.
      RelativeLayout customTimeline = (RelativeLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view that failed.
      // Lookups run in field-name order, so when several views are absent, only the first in that
      // order is reported.
      id = R.id.deliveryCustomBlock;
      CustomSuiviDeliveryStatusView deliveryCustomBlock = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCustomBlock == null) {
        break missingId;
      }

      id = R.id.divider_date;
      View dividerDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerDate == null) {
        break missingId;
      }

      id = R.id.end_delivery_container;
      LinearLayout endDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.end_delivery_date;
      TextView endDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (endDeliveryDate == null) {
        break missingId;
      }

      id = R.id.end_delivery_date_header;
      TextView endDeliveryDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (endDeliveryDateHeader == null) {
        break missingId;
      }

      id = R.id.fifthBigCircle;
      View fifthBigCircle = ViewBindings.findChildViewById(rootView, id);
      if (fifthBigCircle == null) {
        break missingId;
      }

      id = R.id.fifthLittleCircle;
      View fifthLittleCircle = ViewBindings.findChildViewById(rootView, id);
      if (fifthLittleCircle == null) {
        break missingId;
      }

      id = R.id.firstBigCircle;
      View firstBigCircle = ViewBindings.findChildViewById(rootView, id);
      if (firstBigCircle == null) {
        break missingId;
      }

      id = R.id.firstLittleCircle;
      View firstLittleCircle = ViewBindings.findChildViewById(rootView, id);
      if (firstLittleCircle == null) {
        break missingId;
      }

      id = R.id.fourthBigCircle;
      View fourthBigCircle = ViewBindings.findChildViewById(rootView, id);
      if (fourthBigCircle == null) {
        break missingId;
      }

      id = R.id.fourthLittleCircle;
      View fourthLittleCircle = ViewBindings.findChildViewById(rootView, id);
      if (fourthLittleCircle == null) {
        break missingId;
      }

      id = R.id.header_timeline;
      LinearLayout headerTimeline = ViewBindings.findChildViewById(rootView, id);
      if (headerTimeline == null) {
        break missingId;
      }

      id = R.id.line_triangle;
      LinearLayout lineTriangle = ViewBindings.findChildViewById(rootView, id);
      if (lineTriangle == null) {
        break missingId;
      }

      id = R.id.secondBigCircle;
      View secondBigCircle = ViewBindings.findChildViewById(rootView, id);
      if (secondBigCircle == null) {
        break missingId;
      }

      id = R.id.secondLittleCircle;
      View secondLittleCircle = ViewBindings.findChildViewById(rootView, id);
      if (secondLittleCircle == null) {
        break missingId;
      }

      id = R.id.start_deliver_date_header;
      TextView startDeliverDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (startDeliverDateHeader == null) {
        break missingId;
      }

      id = R.id.start_delivery_container;
      LinearLayout startDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.start_delivery_date;
      TextView startDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (startDeliveryDate == null) {
        break missingId;
      }

      id = R.id.thirdBigCircle;
      View thirdBigCircle = ViewBindings.findChildViewById(rootView, id);
      if (thirdBigCircle == null) {
        break missingId;
      }

      id = R.id.thirdLittleCircle;
      View thirdLittleCircle = ViewBindings.findChildViewById(rootView, id);
      if (thirdLittleCircle == null) {
        break missingId;
      }

      id = R.id.timeLineStepper;
      TimeLineStepper timeLineStepper = ViewBindings.findChildViewById(rootView, id);
      if (timeLineStepper == null) {
        break missingId;
      }

      id = R.id.timeline;
      LinearLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.timeline_block;
      LinearLayout timelineBlock = ViewBindings.findChildViewById(rootView, id);
      if (timelineBlock == null) {
        break missingId;
      }

      id = R.id.triangle1;
      ImageView triangle1 = ViewBindings.findChildViewById(rootView, id);
      if (triangle1 == null) {
        break missingId;
      }

      id = R.id.triangle2;
      View triangle2 = ViewBindings.findChildViewById(rootView, id);
      if (triangle2 == null) {
        break missingId;
      }

      id = R.id.triangle3;
      View triangle3 = ViewBindings.findChildViewById(rootView, id);
      if (triangle3 == null) {
        break missingId;
      }

      id = R.id.triangle4;
      View triangle4 = ViewBindings.findChildViewById(rootView, id);
      if (triangle4 == null) {
        break missingId;
      }

      id = R.id.triangle5;
      View triangle5 = ViewBindings.findChildViewById(rootView, id);
      if (triangle5 == null) {
        break missingId;
      }

      id = R.id.vLineInferior2;
      View vLineInferior2 = ViewBindings.findChildViewById(rootView, id);
      if (vLineInferior2 == null) {
        break missingId;
      }

      id = R.id.vLineInferior3;
      View vLineInferior3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineInferior3 == null) {
        break missingId;
      }

      id = R.id.vLineInferior4;
      View vLineInferior4 = ViewBindings.findChildViewById(rootView, id);
      if (vLineInferior4 == null) {
        break missingId;
      }

      id = R.id.vLineInferior5;
      View vLineInferior5 = ViewBindings.findChildViewById(rootView, id);
      if (vLineInferior5 == null) {
        break missingId;
      }

      id = R.id.vLineSuperior1;
      View vLineSuperior1 = ViewBindings.findChildViewById(rootView, id);
      if (vLineSuperior1 == null) {
        break missingId;
      }

      id = R.id.vLineSuperior2;
      View vLineSuperior2 = ViewBindings.findChildViewById(rootView, id);
      if (vLineSuperior2 == null) {
        break missingId;
      }

      id = R.id.vLineSuperior3;
      View vLineSuperior3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineSuperior3 == null) {
        break missingId;
      }

      id = R.id.vLineSuperior4;
      View vLineSuperior4 = ViewBindings.findChildViewById(rootView, id);
      if (vLineSuperior4 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast a second time for the rootView
      // argument, so rootView and customTimeline are one object.
      return new CustomTimeLineViewBinding((RelativeLayout) rootView, customTimeline,
          deliveryCustomBlock, dividerDate, endDeliveryContainer, endDeliveryDate,
          endDeliveryDateHeader, fifthBigCircle, fifthLittleCircle, firstBigCircle,
          firstLittleCircle, fourthBigCircle, fourthLittleCircle, headerTimeline, lineTriangle,
          secondBigCircle, secondLittleCircle, startDeliverDateHeader, startDeliveryContainer,
          startDeliveryDate, thirdBigCircle, thirdLittleCircle, timeLineStepper, timeline,
          timelineBlock, triangle1, triangle2, triangle3, triangle4, triangle5, vLineInferior2,
          vLineInferior3, vLineInferior4, vLineInferior5, vLineSuperior1, vLineSuperior2,
          vLineSuperior3, vLineSuperior4);
    }
    // Example: if deliveryCustomBlock and divider_date were found but end_delivery_container is
    // absent, id holds R.id.end_delivery_container and the message ends with a name of the form
    // package:id/end_delivery_container.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
