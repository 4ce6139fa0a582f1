/*
 * Binds the serca_item layout, a CardView holding a radio button, a ConstraintLayout container and
 * an address text view. inflate builds the card, and bind resolves the three child ids in order.
 * It throws a NullPointerException naming the first one missing. Only a fully resolved card
 * reaches the private constructor.
 */
package fr.mivaro.lapostemobile.databinding;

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

import fr.mivaro.lapostemobile.R;

public final class SercaItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton rgSelected;

  @NonNull
  public final ConstraintLayout sercaItemContainer;

  @NonNull
  public final TextView txtAddressSerca;

  private SercaItemBinding(@NonNull CardView rootView, @NonNull RadioButton rgSelected,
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
  public static SercaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SercaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to parent afterwards; a true attachToParent needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.serca_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SercaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup. If rgSelected and serca_item_container exist but
    // txt_address_serca does not, id still holds R.id.txt_address_serca at the break and that name
    // goes into the message.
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

      // The CardView cast throws ClassCastException if bind was given a root of another type.
      return new SercaItemBinding((CardView) rootView, rgSelected, sercaItemContainer,
          txtAddressSerca);
    }
    // Converts the numeric id to its resource name so the failure names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
