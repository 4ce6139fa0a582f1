/*
 * Holds typed references to the views of the suivi_list_activity layout, so callers can reach each
 * view without looking it up again. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up every required child by id and stops at the first one it
 * cannot find, throwing a NullPointerException that names it. Only when every lookup succeeds does
 * bind build the instance through the private constructor. The root must be a LinearLayout, and
 * the included header is wrapped in its own binding object instead of being kept as a raw view.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class SuiviListActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every public view field below was found
   * beneath it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final ConstraintLayout actionFilter;

  @NonNull
  public final ExpandableLayout blockDelete;

  @NonNull
  public final LinearLayout blockIconDelete;

  @NonNull
  public final ConstraintLayout blockSuiviMenu;

  @NonNull
  public final TextView buttonLoadMore;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout containerListSuivi;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final ConstraintLayout goToSuivi;

  @NonNull
  public final ConstraintLayout layoutShipmentsEmpty;

  @NonNull
  public final RecyclerView listShipments;

  @NonNull
  public final NestedScrollView nestedSVContainer;

  @NonNull
  public final TextView openSuiviMenu;

  @NonNull
  public final LinearLayout shipmentsActionsContainer;

  /**
   * Unlike the other fields this is a binding over an included layout, so its views are reached
   * through this object's own fields.
   */
  @NonNull
  public final ShipmentsListHeaderBinding shipmentsListHeader;

  @NonNull
  public final TextView suiviEmptyDesc;

  @NonNull
  public final Toolbar suiviListToolbar;

  @NonNull
  public final TextView totalsShipments;

  @NonNull
  public final LinearLayout view11;

  private SuiviListActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionDelete,
      @NonNull ConstraintLayout actionFilter, @NonNull ExpandableLayout blockDelete,
      @NonNull LinearLayout blockIconDelete, @NonNull ConstraintLayout blockSuiviMenu,
      @NonNull TextView buttonLoadMore, @NonNull TextView cancel,
      @NonNull ConstraintLayout containerListSuivi, @NonNull TextView delete,
      @NonNull ImageView filterIcon, @NonNull TextView filterText,
      @NonNull ConstraintLayout goToSuivi, @NonNull ConstraintLayout layoutShipmentsEmpty,
      @NonNull RecyclerView listShipments, @NonNull NestedScrollView nestedSVContainer,
      @NonNull TextView openSuiviMenu, @NonNull LinearLayout shipmentsActionsContainer,
      @NonNull ShipmentsListHeaderBinding shipmentsListHeader, @NonNull TextView suiviEmptyDesc,
      @NonNull Toolbar suiviListToolbar, @NonNull TextView totalsShipments,
      @NonNull LinearLayout view11) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionFilter = actionFilter;
    this.blockDelete = blockDelete;
    this.blockIconDelete = blockIconDelete;
    this.blockSuiviMenu = blockSuiviMenu;
    this.buttonLoadMore = buttonLoadMore;
    this.cancel = cancel;
    this.containerListSuivi = containerListSuivi;
    this.delete = delete;
    this.filterIcon = filterIcon;
    this.filterText = filterText;
    this.goToSuivi = goToSuivi;
    this.layoutShipmentsEmpty = layoutShipmentsEmpty;
    this.listShipments = listShipments;
    this.nestedSVContainer = nestedSVContainer;
    this.openSuiviMenu = openSuiviMenu;
    this.shipmentsActionsContainer = shipmentsActionsContainer;
    this.shipmentsListHeader = shipmentsListHeader;
    this.suiviEmptyDesc = suiviEmptyDesc;
    this.suiviListToolbar = suiviListToolbar;
    this.totalsShipments = totalsShipments;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuiviListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built without parent layout params and is not
    // attached; the caller must place getRoot() in a hierarchy itself, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuiviListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the inflated root rather than the parent;
    // with true it would return the parent, and bind would then search and cast the wrong view.
    // The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.suivi_list_activity, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuiviListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the throw below, skipping construction. id
    // always holds the id last tried, so the message names the first missing view. Lookups run in
    // field order, so if both cancel and delete are absent the error names cancel.
    missingId: {
      id = R.id.action_delete;
      ImageView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_filter;
      ConstraintLayout actionFilter = ViewBindings.findChildViewById(rootView, id);
      if (actionFilter == null) {
        break missingId;
      }

      id = R.id.blockDelete;
      ExpandableLayout blockDelete = ViewBindings.findChildViewById(rootView, id);
      if (blockDelete == null) {
        break missingId;
      }

      id = R.id.blockIconDelete;
      LinearLayout blockIconDelete = ViewBindings.findChildViewById(rootView, id);
      if (blockIconDelete == null) {
        break missingId;
      }

      id = R.id.block_suivi_menu;
      ConstraintLayout blockSuiviMenu = ViewBindings.findChildViewById(rootView, id);
      if (blockSuiviMenu == null) {
        break missingId;
      }

      id = R.id.button_load_more;
      TextView buttonLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadMore == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.containerListSuivi;
      ConstraintLayout containerListSuivi = ViewBindings.findChildViewById(rootView, id);
      if (containerListSuivi == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.goToSuivi;
      ConstraintLayout goToSuivi = ViewBindings.findChildViewById(rootView, id);
      if (goToSuivi == null) {
        break missingId;
      }

      id = R.id.layout_shipments_empty;
      ConstraintLayout layoutShipmentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutShipmentsEmpty == null) {
        break missingId;
      }

      id = R.id.list_shipments;
      RecyclerView listShipments = ViewBindings.findChildViewById(rootView, id);
      if (listShipments == null) {
        break missingId;
      }

      id = R.id.nestedSVContainer;
      NestedScrollView nestedSVContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedSVContainer == null) {
        break missingId;
      }

      id = R.id.open_suivi_menu;
      TextView openSuiviMenu = ViewBindings.findChildViewById(rootView, id);
      if (openSuiviMenu == null) {
        break missingId;
      }

      id = R.id.shipments_actions_container;
      LinearLayout shipmentsActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsActionsContainer == null) {
        break missingId;
      }

      id = R.id.shipmentsListHeader;
      // Looked up as a plain View because its fields live in the included layout; the non-null
      // view is handed to ShipmentsListHeaderBinding.bind, and that call runs before the remaining
      // lookups here.
      View shipmentsListHeader = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsListHeader == null) {
        break missingId;
      }
      ShipmentsListHeaderBinding binding_shipmentsListHeader = ShipmentsListHeaderBinding.bind(shipmentsListHeader);

      id = R.id.suivi_empty_desc;
      TextView suiviEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (suiviEmptyDesc == null) {
        break missingId;
      }

      id = R.id.suivi_list_toolbar;
      Toolbar suiviListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (suiviListToolbar == null) {
        break missingId;
      }

      id = R.id.totals_shipments;
      TextView totalsShipments = ViewBindings.findChildViewById(rootView, id);
      if (totalsShipments == null) {
        break missingId;
      }

      id = R.id.view1_1;
      LinearLayout view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type fails here with
      // ClassCastException, not the missing-id exception, and only after all lookups have passed.
      return new SuiviListActivityBinding((LinearLayout) rootView, actionDelete, actionFilter,
          blockDelete, blockIconDelete, blockSuiviMenu, buttonLoadMore, cancel, containerListSuivi,
          delete, filterIcon, filterText, goToSuivi, layoutShipmentsEmpty, listShipments,
          nestedSVContainer, openSuiviMenu, shipmentsActionsContainer, binding_shipmentsListHeader,
          suiviEmptyDesc, suiviListToolbar, totalsShipments, view11);
    }
    // Reached only through a break. getResourceName returns the full "package:type/entry" name, so
    // a missing R.id.cancel gives "Missing required view with ID: " followed by a name ending in
    // "id/cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
