/*
 * Binds the home page layout R.layout.activity_home_page. The layout mixes platform views, library
 * views (a LottieAnimationView, a NestedScrollView), the app's CustomHomeHeader and
 * PullRefreshLayout, and three included blocks exposed as their own binding objects. inflate
 * builds the tree, and bind resolves every required ID in order, binding each included block with
 * its own class as soon as its view is found. The private constructor sets all fields once, and
 * any missing ID aborts bind with a NullPointerException naming that resource.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomHomeHeader;
import fr.mivaro.lapostemobile.features.custom.pulltorefresh.PullRefreshLayout;

public final class ActivityHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding: the shortcut block's inner views are reached through this object, not as
   * fields of this class.
   */
  @NonNull
  public final BlockHomeShortcutsBinding blockHomeShortcuts;

  @NonNull
  public final RelativeLayout containerView1;

  @NonNull
  public final RelativeLayout containerView4;

  @NonNull
  public final RelativeLayout containerViewDirectAcces;

  /**
   * Despite the container name, this field holds the news block's binding, not a container view.
   */
  @NonNull
  public final BlockHomeNewsBinding containerViewNews;

  @NonNull
  public final BlockHomeDiscoverBinding discoverBlock;

  @NonNull
  public final CustomHomeHeader headerHome;

  @NonNull
  public final ProgressBar homeLoader;

  @NonNull
  public final LottieAnimationView loaderSucces;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final NestedScrollView scrollHome;

  @NonNull
  public final PullRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout view1;

  @NonNull
  public final RelativeLayout view11;

  /**
   * view3 through view42 are typed as plain View, so a view of any class carrying those IDs
   * satisfies the lookup.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view31;

  @NonNull
  public final View view4;

  @NonNull
  public final View view41;

  @NonNull
  public final View view42;

  /**
   * Private, so instances exist only after bind has found all nineteen required views and bound
   * the three nested blocks.
   */
  private ActivityHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockHomeShortcutsBinding blockHomeShortcuts, @NonNull RelativeLayout containerView1,
      @NonNull RelativeLayout containerView4, @NonNull RelativeLayout containerViewDirectAcces,
      @NonNull BlockHomeNewsBinding containerViewNews,
      @NonNull BlockHomeDiscoverBinding discoverBlock, @NonNull CustomHomeHeader headerHome,
      @NonNull ProgressBar homeLoader, @NonNull LottieAnimationView loaderSucces,
      @NonNull RelativeLayout mainContainer, @NonNull NestedScrollView scrollHome,
      @NonNull PullRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout view1,
      @NonNull RelativeLayout view11, @NonNull View view3, @NonNull View view31,
      @NonNull View view4, @NonNull View view41, @NonNull View view42) {
    this.rootView = rootView;
    this.blockHomeShortcuts = blockHomeShortcuts;
    this.containerView1 = containerView1;
    this.containerView4 = containerView4;
    this.containerViewDirectAcces = containerViewDirectAcces;
    this.containerViewNews = containerViewNews;
    this.discoverBlock = discoverBlock;
    this.headerHome = headerHome;
    this.homeLoader = homeLoader;
    this.loaderSucces = loaderSucces;
    this.mainContainer = mainContainer;
    this.scrollHome = scrollHome;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.view1 = view1;
    this.view11 = view11;
    this.view3 = view3;
    this.view31 = view31;
    this.view4 = view4;
    this.view41 = view41;
    this.view42 = view42;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the inflater never attaches it, and
    // addView below does so on request.
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step writes the ID to id before looking it up, so a break exits with id naming the
    // first missing view, and no later lookup runs.
    missingId: {
      id = R.id.block_home_shortcuts;
      View blockHomeShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (blockHomeShortcuts == null) {
        break missingId;
      }
      // Bound right after its lookup, so an error raised inside the shortcut block's own bind
      // surfaces before any later ID here is checked.
      BlockHomeShortcutsBinding binding_blockHomeShortcuts = BlockHomeShortcutsBinding.bind(blockHomeShortcuts);

      id = R.id.container_view1;
      RelativeLayout containerView1 = ViewBindings.findChildViewById(rootView, id);
      if (containerView1 == null) {
        break missingId;
      }

      id = R.id.container_view4;
      RelativeLayout containerView4 = ViewBindings.findChildViewById(rootView, id);
      if (containerView4 == null) {
        break missingId;
      }

      id = R.id.container_view_direct_acces;
      RelativeLayout containerViewDirectAcces = ViewBindings.findChildViewById(rootView, id);
      if (containerViewDirectAcces == null) {
        break missingId;
      }

      id = R.id.container_view_news;
      View containerViewNews = ViewBindings.findChildViewById(rootView, id);
      if (containerViewNews == null) {
        break missingId;
      }
      // The view found under container_view_news is bound as a BlockHomeNewsBinding; only that
      // binding is kept, not the raw View.
      BlockHomeNewsBinding binding_containerViewNews = BlockHomeNewsBinding.bind(containerViewNews);

      id = R.id.discover_block;
      View discoverBlock = ViewBindings.findChildViewById(rootView, id);
      if (discoverBlock == null) {
        break missingId;
      }
      BlockHomeDiscoverBinding binding_discoverBlock = BlockHomeDiscoverBinding.bind(discoverBlock);

      id = R.id.header_home;
      // CustomHomeHeader is an app view class. If the view with this ID is of another type, the
      // assignment throws ClassCastException instead of taking the missing-ID path.
      CustomHomeHeader headerHome = ViewBindings.findChildViewById(rootView, id);
      if (headerHome == null) {
        break missingId;
      }

      id = R.id.home_loader;
      ProgressBar homeLoader = ViewBindings.findChildViewById(rootView, id);
      if (homeLoader == null) {
        break missingId;
      }

      id = R.id.loader_succes;
      LottieAnimationView loaderSucces = ViewBindings.findChildViewById(rootView, id);
      if (loaderSucces == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.scroll_home;
      NestedScrollView scrollHome = ViewBindings.findChildViewById(rootView, id);
      if (scrollHome == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      PullRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      RelativeLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Resource IDs view1_1, view3_1 and view4_1 map to the fields view11, view31 and view41, so
      // a field name alone does not spell its layout ID.
      id = R.id.view1_1;
      RelativeLayout view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view3_1;
      View view31 = ViewBindings.findChildViewById(rootView, id);
      if (view31 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view4_1;
      View view41 = ViewBindings.findChildViewById(rootView, id);
      if (view41 == null) {
        break missingId;
      }

      id = R.id.view42;
      View view42 = ViewBindings.findChildViewById(rootView, id);
      if (view42 == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new ActivityHomePageBinding((ConstraintLayout) rootView, binding_blockHomeShortcuts,
          containerView1, containerView4, containerViewDirectAcces, binding_containerViewNews,
          binding_discoverBlock, headerHome, homeLoader, loaderSucces, mainContainer, scrollHome,
          swipeRefreshLayout, view1, view11, view3, view31, view4, view41, view42);
    }
    // Example: if loader_succes is absent, id holds R.id.loader_succes, and getResourceName turns
    // it into the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
