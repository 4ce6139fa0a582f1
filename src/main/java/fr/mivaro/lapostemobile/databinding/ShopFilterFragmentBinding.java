/*
 * Wraps the view tree of R.layout.shop_filter_fragment, whose root is a ConstraintLayout. The
 * holder requires ten descendants: a header, two RelativeLayouts, a close image, an
 * UnscrollableExpandableListView, a RecyclerView, three TextViews and a plain separator View. The
 * inflate overloads create the tree and defer to bind. bind resolves each child by ID in a fixed
 * order and throws at the first that is absent. All fields are final and are set only once every
 * lookup has succeeded.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.UnscrollableExpandableListView;

public final class ShopFilterFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is separate from clFilterActive, a nested ConstraintLayout that bind
   * finds by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFilterActive;

  @NonNull
  public final RelativeLayout filterHeader;

  @NonNull
  public final ImageView ivCloseFilter;

  @NonNull
  public final RelativeLayout rlFilterResults;

  /**
   * Typed as the app's UnscrollableExpandableListView, not a RecyclerView. A view of another class
   * under rvFilters makes bind throw ClassCastException.
   */
  @NonNull
  public final UnscrollableExpandableListView rvFilters;

  /**
   * The only RecyclerView in this holder.
   */
  @NonNull
  public final RecyclerView rvFiltersActived;

  @NonNull
  public final TextView tvEraseAll;

  @NonNull
  public final TextView tvFilterActives;

  @NonNull
  public final TextView tvHeaderFilter;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View vSeparatorFromFilters;

  private ShopFilterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFilterActive, @NonNull RelativeLayout filterHeader,
      @NonNull ImageView ivCloseFilter, @NonNull RelativeLayout rlFilterResults,
      @NonNull UnscrollableExpandableListView rvFilters, @NonNull RecyclerView rvFiltersActived,
      @NonNull TextView tvEraseAll, @NonNull TextView tvFilterActives,
      @NonNull TextView tvHeaderFilter, @NonNull View vSeparatorFromFilters) {
    this.rootView = rootView;
    this.clFilterActive = clFilterActive;
    this.filterHeader = filterHeader;
    this.ivCloseFilter = ivCloseFilter;
    this.rlFilterResults = rlFilterResults;
    this.rvFilters = rvFilters;
    this.rvFiltersActived = rvFiltersActived;
    this.tvEraseAll = tvEraseAll;
    this.tvFilterActives = tvFilterActives;
    this.tvHeaderFilter = tvHeaderFilter;
    this.vSeparatorFromFilters = vSeparatorFromFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens in the branch below,
    // which throws a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.shop_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFilterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first missing child. For example, a
    // layout holding clFilterActive, filterHeader and ivCloseFilter but lacking rlFilterResults
    // reports rlFilterResults, and the six later lookups are skipped.
    missingId: {
      id = R.id.clFilterActive;
      ConstraintLayout clFilterActive = ViewBindings.findChildViewById(rootView, id);
      if (clFilterActive == null) {
        break missingId;
      }

      id = R.id.filterHeader;
      RelativeLayout filterHeader = ViewBindings.findChildViewById(rootView, id);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.ivCloseFilter;
      ImageView ivCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFilter == null) {
        break missingId;
      }

      id = R.id.rlFilterResults;
      RelativeLayout rlFilterResults = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterResults == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      UnscrollableExpandableListView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.rvFiltersActived;
      RecyclerView rvFiltersActived = ViewBindings.findChildViewById(rootView, id);
      if (rvFiltersActived == null) {
        break missingId;
      }

      id = R.id.tvEraseAll;
      TextView tvEraseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvEraseAll == null) {
        break missingId;
      }

      id = R.id.tvFilterActives;
      TextView tvFilterActives = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterActives == null) {
        break missingId;
      }

      id = R.id.tvHeaderFilter;
      TextView tvHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderFilter == null) {
        break missingId;
      }

      id = R.id.vSeparatorFromFilters;
      View vSeparatorFromFilters = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFromFilters == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups. A root that is not a ConstraintLayout
      // throws ClassCastException even though every child was found.
      return new ShopFilterFragmentBinding((ConstraintLayout) rootView, clFilterActive, filterHeader,
          ivCloseFilter, rlFilterResults, rvFilters, rvFiltersActived, tvEraseAll, tvFilterActives,
          tvHeaderFilter, vSeparatorFromFilters);
    }
    // Reached only after a break. getResourceName converts the stored numeric ID into a
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
