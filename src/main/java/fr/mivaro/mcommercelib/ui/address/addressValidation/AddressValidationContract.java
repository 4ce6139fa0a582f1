/*
 * Defines the contract between the suggested-address screen and its presenter. The view only
 * receives a validation result to display. The presenter handles the user's choices: modify,
 * confirm the entered address, pick a suggestion, or open the cart.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface AddressValidationContract {

    interface View extends BaseView<Presenter> {
        void populateSuggestedAddresses(AddressValidation addressValidation);
    }

    interface Presenter extends BasePresenter {
        void navigateToModifyAddress();

        void selectDefaultAddress();

        void selectSuggestedAddress(Adresse adresse);

        void openCart();
    }
}
