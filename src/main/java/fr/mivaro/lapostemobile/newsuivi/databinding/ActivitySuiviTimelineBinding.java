/*
 * Gives typed access to the activity_suivi_timeline layout: a ScrollView root and five
 * CustomTimeLineView children named step1 to step5. inflate creates the tree, detached or attached
 * to a parent, and passes its root to bind, which looks up the five steps in order and throws if
 * any is absent.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView;

public final class ActivitySuiviTimelineBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The five steps are separate fields, not an array, so code that walks them in order has to list
   * step1 through step5 itself.
   */
  @NonNull
  public final CustomTimeLineView step1;

  @NonNull
  public final CustomTimeLineView step2;

  @NonNull
  public final CustomTimeLineView step3;

  @NonNull
  public final CustomTimeLineView step4;

  @NonNull
  public final CustomTimeLineView step5;

  private ActivitySuiviTimelineBinding(@NonNull ScrollView rootView,
      @NonNull CustomTimeLineView step1, @NonNull CustomTimeLineView step2,
      @NonNull CustomTimeLineView step3, @NonNull CustomTimeLineView step4,
      @NonNull CustomTimeLineView step5) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuiviTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuiviTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind receives the ScrollView itself and not the
    // parent. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_suivi_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuiviTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step1;
      CustomTimeLineView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      CustomTimeLineView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      CustomTimeLineView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step4;
      CustomTimeLineView step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step5;
      CustomTimeLineView step5 = ViewBindings.findChildViewById(rootView, id);
      if (step5 == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type fails this cast with ClassCastException
      // even when all five steps were found.
      return new ActivitySuiviTimelineBinding((ScrollView) rootView, step1, step2, step3, step4,
          step5);
    }
    // id still holds the last ID tried. For example, when step1 and step2 were found but step3 was
    // not, id equals R.id.step3 and the message names step3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
