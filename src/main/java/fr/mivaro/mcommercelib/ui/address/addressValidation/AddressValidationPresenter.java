/*
 * Holds the address the user entered and its validation result, hands the result to the view on
 * start, and turns the user's choice into a stored address. Whichever address is chosen, entered
 * or suggested, goes through selectAddress. That method stores it according to the type code and
 * then returns to address management. The constructor registers this presenter on the view, so
 * building the object is what wires the screen together.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.address.IAddressManager;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

public class AddressValidationPresenter implements AddressValidationContract.Presenter {

    private final MCMAddressModel address;
    private final AddressValidation addressValidation;
    private final int type;
    private final AddressValidationContract.View view;
    private final IAddressManager addressManager;
    private final BaseNavigator navigator;

    public AddressValidationPresenter(
            MCMAddressModel address,
            AddressValidation addressValidation,
            int type,
            AddressValidationContract.View view,
            IAddressManager iAddressManager,
            BaseNavigator navigator
    ) {
        this.address = address;
        this.addressValidation = addressValidation;
        this.type = type;
        this.view = view;
        this.addressManager = iAddressManager;
        this.navigator = navigator;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.populateSuggestedAddresses(addressValidation);
    }

    @Override
    public void navigateToModifyAddress() {
        navigator.goBack();
    }

    @Override
    public void selectDefaultAddress() {
        this.selectAddress(this.address);
    }

    /**
     * Title, first name and last name are copied from the entered address onto the converted
     * suggestion, so the stored address keeps those fields from what the user typed.
     */
    @Override
    public void selectSuggestedAddress(Adresse suggestedAddress) {
        MCMAddressModel address = AddressUtils.getAddressFromMascadia(suggestedAddress);
        address.setTitle(this.address.getTitle());
        address.setFirstName(this.address.getFirstName());
        address.setLastName(this.address.getLastName());
        this.selectAddress(address);
    }

    /**
     * The cart-header tracking event is recorded after the navigation call.
     */
    @Override
    public void openCart() {
        navigator.navigateToCartDetails();
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    /**
     * Type codes map in pairs: 0 or 1 sets the delivery address, 2 or 3 the geocoded address, and
     * 4 or 5 the billing address. Any other value stores nothing but still navigates back to
     * address management.
     */
    private void selectAddress(MCMAddressModel address) {
        switch (this.type) {
            case 0:
            case 1:
                this.addressManager.setDeliveryAddress(address);
                break;

            case 2:
            case 3:
                this.addressManager.setGeocodedAddress(address);
                break;

            case 4:
            case 5:
                this.addressManager.setBillingAddress(address);
                break;
        }

        navigator.returnToAddressManagement();
    }
}
