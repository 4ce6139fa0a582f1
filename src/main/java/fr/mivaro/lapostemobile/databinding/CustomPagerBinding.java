/*
 * Binds the custom_pager layout, whose ConstraintLayout root holds a CirclePageIndicator and a
 * ViewPager. inflate builds the view tree and passes it to bind. bind resolves each child by id in
 * a fixed order and either returns a binding with typed references or throws, naming the first id
 * it could not find.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.CirclePageIndicator;

public final class CustomPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePageIndicator circleIndicator;

  /**
   * Same object as rootView: bind takes it from the root rather than searching by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager vpPager;

  private CustomPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePageIndicator circleIndicator, @NonNull ConstraintLayout container,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.container = container;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated view itself.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.custom_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPagerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.circleIndicator;
      CirclePageIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.vpPager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new CustomPagerBinding((ConstraintLayout) rootView, circleIndicator, container,
          vpPager);
    }
    // getResourceName turns the int id into its full resource name, of the form
    // package:id/vpPager, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
