/*
 * Binds one address card: it finds the name, three address-line views, a radio button and two
 * action buttons, and exposes them as public fields so the owner can fill in text and toggle
 * visibility. Clicks are turned into AddressViewHolderListener calls: row click or radio click
 * leads to select, long press to delete, the send button to continue and the modify button to
 * modify. Each handler reads the listener field when it fires, so the owner may swap or clear it
 * after construction. AddressesFragment uses this holder on plain layouts and ignores the position
 * argument.
 */
package fr.mivaro.mcommercelib.ui.address.addresses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomRadioButton;

public class AddressViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the owning view can write address text into them directly; the holder never fills
     * them itself.
     */
    public TextView name, firstLine, secondLine, postCodeAndAddress;
    public CustomRadioButton selectedRadioButton;
    public CustomButton sentToThisButton, modifyButton;
    /**
     * Public and mutable; every handler reads it again at click time, so a null value here
     * silently turns all callbacks off.
     */
    public AddressViewHolderListener listener;

    /**
     * Package-private, so only classes in this package can build a holder.
     */
    AddressViewHolder(View itemView, AddressViewHolderListener listener) {
        super(itemView);
        this.listener = listener;

        name = itemView.findViewById(R.id.name_address);
        firstLine = itemView.findViewById(R.id.first_line_address);
        secondLine = itemView.findViewById(R.id.second_line_address);
        postCodeAndAddress = itemView.findViewById(R.id.post_code_address);
        selectedRadioButton = itemView.findViewById(R.id.address_selected);
        sentToThisButton = itemView.findViewById(R.id.sent_to_this_address_button);
        modifyButton = itemView.findViewById(R.id.modify_delivery_address);

        InstrumentationCallbacks.setOnClickListenerCalled(itemView, view -> {
            // Copying the field into a local before the null check means a listener cleared
            // between check and call cannot cause a NullPointerException.
            AddressViewHolderListener current = this.listener;
            if (current != null) {
                current.onSelect(view, getAdapterPosition());
            }
        });

        // Returning true marks the long press as handled even when no listener is set, so the
        // normal click that would follow is not also delivered.
        itemView.setOnLongClickListener(view -> {
            AddressViewHolderListener current = this.listener;
            if (current != null) {
                current.onDelete(view, getAdapterPosition());
            }
            return true;
        });

        View.OnClickListener continueCallBack = view -> {
            AddressViewHolderListener current = this.listener;
            if (current != null) {
                current.onContinue(view, getAdapterPosition());
            }
        };
        InstrumentationCallbacks.setOnClickListenerCalled(sentToThisButton, continueCallBack);

        View.OnClickListener modifyCallBack = view -> {
            AddressViewHolderListener current = this.listener;
            if (current != null) {
                current.onModify(view, getAdapterPosition());
            }
        };
        InstrumentationCallbacks.setOnClickListenerCalled(modifyButton, modifyCallBack);

        // The radio button repeats the row's select action, so tapping either one gives the same
        // result.
        InstrumentationCallbacks.setOnClickListenerCalled(selectedRadioButton, v -> {
            AddressViewHolderListener current = this.listener;
            if (current != null) {
                current.onSelect(v, getAdapterPosition());
            }
        });

    }

    /* Listeners */

    public interface AddressViewHolderListener {

        void onSelect(View view, int position);

        /**
         * Only reached through a long press on the row.
         */
        void onDelete(View view, int position);

        void onContinue(View view, int position);

        void onModify(View view, int position);

    }
}
