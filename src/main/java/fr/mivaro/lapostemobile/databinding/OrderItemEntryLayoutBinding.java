/*
 * Binds the views of the order_item_entry_layout resource, which shows one entry of an order.
 * inflate builds the view tree and hands it to bind. bind looks up nine child views by ID, takes
 * the root itself as the tenth, and stores them in public final fields. Callers must go through
 * inflate or bind because the constructor is private; after that they read the fields directly,
 * and the fields never change. swipeLayout and the value returned by getRoot are the same
 * ConstraintLayout object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class OrderItemEntryLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockQuantite;

  @NonNull
  public final ImageView chevronTwo;

  @NonNull
  public final TextView countryColissimo;

  @NonNull
  public final TextView productAmount;

  @NonNull
  public final ImageView productImg;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView statusReex;

  @NonNull
  public final ConstraintLayout swipeLayout;

  @NonNull
  public final TextView typePoid;

  private OrderItemEntryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockQuantite, @NonNull ImageView chevronTwo,
      @NonNull TextView countryColissimo, @NonNull TextView productAmount,
      @NonNull ImageView productImg, @NonNull TextView productName, @NonNull TextView productPrice,
      @NonNull TextView statusReex, @NonNull ConstraintLayout swipeLayout,
      @NonNull TextView typePoid) {
    this.rootView = rootView;
    this.blockQuantite = blockQuantite;
    this.chevronTwo = chevronTwo;
    this.countryColissimo = countryColissimo;
    this.productAmount = productAmount;
    this.productImg = productImg;
    this.productName = productName;
    this.productPrice = productPrice;
    this.statusReex = statusReex;
    this.swipeLayout = swipeLayout;
    this.typePoid = typePoid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with a null parent and no attaching, the inflated root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent, if
    // any, still supplies layout parameters, and the addView call below does the attaching. A true
    // flag with a null parent therefore fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.order_item_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemEntryLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. id always
    // holds the last ID tried, so the message names the first missing view. For example, if
    // productImg is absent, id is R.id.productImg when the break runs, and productName and the
    // later views are never looked up.
    missingId: {
      id = R.id.blockQuantite;
      LinearLayout blockQuantite = ViewBindings.findChildViewById(rootView, id);
      if (blockQuantite == null) {
        break missingId;
      }

      id = R.id.chevron_two;
      ImageView chevronTwo = ViewBindings.findChildViewById(rootView, id);
      if (chevronTwo == null) {
        break missingId;
      }

      id = R.id.countryColissimo;
      TextView countryColissimo = ViewBindings.findChildViewById(rootView, id);
      if (countryColissimo == null) {
        break missingId;
      }

      id = R.id.productAmount;
      TextView productAmount = ViewBindings.findChildViewById(rootView, id);
      if (productAmount == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.statusReex;
      TextView statusReex = ViewBindings.findChildViewById(rootView, id);
      if (statusReex == null) {
        break missingId;
      }

      // No lookup is done here: swipeLayout is the root cast to ConstraintLayout. A root of any
      // other type throws ClassCastException instead of the missing-view error.
      ConstraintLayout swipeLayout = (ConstraintLayout) rootView;

      id = R.id.typePoid;
      TextView typePoid = ViewBindings.findChildViewById(rootView, id);
      if (typePoid == null) {
        break missingId;
      }

      return new OrderItemEntryLayoutBinding((ConstraintLayout) rootView, blockQuantite, chevronTwo,
          countryColissimo, productAmount, productImg, productName, productPrice, statusReex,
          swipeLayout, typePoid);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full
    // package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
