/*
 * Holds typed references to the views of the custom_timeline_minify_view layout, so callers never
 * look them up one by one. Both inflate overloads build the tree from that layout and hand it to
 * bind. bind can also take a tree inflated elsewhere: it finds each required child by ID and
 * passes all of them to the private constructor. Every field is final and set once, and getRoot
 * returns the same LinearLayout that timeline refers to. A missing child stops binding with a
 * NullPointerException naming the first absent ID, so a partly filled binding is never returned.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class CustomTimelineMinifyViewBinding implements ViewBinding {
  /**
   * Top-level view of the bound tree, returned by getRoot; it is the very object that timeline
   * also points to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fifthBigCircle;

  @NonNull
  public final View firstBigCircle;

  @NonNull
  public final View firstLittleCircle;

  @NonNull
  public final View fourthBigCircle;

  @NonNull
  public final View fourthLittleCircle;

  @NonNull
  public final View secondBigCircle;

  @NonNull
  public final View secondLittleCircle;

  @NonNull
  public final View thirdBigCircle;

  @NonNull
  public final View thirdLittleCircle;

  /**
   * Not found by ID: bind fills it with rootView cast to LinearLayout, so this field and getRoot
   * share one instance.
   */
  @NonNull
  public final LinearLayout timeline;

  @NonNull
  public final View vLineInferior2;

  @NonNull
  public final View vLineInferior3;

  @NonNull
  public final View vLineInferior4;

  @NonNull
  public final View vLineSuperior1;

  @NonNull
  public final View vLineSuperior2;

  @NonNull
  public final View vLineSuperior3;

  @NonNull
  public final View vLineSuperior4;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private CustomTimelineMinifyViewBinding(@NonNull LinearLayout rootView,
      @NonNull View fifthBigCircle, @NonNull View firstBigCircle, @NonNull View firstLittleCircle,
      @NonNull View fourthBigCircle, @NonNull View fourthLittleCircle, @NonNull View secondBigCircle,
      @NonNull View secondLittleCircle, @NonNull View thirdBigCircle, @NonNull View thirdLittleCircle,
      @NonNull LinearLayout timeline, @NonNull View vLineInferior2, @NonNull View vLineInferior3,
      @NonNull View vLineInferior4, @NonNull View vLineSuperior1, @NonNull View vLineSuperior2,
      @NonNull View vLineSuperior3, @NonNull View vLineSuperior4) {
    this.rootView = rootView;
    this.fifthBigCircle = fifthBigCircle;
    this.firstBigCircle = firstBigCircle;
    this.firstLittleCircle = firstLittleCircle;
    this.fourthBigCircle = fourthBigCircle;
    this.fourthLittleCircle = fourthLittleCircle;
    this.secondBigCircle = secondBigCircle;
    this.secondLittleCircle = secondLittleCircle;
    this.thirdBigCircle = thirdBigCircle;
    this.thirdLittleCircle = thirdLittleCircle;
    this.timeline = timeline;
    this.vLineInferior2 = vLineInferior2;
    this.vLineInferior3 = vLineInferior3;
    this.vLineInferior4 = vLineInferior4;
    this.vLineSuperior1 = vLineSuperior1;
    this.vLineSuperior2 = vLineSuperior2;
    this.vLineSuperior3 = vLineSuperior3;
    this.vLineSuperior4 = vLineSuperior4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters declared on the layout's
   * root element are not resolved against any container.
   */
  @NonNull
  public static CustomTimelineMinifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimelineMinifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here. Passing parent only lets it build layout
    // parameters that suit that container, and the returned root is the layout's own top view,
    // never the parent.
    View root = inflater.inflate(R.layout.custom_timeline_minify_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to an already inflated tree whose root must be a LinearLayout holding each child ID
   * checked below.
   */
  @NonNull
  public static CustomTimelineMinifyViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw after
    // it, with id still holding the ID that failed.
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which ID gets
      // reported. For example, if both secondBigCircle and vLineSuperior1 are absent, the message
      // names secondBigCircle.
      id = R.id.fifthBigCircle;
      View fifthBigCircle = ViewBindings.findChildViewById(rootView, id);
      if (fifthBigCircle == null) {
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

      // The root itself serves as timeline, so no lookup is made. This cast runs before the vLine
      // lookups, so a root that is not a LinearLayout fails here with a ClassCastException, even
      // when a later vLine child is also missing.
      LinearLayout timeline = (LinearLayout) rootView;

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

      // Reached only after all sixteen lookups have returned a view; the root is cast a second
      // time for the private rootView field.
      return new CustomTimelineMinifyViewBinding((LinearLayout) rootView, fifthBigCircle,
          firstBigCircle, firstLittleCircle, fourthBigCircle, fourthLittleCircle, secondBigCircle,
          secondLittleCircle, thirdBigCircle, thirdLittleCircle, timeline, vLineInferior2,
          vLineInferior3, vLineInferior4, vLineSuperior1, vLineSuperior2, vLineSuperior3,
          vLineSuperior4);
    }
    // getResourceName gives the full package:type/entry form of the ID, such as a name ending in
    // ":id/vLineSuperior4", so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
