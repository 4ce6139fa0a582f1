/*
 * Wraps the fragment_products_list layout in typed view fields, so callers reach each child
 * without their own findViewById calls. Callers start at one of the static inflate methods or at
 * bind. inflate builds the view tree and always hands its root to bind. bind looks up each
 * required id in a fixed order, then passes the results to the private constructor. A single
 * absent id stops the whole bind with a NullPointerException naming that id, so a binding object
 * exists only when every lookup succeeded, and its fields are final after construction.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class FragmentProductsListBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; it is private, but productsContainer refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final TextView btnModifyFilter;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final TextView btnTopPage;

  @NonNull
  public final NestedScrollView emptyListContainer;

  /**
   * Holds a nested binding object built from the header sub-view rather than the view itself, so
   * the header's own children are reached through it.
   */
  @NonNull
  public final CustomHeaderProductsBinding header;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final CustomInformationsView infoView;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final LinearProgressIndicator loader;

  @NonNull
  public final ShimmerFrameLayout placeholderLayout;

  /**
   * Same instance as rootView: bind fills it by casting the root to ConstraintLayout, not by a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout productsContainer;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Only bind calls this, after it has checked each looked-up argument for null, so the
   * constructor just stores the values without further checks.
   */
  private FragmentProductsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull LinearLayout btnFilter,
      @NonNull TextView btnModifyFilter, @NonNull ImageView btnSort, @NonNull TextView btnTopPage,
      @NonNull NestedScrollView emptyListContainer, @NonNull CustomHeaderProductsBinding header,
      @NonNull ImageView imageFilter, @NonNull ImageView imageView3,
      @NonNull CustomInformationsView infoView, @NonNull ConstraintLayout listContainer,
      @NonNull LinearProgressIndicator loader, @NonNull ShimmerFrameLayout placeholderLayout,
      @NonNull ConstraintLayout productsContainer, @NonNull RecyclerView recyclerViewProducts,
      @NonNull View separator, @NonNull TextView textFilter, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.btnFilter = btnFilter;
    this.btnModifyFilter = btnModifyFilter;
    this.btnSort = btnSort;
    this.btnTopPage = btnTopPage;
    this.emptyListContainer = emptyListContainer;
    this.header = header;
    this.imageFilter = imageFilter;
    this.imageView3 = imageView3;
    this.infoView = infoView;
    this.listContainer = listContainer;
    this.loader = loader;
    this.placeholderLayout = placeholderLayout;
    this.productsContainer = productsContainer;
    this.recyclerViewProducts = recyclerViewProducts;
    this.separator = separator;
    this.textFilter = textFilter;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  /**
   * Satisfies the ViewBinding contract with the narrower ConstraintLayout return type, so callers
   * get the layout root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root are not resolved
   * against any container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because inflate returns the parent when it
    // attaches and bind must receive the layout root. The parent is still given so that the root
    // gets layout parameters matching it.
    View root = inflater.inflate(R.layout.fragment_products_list, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView before
    // any binding is created.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches beneath rootView but never matches rootView itself.
   * The root must be a ConstraintLayout; any other type ends in a ClassCastException once all
   * lookups succeed.
   */
  @NonNull
  public static FragmentProductsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress when a break happens, so the code after
    // this block can report exactly which view was missing. When several are missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      LinearLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_modify_filter;
      TextView btnModifyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyFilter == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btn_top_page;
      TextView btnTopPage = ViewBindings.findChildViewById(rootView, id);
      if (btnTopPage == null) {
        break missingId;
      }

      id = R.id.emptyListContainer;
      NestedScrollView emptyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListContainer == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because CustomHeaderProductsBinding.bind wraps it just below;
      // anything that call throws propagates out of this method unchanged.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      CustomHeaderProductsBinding headerBinding = CustomHeaderProductsBinding.bind(header);

      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.info_view;
      CustomInformationsView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.listContainer;
      ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.placeholder_layout;
      ShimmerFrameLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      // The products container is the root view itself.
      ConstraintLayout productsContainer = (ConstraintLayout) rootView;

      id = R.id.recyclerView_products;
      RecyclerView recyclerViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_filter;
      TextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast again here for
      // the private root field.
      return new FragmentProductsListBinding((ConstraintLayout) rootView, actionContainer, btnFilter,
          btnModifyFilter, btnSort, btnTopPage, emptyListContainer, headerBinding, imageFilter,
          imageView3, infoView, listContainer, loader, placeholderLayout, productsContainer,
          recyclerViewProducts, separator, textFilter, textView3, textView4);
    }
    // Turns the numeric id into its resource name, so a missing btn_sort is reported as the
    // package name followed by ":id/btn_sort".
    String missingId = rootView.getResources().getResourceName(id);
    // Because both inflate methods end in bind, they can throw this exception too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
