/*
 * Binds layout R.layout.activity_noglue, whose only required child is a FragmentContainerView.
 * bind locates it by ID, and the private constructor stores it together with the ConstraintLayout
 * root. Callers use that field to reach the fragment host the layout declares.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ActivityNoglueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navNoglueHostFragment;

  private ActivityNoglueBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navNoglueHostFragment) {
    this.rootView = rootView;
    this.navNoglueHostFragment = navNoglueHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoglueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoglueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; the root is attached by the addView below, and
    // only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_noglue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoglueBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the missing view.
    int id;
    // With a single lookup, a break always means nav_noglue_host_fragment is absent, and the
    // thrown message names that ID's resource.
    missingId: {
      id = R.id.nav_noglue_host_fragment;
      FragmentContainerView navNoglueHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navNoglueHostFragment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityNoglueBinding((ConstraintLayout) rootView, navNoglueHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
