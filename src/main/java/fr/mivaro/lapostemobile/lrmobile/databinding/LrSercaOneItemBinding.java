/*
 * Wraps the lr_serca_one_item layout, a CardView with a container and an address text but no radio
 * button, in typed fields. inflate builds the tree and hands its root to bind; bind finds the two
 * children by id, the container first, and throws a NullPointerException naming whichever one is
 * missing. The private constructor only stores what bind found.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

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

import fr.mivaro.lapostemobile.lrmobile.R;

public final class LrSercaOneItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout sercaItemContainer;

  @NonNull
  public final TextView txtAddressSerca;

  private LrSercaOneItemBinding(@NonNull CardView rootView,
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
  public static LrSercaOneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LrSercaOneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind needs;
    // adding to the parent happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.lr_serca_one_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrSercaOneItemBinding bind(@NonNull View rootView) {
    int id;
    // id always names the last lookup tried, so after a break it identifies the missing child.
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

      // A root that is not a CardView throws ClassCastException here.
      return new LrSercaOneItemBinding((CardView) rootView, sercaItemContainer, txtAddressSerca);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
