/*
 * Wraps the main_activity_lr layout, a ConstraintLayout root with a FragmentContainerView inside,
 * in typed fields. inflate builds the tree and passes its root to bind, which treats the root
 * itself as mainContainer and looks up only nav_host_fragment by id, throwing a
 * NullPointerException naming that id if it is absent.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.lrmobile.R;

public final class MainActivityLrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because the root carries this id.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private MainActivityLrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityLrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityLrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_activity_lr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityLrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any id is set; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      // This is the only lookup, so it is the only id the error below can ever name.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new MainActivityLrBinding((ConstraintLayout) rootView, mainContainer, navHostFragment);
    }
    // The id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
