/*
 * Binds menu_app, a CoordinatorLayout holding a custom bottom app bar, a floating action button,
 * five navigation images, a menu icon with its label, and two layouts, to typed fields. It is used
 * both on its own through inflate and nested: LpRootMainBinding.bind passes its bottomNavigation
 * view to this class's bind, so a missing view here also makes building that root binding fail.
 * bind resolves the eleven ids in a fixed order and throws NullPointerException naming the first
 * one absent. An instance only holds references and has no other state.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomBottomAppBar;

public final class MenuAppBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so when this binding is nested in LpRootMainBinding, the
   * bottomNavigation view must have this type or the cast in bind fails.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomBottomAppBar bottomAppBar;

  @NonNull
  public final FloatingActionButton fabMasque;

  @NonNull
  public final ImageView iconMenuImg;

  @NonNull
  public final TextView iconMenuTxt;

  @NonNull
  public final LinearLayout menuList;

  @NonNull
  public final ImageView navigationBoutique;

  @NonNull
  public final ImageView navigationHome;

  @NonNull
  public final ImageView navigationMenu;

  @NonNull
  public final ImageView navigationProfile;

  @NonNull
  public final ImageView navigationSuivi;

  @NonNull
  public final RelativeLayout translateFab;

  private MenuAppBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomBottomAppBar bottomAppBar, @NonNull FloatingActionButton fabMasque,
      @NonNull ImageView iconMenuImg, @NonNull TextView iconMenuTxt, @NonNull LinearLayout menuList,
      @NonNull ImageView navigationBoutique, @NonNull ImageView navigationHome,
      @NonNull ImageView navigationMenu, @NonNull ImageView navigationProfile,
      @NonNull ImageView navigationSuivi, @NonNull RelativeLayout translateFab) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.fabMasque = fabMasque;
    this.iconMenuImg = iconMenuImg;
    this.iconMenuTxt = iconMenuTxt;
    this.menuList = menuList;
    this.navigationBoutique = navigationBoutique;
    this.navigationHome = navigationHome;
    this.navigationMenu = navigationMenu;
    this.navigationProfile = navigationProfile;
    this.navigationSuivi = navigationSuivi;
    this.translateFab = translateFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; the parent only shapes the root's layout parameters.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.menu_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed must be the menu_app root itself, not a container around it. Lookups search
   * beneath it, and the view itself is cast to CoordinatorLayout.
   */
  @NonNull
  public static MenuAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Most ids here use snake case, so R.id.fab_masque fills fabMasque, while translateFab has
      // the same spelling as its id.
      id = R.id.bottom_app_bar;
      CustomBottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.fab_masque;
      FloatingActionButton fabMasque = ViewBindings.findChildViewById(rootView, id);
      if (fabMasque == null) {
        break missingId;
      }

      id = R.id.icon_menu_img;
      ImageView iconMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (iconMenuImg == null) {
        break missingId;
      }

      id = R.id.icon_menu_txt;
      TextView iconMenuTxt = ViewBindings.findChildViewById(rootView, id);
      if (iconMenuTxt == null) {
        break missingId;
      }

      id = R.id.menu_list;
      LinearLayout menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.navigation_boutique;
      ImageView navigationBoutique = ViewBindings.findChildViewById(rootView, id);
      if (navigationBoutique == null) {
        break missingId;
      }

      id = R.id.navigation_home;
      ImageView navigationHome = ViewBindings.findChildViewById(rootView, id);
      if (navigationHome == null) {
        break missingId;
      }

      id = R.id.navigation_menu;
      ImageView navigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }

      id = R.id.navigation_profile;
      ImageView navigationProfile = ViewBindings.findChildViewById(rootView, id);
      if (navigationProfile == null) {
        break missingId;
      }

      id = R.id.navigation_suivi;
      ImageView navigationSuivi = ViewBindings.findChildViewById(rootView, id);
      if (navigationSuivi == null) {
        break missingId;
      }

      id = R.id.translateFab;
      RelativeLayout translateFab = ViewBindings.findChildViewById(rootView, id);
      if (translateFab == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // view given to bind is not a CoordinatorLayout.
      return new MenuAppBinding((CoordinatorLayout) rootView, bottomAppBar, fabMasque, iconMenuImg,
          iconMenuTxt, menuList, navigationBoutique, navigationHome, navigationMenu,
          navigationProfile, navigationSuivi, translateFab);
    }
    // For example, with navigation_home absent, the lookups from bottom_app_bar through
    // navigation_boutique have already succeeded. id holds R.id.navigation_home, and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
