/*
 * Holds typed references to the views of the fragment_order_empty layout, whose outermost view is
 * a ConstraintLayout. Inflate builds that layout and passes its root to bind. Bind finds eight
 * required children by id and hands them to the private constructor. A missing child makes bind
 * throw, so a returned binding never holds a null view.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomHelpContactView;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class FragmentOrderEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CustomHelpContactView btnHelp;

  @NonNull
  public final ConstraintLayout containerOrders;

  @NonNull
  public final CustomInformationsView errorViewOrdersEmpty;

  @NonNull
  public final ConstraintLayout headerOrder;

  @NonNull
  public final ImageView iconOrderEmpty;

  @NonNull
  public final TextView totalsOrders;

  @NonNull
  public final TextView tvOrdersListTitle;

  /**
   * Reached only from bind, after each argument has been checked against null.
   */
  private FragmentOrderEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull CustomHelpContactView btnHelp, @NonNull ConstraintLayout containerOrders,
      @NonNull CustomInformationsView errorViewOrdersEmpty,
      @NonNull ConstraintLayout headerOrder, @NonNull ImageView iconOrderEmpty,
      @NonNull TextView totalsOrders, @NonNull TextView tvOrdersListTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.containerOrders = containerOrders;
    this.errorViewOrdersEmpty = errorViewOrdersEmpty;
    this.headerOrder = headerOrder;
    this.iconOrderEmpty = iconOrderEmpty;
    this.totalsOrders = totalsOrders;
    this.tvOrdersListTitle = tvOrdersListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so that inflate returns the layout root itself and not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_order_empty, parent, false);
    // A true flag needs a non-null parent, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup is what lets the code after the block report the exact view
    // that failed; lookups run in the order written, so the first absent view wins.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      // The lookup matches only by id; if the view found is not a CustomHelpContactView, the
      // assignment throws ClassCastException rather than breaking out.
      CustomHelpContactView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.container_orders;
      ConstraintLayout containerOrders = ViewBindings.findChildViewById(rootView, id);
      if (containerOrders == null) {
        break missingId;
      }

      id = R.id.errorViewOrdersEmpty;
      CustomInformationsView errorViewOrdersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (errorViewOrdersEmpty == null) {
        break missingId;
      }

      id = R.id.headerOrder;
      ConstraintLayout headerOrder = ViewBindings.findChildViewById(rootView, id);
      if (headerOrder == null) {
        break missingId;
      }

      id = R.id.icon_order_empty;
      ImageView iconOrderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconOrderEmpty == null) {
        break missingId;
      }

      id = R.id.totals_orders;
      TextView totalsOrders = ViewBindings.findChildViewById(rootView, id);
      if (totalsOrders == null) {
        break missingId;
      }

      id = R.id.tvOrdersListTitle;
      TextView tvOrdersListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersListTitle == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentOrderEmptyBinding((ConstraintLayout) rootView, btnBack, btnHelp,
          containerOrders, errorViewOrdersEmpty, headerOrder, iconOrderEmpty, totalsOrders,
          tvOrdersListTitle);
    }
    // For example, if headerOrder is the first view not found, id is R.id.headerOrder and the
    // message ends with the resource name ":id/headerOrder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
