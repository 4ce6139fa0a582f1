/*
 * Holds typed references to the views of the activity_suivi_filter layout, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind, or a caller passes an already inflated root straight to bind. bind resolves thirty IDs
 * one after another and builds the binding only when every one is found. Otherwise it throws
 * before any instance exists. getRoot returns the top-level ConstraintLayout that bind received.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.facets.CustomFilter;

public final class ActivitySuiviFilterBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. Unlike the child fields, it is
   * never looked up by ID but cast from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the private constructor, so a caller holding
   * a binding always sees the same view objects. Because bind builds an instance only after each
   * lookup has succeeded, none of them is null.
   */
  @NonNull
  public final TextView btnFilterResults;

  @NonNull
  public final CustomEditText cetFilterLibelle;

  @NonNull
  public final LinearLayout clFilterActive;

  @NonNull
  public final TextView containerNoResult;

  @NonNull
  public final CustomFilter facetObjectTypeChono;

  @NonNull
  public final CustomFilter facetObjectTypeColis;

  @NonNull
  public final CustomFilter facetObjectTypeCourrier;

  @NonNull
  public final CustomFilter facetStatusDelivered;

  @NonNull
  public final CustomFilter facetStatusInProgress;

  @NonNull
  public final ConstraintLayout filterHeader;

  @NonNull
  public final ImageView ivCloseFilter;

  @NonNull
  public final LinearLayout llObjectType;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RelativeLayout rlFilterResults;

  /**
   * This class attaches no adapter or layout manager, so the code that owns the binding has to set
   * both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvFiltersActiveShipment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateAu;

  @NonNull
  public final TextView tvDateDu;

  @NonNull
  public final TextView tvDateExplication;

  @NonNull
  public final TextView tvEraseAll;

  @NonNull
  public final TextView tvFilterActives;

  @NonNull
  public final TextView tvFilterObjectType;

  @NonNull
  public final TextView tvFilterStatus;

  @NonNull
  public final TextView tvFirstDate;

  @NonNull
  public final TextView tvHeaderFilter;

  @NonNull
  public final TextView tvLastDate;

  @NonNull
  public final View vSeparatorFromDate;

  @NonNull
  public final View vSeparatorFromFilters;

  @NonNull
  public final View vSeparatorFromObjectType;

  @NonNull
  public final View vSeparatorFromStatus;

  /**
   * Private so that bind is the only way to build an instance, which keeps the all-found
   * guarantee. The argument order must match the call in bind exactly, because many parameters
   * share a type and a swapped pair would still compile.
   */
  private ActivitySuiviFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFilterResults, @NonNull CustomEditText cetFilterLibelle,
      @NonNull LinearLayout clFilterActive, @NonNull TextView containerNoResult,
      @NonNull CustomFilter facetObjectTypeChono, @NonNull CustomFilter facetObjectTypeColis,
      @NonNull CustomFilter facetObjectTypeCourrier, @NonNull CustomFilter facetStatusDelivered,
      @NonNull CustomFilter facetStatusInProgress, @NonNull ConstraintLayout filterHeader,
      @NonNull ImageView ivCloseFilter, @NonNull LinearLayout llObjectType,
      @NonNull LinearLayout llStatus, @NonNull RelativeLayout rlFilterResults,
      @NonNull RecyclerView rvFiltersActiveShipment, @NonNull TextView tvDate,
      @NonNull TextView tvDateAu, @NonNull TextView tvDateDu, @NonNull TextView tvDateExplication,
      @NonNull TextView tvEraseAll, @NonNull TextView tvFilterActives,
      @NonNull TextView tvFilterObjectType, @NonNull TextView tvFilterStatus,
      @NonNull TextView tvFirstDate, @NonNull TextView tvHeaderFilter,
      @NonNull TextView tvLastDate, @NonNull View vSeparatorFromDate,
      @NonNull View vSeparatorFromFilters, @NonNull View vSeparatorFromObjectType,
      @NonNull View vSeparatorFromStatus) {
    this.rootView = rootView;
    this.btnFilterResults = btnFilterResults;
    this.cetFilterLibelle = cetFilterLibelle;
    this.clFilterActive = clFilterActive;
    this.containerNoResult = containerNoResult;
    this.facetObjectTypeChono = facetObjectTypeChono;
    this.facetObjectTypeColis = facetObjectTypeColis;
    this.facetObjectTypeCourrier = facetObjectTypeCourrier;
    this.facetStatusDelivered = facetStatusDelivered;
    this.facetStatusInProgress = facetStatusInProgress;
    this.filterHeader = filterHeader;
    this.ivCloseFilter = ivCloseFilter;
    this.llObjectType = llObjectType;
    this.llStatus = llStatus;
    this.rlFilterResults = rlFilterResults;
    this.rvFiltersActiveShipment = rvFiltersActiveShipment;
    this.tvDate = tvDate;
    this.tvDateAu = tvDateAu;
    this.tvDateDu = tvDateDu;
    this.tvDateExplication = tvDateExplication;
    this.tvEraseAll = tvEraseAll;
    this.tvFilterActives = tvFilterActives;
    this.tvFilterObjectType = tvFilterObjectType;
    this.tvFilterStatus = tvFilterStatus;
    this.tvFirstDate = tvFirstDate;
    this.tvHeaderFilter = tvHeaderFilter;
    this.tvLastDate = tvLastDate;
    this.vSeparatorFromDate = vSeparatorFromDate;
    this.vSeparatorFromFilters = vSeparatorFromFilters;
    this.vSeparatorFromObjectType = vSeparatorFromObjectType;
    this.vSeparatorFromStatus = vSeparatorFromStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is at hand. It is the same as inflate(inflater, null,
   * false), so the root has no parent to take layout params from and stays detached.
   */
  @NonNull
  public static ActivitySuiviFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuiviFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while leaving the view detached. As a result, bind always receives the layout's own
    // root rather than the parent, which a true flag would return.
    View root = inflater.inflate(R.layout.activity_suivi_filter, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent,
    // or the addView call below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose layout matches activity_suivi_filter, whether freshly inflated or
   * already attached. The root must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ActivitySuiviFilterBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup under way, so when a check breaks out of the block it
    // still names the view that was not found.
    int id;
    // Labeled block used as an early exit: each null check breaks to the throw after the block,
    // and only a run in which all thirty lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.btnFilterResults;
      // findChildViewById yields null when nothing under rootView matches. Lookups run in a fixed
      // order, so only the first missing view is reported; for example, if both btnFilterResults
      // and tvDate are absent, the error names btnFilterResults.
      TextView btnFilterResults = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterResults == null) {
        break missingId;
      }

      id = R.id.cetFilterLibelle;
      CustomEditText cetFilterLibelle = ViewBindings.findChildViewById(rootView, id);
      if (cetFilterLibelle == null) {
        break missingId;
      }

      id = R.id.clFilterActive;
      LinearLayout clFilterActive = ViewBindings.findChildViewById(rootView, id);
      if (clFilterActive == null) {
        break missingId;
      }

      id = R.id.containerNoResult;
      TextView containerNoResult = ViewBindings.findChildViewById(rootView, id);
      if (containerNoResult == null) {
        break missingId;
      }

      id = R.id.facetObjectTypeChono;
      CustomFilter facetObjectTypeChono = ViewBindings.findChildViewById(rootView, id);
      if (facetObjectTypeChono == null) {
        break missingId;
      }

      id = R.id.facetObjectTypeColis;
      CustomFilter facetObjectTypeColis = ViewBindings.findChildViewById(rootView, id);
      if (facetObjectTypeColis == null) {
        break missingId;
      }

      id = R.id.facetObjectTypeCourrier;
      CustomFilter facetObjectTypeCourrier = ViewBindings.findChildViewById(rootView, id);
      if (facetObjectTypeCourrier == null) {
        break missingId;
      }

      id = R.id.facetStatusDelivered;
      CustomFilter facetStatusDelivered = ViewBindings.findChildViewById(rootView, id);
      if (facetStatusDelivered == null) {
        break missingId;
      }

      id = R.id.facetStatusInProgress;
      CustomFilter facetStatusInProgress = ViewBindings.findChildViewById(rootView, id);
      if (facetStatusInProgress == null) {
        break missingId;
      }

      id = R.id.filterHeader;
      ConstraintLayout filterHeader = ViewBindings.findChildViewById(rootView, id);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.ivCloseFilter;
      ImageView ivCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFilter == null) {
        break missingId;
      }

      id = R.id.llObjectType;
      LinearLayout llObjectType = ViewBindings.findChildViewById(rootView, id);
      if (llObjectType == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.rlFilterResults;
      RelativeLayout rlFilterResults = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterResults == null) {
        break missingId;
      }

      id = R.id.rvFiltersActiveShipment;
      RecyclerView rvFiltersActiveShipment = ViewBindings.findChildViewById(rootView, id);
      if (rvFiltersActiveShipment == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateAu;
      TextView tvDateAu = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAu == null) {
        break missingId;
      }

      id = R.id.tvDateDu;
      TextView tvDateDu = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDu == null) {
        break missingId;
      }

      id = R.id.tvDateExplication;
      TextView tvDateExplication = ViewBindings.findChildViewById(rootView, id);
      if (tvDateExplication == null) {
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

      id = R.id.tvFilterObjectType;
      TextView tvFilterObjectType = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterObjectType == null) {
        break missingId;
      }

      id = R.id.tvFilterStatus;
      TextView tvFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterStatus == null) {
        break missingId;
      }

      id = R.id.tvFirstDate;
      TextView tvFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDate == null) {
        break missingId;
      }

      id = R.id.tvHeaderFilter;
      TextView tvHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderFilter == null) {
        break missingId;
      }

      id = R.id.tvLastDate;
      TextView tvLastDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDate == null) {
        break missingId;
      }

      id = R.id.vSeparatorFromDate;
      View vSeparatorFromDate = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFromDate == null) {
        break missingId;
      }

      id = R.id.vSeparatorFromFilters;
      View vSeparatorFromFilters = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFromFilters == null) {
        break missingId;
      }

      id = R.id.vSeparatorFromObjectType;
      View vSeparatorFromObjectType = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFromObjectType == null) {
        break missingId;
      }

      id = R.id.vSeparatorFromStatus;
      View vSeparatorFromStatus = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorFromStatus == null) {
        break missingId;
      }

      // This cast is where a root of another type fails. The child references are passed in the
      // constructor's parameter order.
      return new ActivitySuiviFilterBinding((ConstraintLayout) rootView, btnFilterResults,
          cetFilterLibelle, clFilterActive, containerNoResult, facetObjectTypeChono,
          facetObjectTypeColis, facetObjectTypeCourrier, facetStatusDelivered,
          facetStatusInProgress, filterHeader, ivCloseFilter, llObjectType, llStatus,
          rlFilterResults, rvFiltersActiveShipment, tvDate, tvDateAu, tvDateDu, tvDateExplication,
          tvEraseAll, tvFilterActives, tvFilterObjectType, tvFilterStatus, tvFirstDate,
          tvHeaderFilter, tvLastDate, vSeparatorFromDate, vSeparatorFromFilters,
          vSeparatorFromObjectType, vSeparatorFromStatus);
    }
    // Turns the numeric ID into its full resource name for the message. For example, when tvDateAu
    // is the first view not found, id still equals R.id.tvDateAu and the message ends with
    // id/tvDateAu.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding and
    // need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
