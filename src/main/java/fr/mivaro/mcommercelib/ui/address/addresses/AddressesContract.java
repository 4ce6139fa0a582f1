/*
 * Declares the two sides of the address-selection screen: the View the presenter drives and the
 * Presenter the view calls. The view shows up to three address kinds (delivery, current-location,
 * billing), toggles a loading state and can show a "billing address required" alert. The presenter
 * starts checkout with a chosen address, opens create or modify flows for each address kind,
 * records whether billing matches delivery, and handles navigation out of the screen.
 */
package fr.mivaro.mcommercelib.ui.address.addresses;

import android.content.Context;

import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface AddressesContract {

    interface View extends BaseView<AddressesContract.Presenter> {

        /**
         * Called by the presenter to show the delivery address card.
         */
        void populateDeliveryAddress(MCMAddressModel address);

        void populateCurrentLocationAddress(MCMAddressModel address, boolean isGeolocated);

        void populateBillingAddress(MCMAddressModel address);

        Context getContext();

        void showBillingAddressMandatoryAlert();

        /**
         * Lets the presenter skip UI updates once the view is no longer usable.
         */
        boolean isActive();

        void setLoadingIndicator(boolean active);
    }

    interface Presenter extends BasePresenter {

        void continueCheckoutWithDeliveryAddress();

        void continueCheckoutWithGeocodeAddress();

        void createNewDeliveryAddress();

        void createNewBillingAddress();

        void createNewGeoCodeAddress();

        void modifyBillingAddress();

        void modifyDeliveryAddress();

        void modifyGeocodeAddress();

        /**
         * The fragment uses the result to choose between toggling the "create billing" button and
         * toggling the billing card.
         */
        boolean isBillingAddressAvailable();

        /**
         * The fragment calls this on every change of the "same as delivery" checkbox, before it
         * updates any visibility.
         */
        void setSameBillingAddressAsDelivery(boolean isSame);

        void goBack();

        void goHome();

        void closeCart();
    }

}
