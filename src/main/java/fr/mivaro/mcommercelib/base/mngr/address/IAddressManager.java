package fr.mivaro.mcommercelib.base.mngr.address;

import android.content.Context;

import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

/**
 * Addresses chosen during checkout (delivery, billing and the one found from the device location),
 * kept for the whole session, and the Mascadia check of an address.
 */
public interface IAddressManager {

    MCMAddressModel getDeliveryAddress();

    void setDeliveryAddress(MCMAddressModel address);

    MCMAddressModel getBillingAddress();

    void setBillingAddress(MCMAddressModel address);

    MCMAddressModel getGeocodedAddress();

    void setGeocodedAddress(MCMAddressModel address);

    /**
     * Form type of the address set last (1 delivery, 3 geocoded, 5 billing, as the navigator's
     * address form types), 0 when none was set.
     */
    int getLastAddedAddressType();

    void validateAddress(Context context, MCMAddressModel address, ValidateAddressCallback callback);

    interface ValidateAddressCallback {

        void onValidAddress(AddressValidation addressValidation);

        /**
         * Mascadia flagged a line of the address; the response carries its suggestions.
         */
        void onNoValidAddress(AddressValidation addressValidation);

        void onError(ErrorResponse errorResponse);
    }
}
