/*
 * Binds the inflated custom_time_line_view layout to typed, final references, so callers reach its
 * child views without calling findViewById themselves. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, then hands the root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The root is
 * a RelativeLayout, exposed through both getRoot and the customTimeline field. A missing child
 * ends binding with a NullPointerException naming that resource id, so any instance that exists
 * holds all of its views.
 */
package fr.mivaro.lapostemobile.databinding;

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

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomSuiviDeliveryStatusView;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineStepper;

/**
 * Immutable holder: every field is set once in the private constructor, and instances come only
 * from bind, either directly or through inflate.
 */
public final class CustomTimeLineViewBinding implements ViewBinding {
  /**
   * The inflated root; bind casts the view it is given to RelativeLayout, so a layout whose root
   * has another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup,
   * so it never gets a separate null check.
   */
  @NonNull
  public final RelativeLayout customTimeline;

  /**
   * App-specific view class; the lookup result is cast to it at assignment, so the layout must
   * declare this id with that class or a subclass.
   */
  @NonNull
  public final CustomSuiviDeliveryStatusView deliveryCustomBlock;

  @NonNull
  public final View dividerDate;

  @NonNull
  public final LinearLayout endDeliveryContainer;

  @NonNull
  public final TextView endDeliveryDate;

  @NonNull
  public final TextView endDeliveryDateHeader;

  /**
   * Circle views come in five numbered pairs, big and little, from first to fifth, and bind
   * requires all ten of them.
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

  @NonNull
  public final TimeLineStepper timeLineStepper;

  @NonNull
  public final LinearLayout timeline;

  @NonNull
  public final LinearLayout timelineBlock;

  /**
   * triangle1 is typed ImageView while triangle2 to triangle5 are plain View, so only the first
   * exposes ImageView methods through this binding.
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
   * The vLineInferior fields run from 2 to 5 and the vLineSuperior fields from 1 to 4, eight views
   * in all, each required by bind.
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
   * Only bind calls this, after every lookup has succeeded, so no argument is null; many
   * parameters share the type View, so swapping two in a call still compiles but puts the wrong
   * view in a field.
   */
  private CustomTimeLineViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customTimeline,
      @NonNull CustomSuiviDeliveryStatusView deliveryCustomBlock, @NonNull View dividerDate,
      @NonNull LinearLayout endDeliveryContainer, @NonNull TextView endDeliveryDate,
      @NonNull TextView endDeliveryDateHeader, @NonNull View fifthBigCircle,
      @NonNull View fifthLittleCircle, @NonNull View firstBigCircle, @NonNull View firstLittleCircle,
      @NonNull View fourthBigCircle, @NonNull View fourthLittleCircle,
      @NonNull LinearLayout headerTimeline, @NonNull LinearLayout lineTriangle,
      @NonNull View secondBigCircle, @NonNull View secondLittleCircle,
      @NonNull TextView startDeliverDateHeader, @NonNull LinearLayout startDeliveryContainer,
      @NonNull TextView startDeliveryDate, @NonNull View thirdBigCircle,
      @NonNull View thirdLittleCircle, @NonNull TimeLineStepper timeLineStepper,
      @NonNull LinearLayout timeline, @NonNull LinearLayout timelineBlock,
      @NonNull ImageView triangle1, @NonNull View triangle2, @NonNull View triangle3,
      @NonNull View triangle4, @NonNull View triangle5, @NonNull View vLineInferior2,
      @NonNull View vLineInferior3, @NonNull View vLineInferior4, @NonNull View vLineInferior5,
      @NonNull View vLineSuperior1, @NonNull View vLineSuperior2, @NonNull View vLineSuperior3,
      @NonNull View vLineSuperior4) {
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
    // This is the view bind received, the same object as customTimeline.
    return rootView;
  }

  @NonNull
  public static CustomTimeLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no LayoutParams for the root, so the root's layout_
    // attributes from the XML are not applied; a container that adds it later supplies its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimeLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies
    // LayoutParams and the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.custom_time_line_view, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // view already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, however it was inflated; the lookups run in a
   * fixed order, and the first id not found decides the error.
   */
  @NonNull
  public static CustomTimeLineViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labeled block: the only way through it without a break is the return at its end, so control
    // reaches the code after it only when a lookup came back null.
    missingId: {
      // The root itself serves as customTimeline; a root that is not a RelativeLayout throws
      // ClassCastException here, before any child is looked up.
      RelativeLayout customTimeline = (RelativeLayout) rootView;
      id = R.id.deliveryCustomBlock;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has the id; the generic result is cast to the declared type at this assignment, so a
      // view of the wrong class throws ClassCastException instead of breaking out.
      CustomSuiviDeliveryStatusView deliveryCustomBlock = ViewBindings.findChildViewById(rootView, R.id.deliveryCustomBlock);
      if (deliveryCustomBlock == null) {
        break missingId;
      }
      id = R.id.divider_date;
      // Each lookup follows this pattern: id is set first, then a null result breaks out; a layout
      // without divider_date, for example, passes the first lookup, stops here, and leaves id
      // holding R.id.divider_date.
      View dividerDate = ViewBindings.findChildViewById(rootView, R.id.divider_date);
      if (dividerDate == null) {
        break missingId;
      }
      id = R.id.end_delivery_container;
      LinearLayout endDeliveryContainer = ViewBindings.findChildViewById(rootView, R.id.end_delivery_container);
      if (endDeliveryContainer == null) {
        break missingId;
      }
      id = R.id.end_delivery_date;
      TextView endDeliveryDate = ViewBindings.findChildViewById(rootView, R.id.end_delivery_date);
      if (endDeliveryDate == null) {
        break missingId;
      }
      id = R.id.end_delivery_date_header;
      TextView endDeliveryDateHeader = ViewBindings.findChildViewById(rootView, R.id.end_delivery_date_header);
      if (endDeliveryDateHeader == null) {
        break missingId;
      }
      id = R.id.fifthBigCircle;
      View fifthBigCircle = ViewBindings.findChildViewById(rootView, R.id.fifthBigCircle);
      if (fifthBigCircle == null) {
        break missingId;
      }
      id = R.id.fifthLittleCircle;
      View fifthLittleCircle = ViewBindings.findChildViewById(rootView, R.id.fifthLittleCircle);
      if (fifthLittleCircle == null) {
        break missingId;
      }
      id = R.id.firstBigCircle;
      View firstBigCircle = ViewBindings.findChildViewById(rootView, R.id.firstBigCircle);
      if (firstBigCircle == null) {
        break missingId;
      }
      id = R.id.firstLittleCircle;
      View firstLittleCircle = ViewBindings.findChildViewById(rootView, R.id.firstLittleCircle);
      if (firstLittleCircle == null) {
        break missingId;
      }
      id = R.id.fourthBigCircle;
      View fourthBigCircle = ViewBindings.findChildViewById(rootView, R.id.fourthBigCircle);
      if (fourthBigCircle == null) {
        break missingId;
      }
      id = R.id.fourthLittleCircle;
      View fourthLittleCircle = ViewBindings.findChildViewById(rootView, R.id.fourthLittleCircle);
      if (fourthLittleCircle == null) {
        break missingId;
      }
      id = R.id.header_timeline;
      LinearLayout headerTimeline = ViewBindings.findChildViewById(rootView, R.id.header_timeline);
      if (headerTimeline == null) {
        break missingId;
      }
      id = R.id.line_triangle;
      LinearLayout lineTriangle = ViewBindings.findChildViewById(rootView, R.id.line_triangle);
      if (lineTriangle == null) {
        break missingId;
      }
      id = R.id.secondBigCircle;
      View secondBigCircle = ViewBindings.findChildViewById(rootView, R.id.secondBigCircle);
      if (secondBigCircle == null) {
        break missingId;
      }
      id = R.id.secondLittleCircle;
      View secondLittleCircle = ViewBindings.findChildViewById(rootView, R.id.secondLittleCircle);
      if (secondLittleCircle == null) {
        break missingId;
      }
      id = R.id.start_deliver_date_header;
      TextView startDeliverDateHeader = ViewBindings.findChildViewById(rootView, R.id.start_deliver_date_header);
      if (startDeliverDateHeader == null) {
        break missingId;
      }
      id = R.id.start_delivery_container;
      LinearLayout startDeliveryContainer = ViewBindings.findChildViewById(rootView, R.id.start_delivery_container);
      if (startDeliveryContainer == null) {
        break missingId;
      }
      id = R.id.start_delivery_date;
      TextView startDeliveryDate = ViewBindings.findChildViewById(rootView, R.id.start_delivery_date);
      if (startDeliveryDate == null) {
        break missingId;
      }
      id = R.id.thirdBigCircle;
      View thirdBigCircle = ViewBindings.findChildViewById(rootView, R.id.thirdBigCircle);
      if (thirdBigCircle == null) {
        break missingId;
      }
      id = R.id.thirdLittleCircle;
      View thirdLittleCircle = ViewBindings.findChildViewById(rootView, R.id.thirdLittleCircle);
      if (thirdLittleCircle == null) {
        break missingId;
      }
      id = R.id.timeLineStepper;
      // The layout must declare this id as TimeLineStepper or a subclass, or the implicit cast at
      // this assignment fails.
      TimeLineStepper timeLineStepper = ViewBindings.findChildViewById(rootView, R.id.timeLineStepper);
      if (timeLineStepper == null) {
        break missingId;
      }
      id = R.id.timeline;
      LinearLayout timeline = ViewBindings.findChildViewById(rootView, R.id.timeline);
      if (timeline == null) {
        break missingId;
      }
      id = R.id.timeline_block;
      LinearLayout timelineBlock = ViewBindings.findChildViewById(rootView, R.id.timeline_block);
      if (timelineBlock == null) {
        break missingId;
      }
      id = R.id.triangle1;
      // triangle1 is the only triangle looked up as ImageView; the layout must supply an ImageView
      // here, while triangle2 to triangle5 accept any View.
      ImageView triangle1 = ViewBindings.findChildViewById(rootView, R.id.triangle1);
      if (triangle1 == null) {
        break missingId;
      }
      id = R.id.triangle2;
      View triangle2 = ViewBindings.findChildViewById(rootView, R.id.triangle2);
      if (triangle2 == null) {
        break missingId;
      }
      id = R.id.triangle3;
      View triangle3 = ViewBindings.findChildViewById(rootView, R.id.triangle3);
      if (triangle3 == null) {
        break missingId;
      }
      id = R.id.triangle4;
      View triangle4 = ViewBindings.findChildViewById(rootView, R.id.triangle4);
      if (triangle4 == null) {
        break missingId;
      }
      id = R.id.triangle5;
      View triangle5 = ViewBindings.findChildViewById(rootView, R.id.triangle5);
      if (triangle5 == null) {
        break missingId;
      }
      id = R.id.vLineInferior2;
      View vLineInferior2 = ViewBindings.findChildViewById(rootView, R.id.vLineInferior2);
      if (vLineInferior2 == null) {
        break missingId;
      }
      id = R.id.vLineInferior3;
      View vLineInferior3 = ViewBindings.findChildViewById(rootView, R.id.vLineInferior3);
      if (vLineInferior3 == null) {
        break missingId;
      }
      id = R.id.vLineInferior4;
      View vLineInferior4 = ViewBindings.findChildViewById(rootView, R.id.vLineInferior4);
      if (vLineInferior4 == null) {
        break missingId;
      }
      id = R.id.vLineInferior5;
      View vLineInferior5 = ViewBindings.findChildViewById(rootView, R.id.vLineInferior5);
      if (vLineInferior5 == null) {
        break missingId;
      }
      id = R.id.vLineSuperior1;
      View vLineSuperior1 = ViewBindings.findChildViewById(rootView, R.id.vLineSuperior1);
      if (vLineSuperior1 == null) {
        break missingId;
      }
      id = R.id.vLineSuperior2;
      View vLineSuperior2 = ViewBindings.findChildViewById(rootView, R.id.vLineSuperior2);
      if (vLineSuperior2 == null) {
        break missingId;
      }
      id = R.id.vLineSuperior3;
      View vLineSuperior3 = ViewBindings.findChildViewById(rootView, R.id.vLineSuperior3);
      if (vLineSuperior3 == null) {
        break missingId;
      }
      id = R.id.vLineSuperior4;
      // Last of the 36 child lookups; getting past this check means every required view was found.
      View vLineSuperior4 = ViewBindings.findChildViewById(rootView, R.id.vLineSuperior4);
      if (vLineSuperior4 == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; the root is passed twice, once as rootView and
      // once as customTimeline.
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
    // Runs only after a break; getResourceName turns the recorded id into its full package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see a null field; binding
    // fails on the first missing view, and the ids after it are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
