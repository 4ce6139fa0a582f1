/*
 * A reusable row holder for the "current address" item: it looks up the row's radio button, name
 * text and two action buttons, and turns each click into a call on
 * AddressCurrentViewHolderListener with the row's adapter position. A click on the whole row and a
 * click on the radio button both lead to the same select callback. Every callback is skipped when
 * no listener was passed to the constructor.
 */
package fr.mivaro.mcommercelib.ui.address.addresses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomRadioButton;

public class AddressCurrentViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    private AddressCurrentViewHolderListener listener;

    public AddressCurrentViewHolder(View itemView, AddressCurrentViewHolderListener listener) {
        super(itemView);
        this.listener = listener;

        CustomRadioButton selectAddressButton = itemView.findViewById(R.id.address_current_radio_button);
        name = itemView.findViewById(R.id.name_address);
        CustomButton sentButton = itemView.findViewById(R.id.sent_to_this_address_button);
        CustomButton modifyAddressButton = itemView.findViewById(R.id.modify_delivery_address);

        // The lambda reads the constructor parameter, not the field, so the listener in effect is
        // always the one given at construction.
        InstrumentationCallbacks.setOnClickListenerCalled(itemView, view -> {
            if (listener != null) {
                listener.onSelectCurrentPosition(view, getAdapterPosition());
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(selectAddressButton, view -> {
            if (listener != null) {
                listener.onSelectCurrentPosition(view, getAdapterPosition());
            }
        });

        // The send button maps to the "continue" callback, not to selection, so continuing does
        // not also select the row.
        InstrumentationCallbacks.setOnClickListenerCalled(sentButton, view -> {
            if (listener != null) {
                listener.onContinueWithCurrentPosition(view, getAdapterPosition());
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(modifyAddressButton, view -> {
            if (listener != null) {
                listener.onModifyCurrentPosition(view, getAdapterPosition());
            }
        });

    }

    /**
     * Every method gets the view that was clicked and the holder's adapter position at the moment
     * of the click.
     */
    public interface AddressCurrentViewHolderListener {

        void onSelectCurrentPosition(View view, int position);

        void onContinueWithCurrentPosition(View view, int position);

        void onModifyCurrentPosition(View view, int position);

    }
}
