/*
 * Binds the views of the order_item_layout resource, which shows one order as a row: its image,
 * number, date, status, total and a chevron. inflate creates the tree and delegates to bind. bind
 * resolves seven children by ID and reuses the root as swipeLayout, then builds the immutable
 * holder through the private constructor. getRoot returns the same ConstraintLayout that
 * swipeLayout refers to.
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

public final class OrderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevronTwo;

  @NonNull
  public final ImageView imgOrder;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView orderDateCommande;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTotal;

  @NonNull
  public final ConstraintLayout swipeLayout;

  private OrderItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevronTwo, @NonNull ImageView imgOrder, @NonNull TextView itemNumber,
      @NonNull TextView orderDateCommande, @NonNull TextView orderNumber,
      @NonNull TextView orderStatus, @NonNull TextView orderTotal,
      @NonNull ConstraintLayout swipeLayout) {
    this.rootView = rootView;
    this.chevronTwo = chevronTwo;
    this.imgOrder = imgOrder;
    this.itemNumber = itemNumber;
    this.orderDateCommande = orderDateCommande;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.orderTotal = orderTotal;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps layout parameters from the parent
    // while leaving attachment optional. Passing attachToParent as true with a null parent throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.order_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null. Because id is assigned before each
    // lookup, the exception reports exactly the view that broke the chain. For example, a layout
    // lacking orderStatus fails with its name even if orderTotal is also missing.
    missingId: {
      id = R.id.chevron_two;
      ImageView chevronTwo = ViewBindings.findChildViewById(rootView, id);
      if (chevronTwo == null) {
        break missingId;
      }

      id = R.id.imgOrder;
      ImageView imgOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgOrder == null) {
        break missingId;
      }

      id = R.id.itemNumber;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.orderDateCommande;
      TextView orderDateCommande = ViewBindings.findChildViewById(rootView, id);
      if (orderDateCommande == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orderTotal;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      // swipeLayout needs no search because it is the root view. The cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout swipeLayout = (ConstraintLayout) rootView;

      return new OrderItemLayoutBinding((ConstraintLayout) rootView, chevronTwo, imgOrder,
          itemNumber, orderDateCommande, orderNumber, orderStatus, orderTotal, swipeLayout);
    }
    // Only reachable through break missingId. id is always assigned by then, since the first
    // statement of the block sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
