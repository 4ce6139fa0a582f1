/*
 * Wraps the view tree of R.layout.serca_one_item, whose root is a CardView. Both inflate overloads
 * build the tree and pass it to bind. bind looks up the two required children and returns a holder
 * with final fields, or throws if either child is absent.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class SercaOneItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the same view it searched, so it is always the
   * parent of the two public children.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout sercaItemContainer;

  @NonNull
  public final TextView txtAddressSerca;

  private SercaOneItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout sercaItemContainer, @NonNull TextView txtAddressSerca) {
    this.rootView = rootView;
    this.sercaItemContainer = sercaItemContainer;
    this.txtAddressSerca = txtAddressSerca;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SercaOneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SercaOneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters and attaching
    // happens separately below. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.serca_one_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SercaOneItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID searched most recently. Breaking out of this labeled block therefore
    // reports the first required child that was not found. For example, if serca_item_container
    // resolves but txt_address_serca does not, the message names txt_address_serca.
    missingId: {
      id = R.id.serca_item_container;
      ConstraintLayout sercaItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (sercaItemContainer == null) {
        break missingId;
      }

      id = R.id.txt_address_serca;
      TextView txtAddressSerca = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressSerca == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a CardView.
      return new SercaOneItemBinding((CardView) rootView, sercaItemContainer, txtAddressSerca);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
