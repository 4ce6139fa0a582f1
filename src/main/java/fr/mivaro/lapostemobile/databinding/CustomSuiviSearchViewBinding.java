/*
 * Binds the custom_suivi_search_view layout, a ConstraintLayout root with nine descendant views:
 * four ConstraintLayouts, two TextViews, a LinearLayout, a RecyclerView and an EditText. inflate
 * inflates the layout and hands the root to bind. bind searches each id in turn and constructs the
 * binding only when all nine are present; otherwise it throws a NullPointerException naming the
 * first absent id. The binding then exposes the views as public final fields for callers to
 * configure.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CustomSuiviSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerCustomSearchBox;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout headerTitleList;

  /**
   * Typed as TextView, and ivBarcode below as ConstraintLayout. bind's assignments cast to these
   * types, so the layout's views with those ids must match, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ibSearchSuivi;

  @NonNull
  public final ConstraintLayout ivBarcode;

  /**
   * The RecyclerView is only looked up; bind sets no adapter on it.
   */
  @NonNull
  public final RecyclerView searchHistory;

  @NonNull
  public final ConstraintLayout searchHistoryContainer;

  @NonNull
  public final EditText tvSuiviCode;

  private CustomSuiviSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCustomSearchBox,
      @NonNull ConstraintLayout errorContainer, @NonNull TextView errorText,
      @NonNull LinearLayout headerTitleList, @NonNull TextView ibSearchSuivi,
      @NonNull ConstraintLayout ivBarcode, @NonNull RecyclerView searchHistory,
      @NonNull ConstraintLayout searchHistoryContainer, @NonNull EditText tvSuiviCode) {
    this.rootView = rootView;
    this.containerCustomSearchBox = containerCustomSearchBox;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.headerTitleList = headerTitleList;
    this.ibSearchSuivi = ibSearchSuivi;
    this.ivBarcode = ivBarcode;
    this.searchHistory = searchHistory;
    this.searchHistoryContainer = searchHistoryContainer;
    this.tvSuiviCode = tvSuiviCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSuiviSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSuiviSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but returns
    // the inflated ConstraintLayout. Attaching then happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_suivi_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSuiviSearchViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the missing view. For
    // example, if error_text is absent, containerCustomSearchBox and error_container have already
    // been found and the message names error_text.
    missingId: {
      id = R.id.containerCustomSearchBox;
      ConstraintLayout containerCustomSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomSearchBox == null) {
        break missingId;
      }

      id = R.id.error_container;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.header_title_list;
      LinearLayout headerTitleList = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleList == null) {
        break missingId;
      }

      id = R.id.ibSearchSuivi;
      TextView ibSearchSuivi = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchSuivi == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ConstraintLayout ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.search_history;
      RecyclerView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      ConstraintLayout searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.tvSuiviCode;
      EditText tvSuiviCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSuiviCode == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CustomSuiviSearchViewBinding((ConstraintLayout) rootView, containerCustomSearchBox,
          errorContainer, errorText, headerTitleList, ibSearchSuivi, ivBarcode, searchHistory,
          searchHistoryContainer, tvSuiviCode);
    }
    // getResourceName converts the stored int id into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
