/*
 * Binds lp_root_main, a ConstraintLayout holding a toolbar, a ViewStub and a bottom navigation
 * view. The bottom navigation is not stored as a plain view: bind finds it and passes it to
 * MenuAppBinding.bind, so this binding exposes a nested MenuAppBinding whose own checks also run
 * here. inflate follows the same path as the other bindings: it inflates unattached, adds the root
 * to the parent on request, then lets bind resolve ids in order.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class LpRootMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MenuAppBinding bottomNavigation;

  /**
   * Holds the stub itself. Once a ViewStub is inflated it removes itself from its parent, so after
   * that this reference no longer points at displayed content.
   */
  @NonNull
  public final ViewStub childActivityLayout;

  @NonNull
  public final Toolbar mainToolbar;

  private LpRootMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MenuAppBinding bottomNavigation, @NonNull ViewStub childActivityLayout,
      @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.childActivityLayout = childActivityLayout;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpRootMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpRootMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_root_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpRootMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      // A view missing inside the menu layout makes MenuAppBinding.bind throw here, before
      // childActivityLayout and mainToolbar are checked. In that case the message names the menu's
      // id rather than bottomNavigation.
      MenuAppBinding binding_bottomNavigation = MenuAppBinding.bind(bottomNavigation);

      id = R.id.childActivityLayout;
      ViewStub childActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (childActivityLayout == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new LpRootMainBinding((ConstraintLayout) rootView, binding_bottomNavigation,
          childActivityLayout, mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
