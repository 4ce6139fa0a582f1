/*
 * Wraps the lr_serca_item layout, a CardView holding a radio button, a container and an address
 * text, in typed final fields. inflate builds the tree and always finishes in bind, which finds
 * the three children by id in a fixed order and throws a NullPointerException naming the first one
 * that is absent. The private constructor only stores the views bind found, so each field is set
 * once.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.lrmobile.R;

public final class LrSercaItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton rgSelected;

  @NonNull
  public final ConstraintLayout sercaItemContainer;

  @NonNull
  public final TextView txtAddressSerca;

  private LrSercaItemBinding(@NonNull CardView rootView, @NonNull RadioButton rgSelected,
      @NonNull ConstraintLayout sercaItemContainer, @NonNull TextView txtAddressSerca) {
    this.rootView = rootView;
    this.rgSelected = rgSelected;
    this.sercaItemContainer = sercaItemContainer;
    this.txtAddressSerca = txtAddressSerca;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LrSercaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LrSercaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView and throws a NullPointerException.
    View root = inflater.inflate(R.layout.lr_serca_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrSercaItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left on the failing view, and the code after the block
    // turns that id into the error message.
    missingId: {
      id = R.id.rgSelected;
      RadioButton rgSelected = ViewBindings.findChildViewById(rootView, id);
      if (rgSelected == null) {
        break missingId;
      }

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

      // The root is only cast here after all children are found; a root that is not a CardView
      // throws ClassCastException.
      return new LrSercaItemBinding((CardView) rootView, rgSelected, sercaItemContainer,
          txtAddressSerca);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
