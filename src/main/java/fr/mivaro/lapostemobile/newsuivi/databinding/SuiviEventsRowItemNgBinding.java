/*
 * Binds one row of the event list layout: two text fields and four plain views plus the root
 * ConstraintLayout. inflate builds the view tree and hands it to bind; bind casts the root,
 * resolves the six children in order and builds the immutable binding, or throws naming the first
 * id it could not find.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class SuiviEventsRowItemNgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout parentEventsItem;

  @NonNull
  public final TextView tvEventsDate;

  @NonNull
  public final TextView txEventsDesc;

  @NonNull
  public final View vCircleLinearEvent;

  @NonNull
  public final View vCircleLinearEvent0;

  @NonNull
  public final View vLinearEventInferior;

  @NonNull
  public final View vLinearEventSuperior;

  /**
   * Private so that only bind, after every child has been found, creates instances.
   */
  private SuiviEventsRowItemNgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentEventsItem, @NonNull TextView tvEventsDate,
      @NonNull TextView txEventsDesc, @NonNull View vCircleLinearEvent,
      @NonNull View vCircleLinearEvent0, @NonNull View vLinearEventInferior,
      @NonNull View vLinearEventSuperior) {
    this.rootView = rootView;
    this.parentEventsItem = parentEventsItem;
    this.tvEventsDate = tvEventsDate;
    this.txEventsDesc = txEventsDesc;
    this.vCircleLinearEvent = vCircleLinearEvent;
    this.vCircleLinearEvent0 = vCircleLinearEvent0;
    this.vLinearEventInferior = vLinearEventInferior;
    this.vLinearEventSuperior = vLinearEventSuperior;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuiviEventsRowItemNgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuiviEventsRowItemNgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.suivi_events_row_item_ng, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lookups, the cast to ConstraintLayout happens before the labeled block, so a root
   * of another type throws ClassCastException before any child is searched.
   */
  @NonNull
  public static SuiviEventsRowItemNgBinding bind(@NonNull View rootView) {
    // The events item container is the root view itself
    ConstraintLayout parentEventsItem = (ConstraintLayout) rootView;

    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the missing view's id.
      id = R.id.tvEventsDate;
      TextView tvEventsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventsDate == null) {
        break missingId;
      }

      id = R.id.txEventsDesc;
      TextView txEventsDesc = ViewBindings.findChildViewById(rootView, id);
      if (txEventsDesc == null) {
        break missingId;
      }

      id = R.id.vCircleLinearEvent;
      // Declared only as View, so any view class with this id is accepted; only its presence is
      // checked.
      View vCircleLinearEvent = ViewBindings.findChildViewById(rootView, id);
      if (vCircleLinearEvent == null) {
        break missingId;
      }

      id = R.id.vCircleLinearEvent0;
      View vCircleLinearEvent0 = ViewBindings.findChildViewById(rootView, id);
      if (vCircleLinearEvent0 == null) {
        break missingId;
      }

      id = R.id.vLinearEventInferior;
      View vLinearEventInferior = ViewBindings.findChildViewById(rootView, id);
      if (vLinearEventInferior == null) {
        break missingId;
      }

      id = R.id.vLinearEventSuperior;
      View vLinearEventSuperior = ViewBindings.findChildViewById(rootView, id);
      if (vLinearEventSuperior == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it and parentEventsItem are the same
      // object.
      return new SuiviEventsRowItemNgBinding((ConstraintLayout) rootView, parentEventsItem,
          tvEventsDate, txEventsDesc, vCircleLinearEvent, vCircleLinearEvent0,
          vLinearEventInferior, vLinearEventSuperior);
    }
    // Reached only through a break; the id becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
